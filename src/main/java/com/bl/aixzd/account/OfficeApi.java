/*
 * Fetches two catalogue lists with request "1018", whose JSON content names the list; the private
 * list helper parses the body with GsonUtils into the wanted type and routes both failure kinds to
 * the caller's onError. The offices answer is also kept in the singleton so getOfficesByCateId can
 * filter it later; before the first successful getOffices that lookup returns an empty list.
 */
package com.bl.aixzd.account;

import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.api.callback.ResponseCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.requests.bean.OfficeBean;
import com.bl.aixzd.network.requests.bean.OfficeDTO;
import com.bl.aixzd.network.requests.bean.OfficeTypeBean;
import com.bl.aixzd.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The office template catalogue, as the server's lists (request "1018") "offices" and
 * "officeTypes"; the last templates fetched are kept for the lookup by category.
 */
public class OfficeApi {

    private static final OfficeApi instance = new OfficeApi();
    private OfficeBean offices;

    public static OfficeApi getService() {
        return instance;
    }

    public void getOffices(ResponseCallback<OfficeBean> cb) {
        // Caches before calling back, so the caller's callback can already look up by category.
        list("offices", OfficeBean.class, bean -> {
            offices = bean;
            cb.onSuccess(bean);
        }, cb);
    }

    public void getOfficeTypes(ResponseCallback<OfficeTypeBean> cb) {
        // Types are not cached; the parsed answer only goes to the caller.
        list("officeTypes", OfficeTypeBean.class, cb::onSuccess, cb);
    }

    /** The fetched templates of one category. */
    public List<OfficeDTO> getOfficesByCateId(String cateId) {
        List<OfficeDTO> found = new ArrayList<>();
        if (offices != null) {
            // Ppts are copied first and words appended, so every matching ppt template precedes
            // the word ones.
            List<OfficeDTO> all = new ArrayList<>(offices.getPpts());
            all.addAll(offices.getWords());
            for (OfficeDTO dto : all) {
                // Exact, case-sensitive match; a null cateId matches nothing.
                if (dto.getCateid().equals(cateId)) {
                    found.add(dto);
                }
            }
        }
        return found;
    }

    /**
     * done receives the parsed result; cb is used only for failures, and onError carries no code
     * or message.
     */
    private <T> void list(String name, Class<T> type, ResponseCallback<T> done, ResponseCallback<?> cb) {
        // The list name is placed inside the JSON text, e.g. {"content":"offices"}.
        ApiClient.request(XzdApplication.appContext, "1018", "{\"content\":\"" + name + "\"}", new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                done.onSuccess(GsonUtils.jsonToBean(body, type));
            }

            @Override
            public void onFailed(String msg) {
                // Failures and server errors both end in the same argument-less onError.
                cb.onError();
            }

            @Override
            public void onError(String code, String msg) {
                cb.onError();
            }
        });
    }
}
