package com.bl.aixzd.account;

import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.network.requests.bean.SortInfo;
import com.bl.aixzd.utils.FileUtil;
import com.bl.aixzd.utils.GsonUtils;

import java.util.List;

/**
 * The creation templates of asset sort.data, read once.
 */
public class SortInfoManager {

    private static SortInfoManager instance;
    private final List<SortInfo> sorts;

    private SortInfoManager() {
        sorts = GsonUtils.jsonToBean(FileUtil.readJson(XzdApplication.appContext, "sort.data"), SortInfo.class).sorts;
    }

    public static synchronized SortInfoManager getInstance() {
        if (instance == null) {
            instance = new SortInfoManager();
        }
        return instance;
    }

    public List<SortInfo> getSorts() {
        return sorts;
    }

    /** The template with this prompt id, or null. */
    public SortInfo getSortInfo(String promptId) {
        for (SortInfo sort : sorts) {
            if (sort.promptId.equals(promptId)) {
                return sort;
            }
        }
        return null;
    }
}
