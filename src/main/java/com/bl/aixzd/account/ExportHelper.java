/*
 * Writes a record's text to a .txt file in the works directory when needed, then hands that file
 * to WeChat or to the system share chooser. export first makes sure the file exists and updates
 * the record's name and length, then routes on the export type, and only ExportToWX and
 * ExportToOther trigger sharing. On Android N and later both paths share a FileProvider URI, while
 * older versions use the WeChat SDK with a file path or a plain file URI. getInstance keeps one
 * shared helper whose context is replaced by each caller.
 */
package com.bl.aixzd.account;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.bl.aixzd.network.requests.bean.RecordData;
import com.bl.aixzd.utils.CommonConfig;
import com.bl.aixzd.utils.FileUtil;
import com.bl.aixzd.utils.StringUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import com.socks.library.KLog;

public class ExportHelper {
    private static final String TAG = "\u863a\u55bc\u5f63\u4f6d\u5ca0";
    public enum ExportType {
        ExportToSD,
        ExportToQQ,
        ExportToWX,
        ExportToUStorage,
        ExportToOther
    }

    private Context context;
    private ExportType exportType;

    public ExportHelper(Context context) {
        this.context = context;
    }

    private static ExportHelper instance;

    private void shareFile(String path, String title) {
        // On N and later the file goes straight to WeChat's share activity through an intent, and
        // below N it goes through the WeChat SDK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(path);
            // getUriForFile throws IllegalArgumentException when no provider with this authority
            // is declared or when the file lies outside its configured paths.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider",file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // NEW_TASK lets startActivity work when the stored context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Naming a component ties the intent to that exact activity, and startActivity throws
            // ActivityNotFoundException if it is not installed.
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");//微信
            intent.setComponent(cn);
            context.startActivity(intent);
        } else {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            WXFileObject fileObj = new WXFileObject();
            fileObj.setFilePath(path);

            WXMediaMessage msg = new WXMediaMessage();
            msg.description = title;
            msg.mediaObject = fileObj;
            msg.mediaTagName = title;
            msg.title = title;


            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The millisecond suffix makes each request's transaction distinct.
            req.transaction = "file" + System.currentTimeMillis();
            // WXSceneSession sends the file to a chat.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;

            // msg is the same object already set on req, so this rename still reaches sendReq. For
            // example, a title of "notetxt" becomes "note.txt".
            if(!title.endsWith(".txt") && msg.title.endsWith("txt")){
                msg.title = title.substring(0, title.length() - 3) + ".txt";
            }

            boolean res = wxApi.sendReq(req);
            // When sendReq returns false, a dialog offers to open a help page in the browser.
            if (!res) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("\u5fae\u4fe1\u5bfc\u51fa\u5931\u8d25");
                builder.setMessage("\u5bfc\u51fa\u6587\u4ef6\u5927\u4e8e\u8fc7\u5927\uff0c\u9700\u8981\u76f4\u63a5\u4ece\u5fae\u4fe1\u5e94\u7528\u91cc\u9762\u5bfc\u51fa\uff0c\u662f\u5426\u67e5\u770b\u5bfc\u51fa\u6559\u7a0b?");
                builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        String url = "http://help.example/app/android/help/zh_hans/export_help.html?app=aixzd";
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    }
                });
                builder.setNegativeButton("\u5173\u95ed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        }
    }

    private void shareViaChooser(String path) {
        File file = new File(path);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider",file);
        } else {
            // Below N a plain file URI is used without a FileProvider.
            uri = Uri.fromFile(file);
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser lets the user pick any app that accepts ACTION_SEND with a stream.
        Intent chooserIntent = Intent.createChooser(shareIntent, "\u5206\u4eab\u5230:");

        context.startActivity(chooserIntent);
    }


    /**
     * Each call swaps in the caller's context, so later shares and dialogs start from the most
     * recent caller's context.
     */
    public static synchronized ExportHelper getInstance(Context context) {
        if (null == instance) {
            instance = new ExportHelper(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    public void export(ExportType exportType, RecordData recordData) {
        // The whole record is logged as JSON before any change.
        KLog.d(new Gson().toJson(recordData));
        // The text file is written only when the name is empty or the file is missing, and only if
        // there is text. The record gets a .txt name, the time in milliseconds when it has none,
        // and the text length.
        if(StringUtil.isEmpty(recordData.getTxtFileName()) || !FileUtil.isExist(CommonConfig.getWorksPath() + recordData.getTxtFileName())) {
            if(!StringUtil.isEmpty(recordData.getText())) {
                String name = FileUtil.getFileNameNoEx(recordData.getTxtFileName());
                // With an empty base name the current time is used, so a time of 12345 ms gives
                // "12345.txt".
                recordData.setTxtFileName((StringUtil.isEmpty(name) ? System.currentTimeMillis() + "" : name) + ".txt");
                FileUtil.saveFile(CommonConfig.getWorksPath() + recordData.getTxtFileName(), recordData.getText(), true);
                // The stored length is the length of the text just written.
                recordData.setTextLength(recordData.getText().length());
            }
        }
        // When the record had no text, nothing is written and the path below uses the record's
        // name unchanged.
        KLog.d(CommonConfig.getWorksPath() + recordData.getTxtFileName());
        // ExportToSD, ExportToQQ and ExportToUStorage match no case, so for them export only
        // writes the file.
        switch (exportType) {
            case ExportToWX:
                shareFile(CommonConfig.getWorksPath() + recordData.getTxtFileName(), recordData.getTxtFileName());
                break;
            case ExportToOther:
                shareViaChooser(CommonConfig.getWorksPath() + recordData.getTxtFileName());
                break;
        }
    }
}
