/*
 * Shows a customer-service QR code and lets the user save it to the gallery or share it to WeChat.
 * The code's data is cached in SPUtils under a key ending in AppDataStore.keyIndex. It is reused
 * while its expire time is still in the future; otherwise a new code is requested from the server,
 * then cached and loaded into the image view with Glide. All four buttons route through
 * onViewClicked. The save and share paths check a storage permission and the code's expiry first.
 * They then draw the image view into a bitmap on a TaskExecutor thread, and the loading dialog
 * stays up until that work or the share ends.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bl.aixzd.R;
import com.bl.aixzd.account.AppConfig;
import com.bl.aixzd.account.TaskExecutor;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.WxQrCodeBean;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.socks.library.KLog;
import com.bl.aixzd.utils.FileUtil;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.PermissionUtils;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.BaseActivity;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业微信客服
 */
public class WeChatServiceActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private TextView titleTextView;
    private TextView wxButton;
    private TextView saveButton;
    private TextView contactButton;
    private ImageView qrImageView;
    private ImageView backButton;
    /**
     * Current QR data, set from the cache or from a server response, and read again by
     * checkPermissionAndSave to test its expiry before any save or share.
     */
    WxQrCodeBean qrCodeBean;
    String text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_service;
    }

    @Override
    protected void initView() {
        initViews();
        titleTextView.setText("联系我们");
        Utils.setStatusBar(this, rootLayout);
        loadCachedQrCode();
        List<String> wxDetectorPackages = AppConfig.getInstance().getPackageNames();
        // The contact button shows only when this build's channel is in the configured package
        // list; a null list hides it.
        boolean canDetect = wxDetectorPackages != null && wxDetectorPackages.contains(com.bl.aixzd.AppConfig.channel);
        contactButton.setVisibility(canDetect ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        rootLayout = findViewById(R.id.root);
        titleTextView = findViewById(R.id.m_title_tv);
        wxButton = findViewById(R.id.wx_tv);
        saveButton = findViewById(R.id.save_tv);
        contactButton = findViewById(R.id.m_contact_tv);
        qrImageView = findViewById(R.id.qr_iv);
        backButton = findViewById(R.id.m_back_iv);
        backButton.setOnClickListener(this::onBackClick);
        wxButton.setOnClickListener(this::onWxClick);
        saveButton.setOnClickListener(this::onSaveClick);
        contactButton.setOnClickListener(this::onContactClick);
    }

    private void onContactClick(View view) {
        onViewClicked(view);

    }

    private void onSaveClick(View view) {
        onViewClicked(view);
    }

    private void loadCachedQrCode() {
        AppDataStore.init();
        // With keyIndex 3 the key is "CreateQyQrCode3"; the empty default means nothing is cached,
        // which forces a server request.
        String json = (String) SPUtils.get("CreateQyQrCode" + AppDataStore.keyIndex, "");
        if (StringUtil.isEmpty(json)) {
            requestQrCode();
        } else {
            qrCodeBean = GsonUtils.jsonToBean(json, WxQrCodeBean.class);
            // Expiry is compared with currentTimeMillis, so it is epoch milliseconds; a null parse
            // result also counts as expired and leads to a new request.
            boolean isValid = qrCodeBean != null && qrCodeBean.getExpire_time() > System.currentTimeMillis();
            if (isValid) {
                loadQrCodeImage(qrCodeBean);
            } else {
                requestQrCode();
            }
        }
    }

    private void loadQrCodeImage(WxQrCodeBean data) {
        Glide.with(this).load(data.getQr_code()).into(qrImageView);
    }

    private void requestQrCode() {
        showLoading("请稍后...");
        Map<String, Object> params = new HashMap<>();
        String appName = getString(R.string.app_name);
        AppDataStore.init();
        // The remark joins the app name, "_安卓_" and the key index, e.g. appName "X" with index 3
        // gives "X_安卓_3".
        params.put("remarkState", appName + "_安卓_" + AppDataStore.keyIndex);
        String body = GsonUtils.beanToJson(params);
        ApiClient.request(this, "1186", body, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                // The response parses into a wrapper bean whose getData holds the inner bean with
                // the QR image and expiry used everywhere else.
                WxQrCodeBean wxQrCodeBean = GsonUtils.getGson().fromJson(response, WxQrCodeBean.class);
                if (wxQrCodeBean != null) {
                    qrCodeBean = wxQrCodeBean.getData();
                    // initExpireTime runs before serialization, so whatever it sets on the bean
                    // goes into the cache entry that loadCachedQrCode later checks.
                    wxQrCodeBean.getData().initExpireTime();
                    AppDataStore.init();
                    SPUtils.put("CreateQyQrCode" + AppDataStore.keyIndex, GsonUtils.beanToJson(wxQrCodeBean.getData()));
                    loadQrCodeImage(wxQrCodeBean.getData());
                } else {
                    // If the response cannot be parsed, the contact button is shown as a fallback
                    // route, even when initView hid it.
                    contactButton.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ApiCallback.super.onError(errorCode, errorMessage);
            }

            @Override
            public void onFailed(String errorMessage) {
                hideLoading();
            }
        });
    }

    private void onWxClick(View view) {
        onViewClicked(view);
    }

    private void onBackClick(View view) {
        onViewClicked(view);
    }

    /**
     * Dispatches on view id; the save and share ids differ only in the isForWx flag passed on.
     */
    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.wx_tv) {
            checkPermissionAndSave(qrImageView, true);
        } else if (id == R.id.save_tv) {
            checkPermissionAndSave(qrImageView, false);
        } else if (id == R.id.m_contact_tv) {
            Utils.goService(0, this);
        }
    }

    private void checkPermissionAndSave(View view, boolean isForWx) {
        // Without the permission, the permission flow is launched and nothing is saved; the user
        // must tap again after granting.
        boolean hasPermission = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (!hasPermission) {
            ArrayList<String> permissionNames = new ArrayList<>();
            permissionNames.add("存储权限用于保存图片!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, permissionNames, permissions);
            return;
        }
        // Uses the same expiry test as loadCachedQrCode; an expired code triggers a refresh and a
        // toast, and the user taps again once the new image loads.
        boolean isValid = qrCodeBean != null && qrCodeBean.getExpire_time() > System.currentTimeMillis();
        if (isValid) {
            showLoading("请稍后...");
            // Capturing and saving run off the main thread while the loading dialog is shown;
            // share UI is posted back with runOnMain.
            TaskExecutor.getInstance().execute(() -> {
                saveOrShareQrCode(view, isForWx);
            });
        } else {
            requestQrCode();
            showToast("二维码已失效");
        }
    }

    private void saveOrShareQrCode(View view, boolean isForWx) {
        try {
            Bitmap bitmap = captureView(view);
            if (bitmap != null) {
                if (isForWx) {
                    runOnMain(() -> {
                        UMImage image = new UMImage(this, bitmap);
                        // The listener hides the loading dialog on result, error or cancel;
                        // onStart leaves it showing.
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(image)
                                .setCallback(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA media) {

                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA media) {
                                        hideLoading();
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA media, Throwable t) {
                                        hideLoading();
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA media) {
                                        hideLoading();
                                    }
                                })
                                .share();
                    });
                } else {
                    // Saving happens on the executor thread, and the success toast follows only if
                    // saveImageToGallery returns without throwing.
                    FileUtil.saveImageToGallery(this, bitmap);
                    showToast("成功保存到相册");
                }
            }
            // A started share closes the loading dialog from its listener.
            if (bitmap == null || !isForWx) {
                runOnMain(this::hideLoading);
            }
        } catch (Exception e) {
            // Any exception from capture or saving ends here, so the dialog is closed and a
            // failure toast shown instead of leaving the loading state open.
            runOnMain(this::hideLoading);
            showToast("保存失败");
        }
    }

    /**
     * Both layout and measured sizes are logged, but the bitmap uses the measured size.
     * Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, e.g. an
     * unmeasured view, and the caller's catch turns that into the failure toast.
     */
    @Nullable
    private Bitmap captureView(View view) {
        // 获取视图的宽高
        int width = view.getWidth();
        int height = view.getHeight();
        KLog.d("width2="+width+",height2="+height);

        // 获取测量后的宽高
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        KLog.d("width2="+width+",height2="+height);

        // 创建位图
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 创建画布并绘制视图
        Canvas canvas = new Canvas(bitmap);
        // Draws whatever the image view currently shows, so if Glide has not finished loading, the
        // placeholder or an empty view is what gets saved or shared.
        view.draw(canvas);
        return bitmap;
    }
}
