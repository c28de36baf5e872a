/*
 * Reads the photo file, Base64-encodes it and sends it as the "image" param. Every outcome, even
 * an unreadable file, ends as one JSON string passed to OcrCallback.onResult, so the caller parses
 * a single shape.
 */
package com.bl.aixzd.camera;

import android.content.Context;
import android.util.Base64;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Text recognition of a photo (request "1051"): the image goes to the server, the answer is
 * {"words_result": [{"words": …}, …]}, or {"error_msg": …} when there is none. The callback runs
 * on the main thread.
 */
public class CameraHelper {

    public static void recognize(Context context, String imagePath, OcrCallback callback) {
        JsonObject param = new JsonObject();
        try {
            // NO_WRAP leaves out the line breaks that Base64.DEFAULT would insert every 76
            // characters.
            param.addProperty("image", Base64.encodeToString(Files.readAllBytes(Paths.get(imagePath)), Base64.NO_WRAP));
        } catch (IOException e) {
            // A file that cannot be read is reported at once, on the caller's thread, and no
            // request is sent.
            callback.onResult(error(e.toString()));
            return;
        }
        ApiClient.request(context, "1051", param.toString(), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                callback.onResult(body);
            }

            @Override
            public void onFailed(String msg) {
                // Logs through the interface's default method before reporting to the caller.
                ApiCallback.super.onFailed(msg);
                callback.onResult(error(msg));
            }

            @Override
            public void onError(String code, String msg) {
                ApiCallback.super.onError(code, msg);
                callback.onResult(error(msg));
            }
        });
    }

    /**
     * Wraps a message as {"error_msg": msg}, the same key the server uses when there is no text.
     */
    private static String error(String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("error_msg", msg);
        return error.toString();
    }

    public interface OcrCallback {
        void onResult(String json);
    }
}
