/*
 * Reads a local file whole into memory, Base64-encodes it without line breaks, and sends name and
 * data as JSON in request "1023"; the caller's callback gets ApiClient's answer directly.
 */
package com.bl.aixzd.account;

import android.app.Activity;
import android.util.Base64;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.utils.GsonUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

/**
 * Uploads a picture to the file store (request "1023"); onSuccess gets its public address.
 */
public class ImageUploader {

    private final Activity activity;

    private ImageUploader(Activity activity) {
        this.activity = activity;
    }

    public static ImageUploader getInstance(Activity activity) {
        // Returns a new uploader bound to this Activity on every call.
        return new ImageUploader(activity);
    }

    /** Stores the file under objectName, keeping its extension. */
    public void upload(String localPath, String objectName, ApiCallback cb) {
        byte[] bytes;
        try (RandomAccessFile file = new RandomAccessFile(localPath, "r")) {
            // The length is cast to int, so the file must fit in one array; a read failure goes to
            // cb.onFailed and nothing is sent.
            bytes = new byte[(int) file.length()];
            file.readFully(bytes);
        } catch (IOException e) {
            cb.onFailed(e.toString());
            return;
        }
        // Appends everything from the path's last '.', e.g. "/data/pic.jpg" with "u1" gives
        // "u1.jpg"; with no '.', -1 is clamped to 0 and the whole path is appended.
        String name = objectName + localPath.substring(Math.max(0, localPath.lastIndexOf('.')));
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("data", Base64.encodeToString(bytes, Base64.NO_WRAP));
        ApiClient.request(activity, "1023", GsonUtils.beanToJson(map), cb);
    }
}
