/*
 * Runs ApiClient.request against the BackendRule server and checks which of the three ApiCallback
 * methods each case ends in: a list answer reaches onSuccess, a server error code reaches onError,
 * and a stopped server reaches onFailed. Each callback writes a tagged string into one shared
 * AtomicReference, which request polls, so every test reads its outcome as a single string.
 */
package com.bl.aixzd.chat;

import static com.bl.aixzd.BackendRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.network.requests.bean.ArticleTypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ApiClient against the backend stand-in: an answer, a server error, no server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Set from whichever callback fires, which need not be the test thread, hence atomic; JUnit
     * builds a fresh test object per test method, so no result carries over between tests.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    /**
     * Sends the code and JSON body, then blocks until a callback has set result; the returned
     * string starts with success, failed or error so a test can tell which path was taken.
     */
    private String request(String code, String json) throws InterruptedException {
        ApiClient.request(XzdApplication.appContext, code, json, 0, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                result.set("success " + body);
            }

            @Override
            public void onFailed(String msg) {
                result.set("failed " + msg);
            }

            @Override
            public void onError(String code, String msg) {
                result.set("error " + code + " " + msg);
            }
        });
        until(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void aListComesBackUnwrapped() throws InterruptedException {
        String answer = request("1018", "{\"content\":\"articleType\"}");
        // Drops the eight-character "success " prefix, leaving the body onSuccess got, which must
        // parse directly as a JSON list of ArticleTypeBean.
        List<ArticleTypeBean> types = new Gson().fromJson(answer.substring("success ".length()),
                new TypeToken<List<ArticleTypeBean>>() { }.getType());
        assertEquals("记叙文", types.get(0).title);
    }

    @Test
    public void aServerErrorReachesOnError() throws InterruptedException {
        // Code 1002 with an empty object makes the backend answer with code 401; onError's code
        // and message are joined with single spaces.
        assertEquals("error 401 用户id不存在", request("1002", "{}"));
    }

    @Test
    public void noServerReachesOnFailed() throws InterruptedException {
        // With the backend stopped before the request there is no server to answer; only the
        // prefix is checked, not the failure message.
        server.backend.stop();
        assertTrue(request("1018", "{\"content\":\"style\"}").startsWith("failed "));
    }
}
