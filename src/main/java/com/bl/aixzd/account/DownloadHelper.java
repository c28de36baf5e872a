/*
 * One shared OkHttpClient fetches the URL asynchronously with enqueue; the body is streamed into
 * dir/fileName, replacing any file already there. Exactly one of onSuccess or onError reaches the
 * caller, on OkHttp's callback thread.
 */
package com.bl.aixzd.account;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file to a folder; the callback runs on the download's thread.
 */
public class DownloadHelper {

    private static final DownloadHelper instance = new DownloadHelper();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadHelper getInstance() {
        return instance;
    }

    public void download(String url, String dir, String fileName, AccountCallbacks.DownloadCallback cb) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report the exception's toString as the message.
                cb.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response, and with it the body, on every path.
                try (Response r = response) {
                    // A non-2xx status becomes an IOException, e.g. "HTTP 404", so it takes the
                    // same onError path.
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    // The mkdirs result is ignored; if the folder cannot be made, Files.copy fails
                    // and onError reports it.
                    new File(dir).mkdirs();
                    Files.copy(r.body().byteStream(), new File(dir, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    cb.onError(e.toString());
                    return;
                }
                // Runs after the response is closed, and only when no IOException occurred.
                cb.onSuccess();
            }
        });
    }
}
