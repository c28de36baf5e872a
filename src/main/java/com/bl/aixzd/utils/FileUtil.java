package com.bl.aixzd.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.bl.aixzd.account.ExportHelper;
import com.bl.aixzd.network.requests.bean.RecordData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import com.socks.library.KLog;

/**
 * Files of the app: text files, assets, folders and the gallery.
 */
public class FileUtil {

    /** Deletes everything inside the folder; the folder stays. */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) delAllFile(file.getPath());
            file.delete();
        }
    }

    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    public static long getFileSize(Context context, String path) {
        return new File(path).length();
    }

    /** The last part of a path or url, e.g. "a.png" of "http://host/dir/a.png". */
    public static String extractFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** The file name without its extension. */
    public static String getFileNameNoEx(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** Writes the text as UTF-8, after what the file holds when append is true. */
    public static boolean saveFile(String path, String text, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            KLog.d("saveFile " + path + ": " + e);
            return false;
        }
    }

    /** The asset file as text, or "" when it cannot be read. */
    public static String readJson(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            KLog.d("readJson " + assetName + ": " + e);
            return "";
        }
    }

    /** Saves the text as a .txt file among the works and offers it to other apps. */
    public static void exportTxt(String text, Activity activity) {
        ExportHelper.getInstance(activity).export(ExportHelper.ExportType.ExportToOther, new RecordData(System.currentTimeMillis() + ".txt", text));
    }

    /** Adds the picture to the gallery. */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "aixzd_" + System.currentTimeMillis(), null);
    }
}
