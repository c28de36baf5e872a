/*
 * Collects up to three images, either shot with the device camera or chosen in a media picker, and
 * shows them in a horizontal thumbnail list with a count badge. It then runs text recognition on
 * them in list order and opens CompositionCorrectionActivity with the paths and the joined text.
 * onResume opens camera 0 once the camera permission is granted, and onPause releases it. A
 * handler drives repeated focusing with a 3000 ms timeout. The isFocusing and isTakingPhoto flags
 * are shared by focusAt, the focus callbacks, touch handling and the shutter, and keep a focus
 * from starting during a capture. The OK button needs a login and a successful
 * Utils.writeRequestHelp call before recognition starts.
 */
package com.bl.aixzd.xzui.activity.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bl.aixzd.R;
import com.bl.aixzd.account.TaskExecutor;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.callback.ApiService.PermissionCallback;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
import com.bl.aixzd.camera.CameraHelper;
import com.bl.aixzd.camera.CameraPreview;
import com.bl.aixzd.camera.ImageFileUtil;
import com.bl.aixzd.camera.OverCameraView;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.permission.PermissionInterceptor;
import com.bl.aixzd.utils.CommonConfig;
import com.bl.aixzd.utils.PermissionUtils;
import com.bl.aixzd.utils.UmengUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.chat.adapter.rv.ImageAdapter2;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.my.baseutils.util.Toaster;
import com.my.baseutils.widget.GradientView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.socks.library.KLog;

public class CameraActivity3 extends BaseActivity {
    /**
     * Cap on collected images, enforced for picker results and the shutter and passed to the
     * picker as max_select_count; the toasts hard-code the same number.
     */
    private static final int MAX_IMAGE_COUNT = 3;

    @BindView(R.id.ok_tv)
    TextView mOkTv;
    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.example_cl)
    View mExampleCl;
    @BindView(R.id.example_tv)
    TextView mExampleTv;
    /**
     * Badge that shows the image count; updateImageCount hides it when the list is empty.
     */
    @BindView(R.id.count_tv)
    GradientView mGradientView;

    @BindView(R.id.light_button)
    ImageView mLightIv;
    @BindView(R.id.album_button)
    ImageView mAlbumIv;
    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;
    /**
     * Null before the permission is granted and after onPause; each use in the click and focus
     * paths checks for null first.
     */
    private Camera camera;
    /**
     * Kept across onPause, so the next camera opened in onResume gets the torch back on.
     */
    private boolean isFlashOn;
    Unbinder unbinder;
    /**
     * Set just before takePicture. Cleared by the picture callback, the focus completion callback
     * and onPause. While it is true, focusAt starts no focus.
     */
    private boolean isTakingPhoto; // 是否正在拍照中
    /**
     * Runs after every change to imagePaths. An empty list brings back the album icon and the
     * example link and hides OK. Otherwise the badge shows the size as text (two paths give "2").
     * The album icon is left as it is, so a captured bitmap set there stays.
     */
    private void updateImageCount() {
        if(imagePaths==null || imagePaths.size() <=0){
            mGradientView.setVisibility(View.GONE);
            mAlbumIv.setImageResource(R.mipmap.icon_camera_pic);
            mOkTv.setVisibility(View.GONE);
            mExampleTv.setVisibility(View.VISIBLE);
        }
        else{
            mGradientView.setText(imagePaths.size()+"");
            mGradientView.setVisibility(View.VISIBLE);
            mOkTv.setVisibility(View.VISIBLE);
            mExampleTv.setVisibility(View.GONE);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera3;
    }

    @Override
    protected void initView() {
        setViewClickable(mOkTv, false);
        setViewClickable(mExampleTv, false);
        setViewClickable(findViewById(R.id.m_back_iv), false);
        setViewClickable(findViewById(R.id.title_ll), false);
        initData();
        // Every later add to or remove from imagePaths is followed by a notify call on this
        // adapter.
        adapter = new ImageAdapter2(this, R.layout.item_image2);
        // A tap on an item's remove icon passes the item position to onItemRemoveClick.
        adapter.setOnChildClickListener(R.id.remove_iv, (parent, view, pos) -> onItemRemoveClick(parent, view, pos));
        adapter.setData(imagePaths);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }
    /**
     * Holds the timeout posted by the latest focusAt, so the focus callback, a tap and onDestroy
     * can cancel it.
     */
    private Runnable focusTimeoutRunnable; // 处理自动聚焦超时的Runnable


    /**
     * Every message on this handler, whatever its code, starts a focus at one fixed point of the
     * preview. Message 100 is sent 1000 ms after the camera opens and again 500 ms after each
     * focus ends, so focusing repeats for as long as the screen is shown.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 在预览区的固定坐标处触发对焦
            focusAt(528,1408);
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });
    ImageAdapter2 adapter;
    /**
     * Image file paths in the order they were added. Recognition follows this order, so the text
     * is joined in the same order as the thumbnails.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    ArrayList<Media> selectedMedia;
    String tempImagePath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            if (data == null) {
                Toaster.show(this, "视频文件出错，请重新选择文件！");
            } else {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        String imagePath = selectedMedia.get(i).path;
                        tempImagePath = imagePath;
                        if (imagePaths.size() < MAX_IMAGE_COUNT) {
                            imagePaths.add(imagePath);
                            adapter.notifyDataSetChanged();
                            updateImageCount();
                        } else {
                            showToast("最多支持3张图片");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
        }
        handler.removeCallbacks(focusTimeoutRunnable);
        // Drops every pending focus message and timeout, so no callback touches views after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        if(unbinder != null)
        {
            unbinder.unbind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Create an instance of Camera
        XXPermissions.with(this)
                .interceptor(new PermissionInterceptor())
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Opens camera id 0 on each resume, onPause having given it back; a
                        // second grant while it is held keeps it.
                        if (camera != null) return;
                        camera = Camera.open(0);
                        if (isFlashOn) {
                            // The light that was on before onPause gave the camera back.
                            try {
                                Camera.Parameters parameters = camera.getParameters();
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(parameters);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // A new preview and overlay are added on each open. onPause removes all
                        // child views, so they do not stack. overCameraView is replaced here, and
                        // the focus code uses the current one.
                        CameraPreview cameraPreview = new CameraPreview(CameraActivity3.this, CameraActivity3.this.camera);
                        overCameraView = new OverCameraView(CameraActivity3.this);

                        mPreviewLayout.addView(cameraPreview);
                        mPreviewLayout.addView(overCameraView);
                        // The first focus is started 1000 ms after the camera opens.
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is given back while the screen is away, and focusing stops; onResume opens
        // it again and starts focusing anew.
        handler.removeCallbacksAndMessages(null);
        // Both flags are reset so the camera opened on the next resume starts with no flag left
        // set from the released one.
        isFocusing = false;
        isTakingPhoto = false;
        if (camera != null) {
            // The preview and overlay views are removed before the camera is released; the next
            // onResume adds fresh ones.
            mPreviewLayout.removeAllViews();
            camera.release();
            camera = null;
        }
    }
    OverCameraView overCameraView;
    private boolean isFocusing;

    /**
     * Shared by the whole recognition chain. It is emptied only when index 0 starts, so each run
     * begins with empty text.
     */
    private StringBuilder resultText = new StringBuilder();
    /**
     * Recognizes images one after another. Each result callback starts the next index, so the
     * texts are appended in list order. Index 0 clears text left from an earlier run. A JSON error
     * stops the chain without opening the next screen and tells the user, and the loading
     * indicator is hidden after every image.
     */
    private void recognizeImage(int index) {
        if(index == 0)
            resultText.delete(0, resultText.length());
        CameraHelper.recognize(CameraActivity3.this, imagePaths.get(index), new CameraHelper.OcrCallback() {
            @Override
            public void onResult(String result) {
                try {
                    KLog.d(result);
                    UmengUtil.event(CameraActivity3.this, "UseCameraRead");
                    JSONObject jsonObject = new JSONObject(result);
                    // Each entry of "words_result" must carry a "words" string. Each one becomes a
                    // line: entries "a" and "b" add "a\nb\n". A missing key throws JSONException
                    // and ends in the failure toast.
                    JSONArray jsonArray = jsonObject.getJSONArray("words_result");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject sub = jsonArray.getJSONObject(i);
                        resultText.append(sub.getString("words")).append("\n");
                    }
                    // With three images the chain runs index 0, then 1, then 2. At index 2, 2 + 1
                    // is not below 3, so the next screen opens with all paths under "key" and the
                    // full text under "key_index". This screen then finishes.
                    if(index + 1 < imagePaths.size()){
                        recognizeImage(index + 1);
                    }
                    else{
                        Intent intent = new Intent(CameraActivity3.this, CompositionCorrectionActivity.class);
                        intent.putStringArrayListExtra("key", imagePaths);
                        intent.putExtra("key_index", resultText.toString());
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("识别失败，请重试!");
                } finally {
                    hideLoading();

                }
            }
        });
    }
    public void bindActivity(Activity activity) { }
    /**
     * Opens the picker for images only, limited to MAX_IMAGE_COUNT items. The result comes back in
     * onActivityResult under code 66.
     */
    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setClass(CameraActivity3.this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", MAX_IMAGE_COUNT);
        startActivityForResult(intent, 66);
    }
    @SuppressLint("NotifyDataSetChanged")
    private void saveBitmap(Bitmap bitmap){
        String path = CommonConfig.getImagePath() + System.currentTimeMillis() + "Camera.jpg";
        try {
            ImageFileUtil.saveBitmap(ImageFileUtil.rotateBitmap(0, bitmap), path);
            imagePaths.add(path);
            updateImageCount();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // On a write failure the path is not added, so the count and list stay as they were;
            // the views show them again and the user is told.
            setResult(1);
            e.printStackTrace();
            updateImageCount();
            showToast("保存失败");
        }
    }
    /**
     * Does nothing while a focus is already marked as running. The flag and the 3000 ms timeout
     * are set even when the camera is null or a shot is in progress, and no focus starts then. In
     * that case only the timeout clears the flag again.
     */
    private void focusAt(float x, float y) {
        if (!isFocusing) {
            // 标记为正在聚焦
            isFocusing = true;
            if (camera != null && !isTakingPhoto) {
                // The completion callback also clears isTakingPhoto, as the picture callback
                // does once the shot is saved.
                overCameraView.startFocus(camera, autoFocusCallback, x, y, new PermissionCallback() {
                    @Override
                    public void callBack() {
                        isFocusing = false;
                        isTakingPhoto = false;
                        handler.sendEmptyMessageDelayed(100, 500);
                    }
                });
            }
            focusTimeoutRunnable = () -> onFocusTimeout(); // 超时时执行的操作
            handler.postDelayed(focusTimeoutRunnable, 3000); // 设置超时时间
        }
    }

    /**
     * Tells the user and clears the flag, so the next tap or message can start a focus. It posts
     * no message 100, so after a timeout the next focus comes from a tap or from a completion
     * callback still to arrive. The null check covers a timeout that fires before the overlay is
     * first created.
     */
    private void onFocusTimeout() {
        // 自动聚焦超时时的提示或操作
        Toast.makeText(this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
        isFocusing = false;
        if (overCameraView == null) return;
        overCameraView.setFocusing(false); // 重置聚焦状态
        overCameraView.resetFocus(); // 清除聚焦提醒
    }


    /**
     * The success value is ignored. A failed focus and a successful one both clear the flag, the
     * overlay hint and the pending timeout.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            isFocusing = false;
            //隐藏聚焦提醒
            overCameraView.setFocusing(false);
            overCameraView.resetFocus();
            // 取消超时处理
            handler.removeCallbacks(focusTimeoutRunnable);
        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Clearing the flag and the earlier timeout first lets a tap override any focus
            // already running, so a new focus always starts at the touched point.
            isFocusing = false;
            handler.removeCallbacks(focusTimeoutRunnable);
            focusAt(x, y);
        }
        // Passes the event on to default handling after starting the focus.
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.close_example_iv, R.id.example_tv, R.id.light_button,
            R.id.album_button,R.id.take_photo_button, R.id.ok_tv})
    public void onViewClicked(View view) {
        // All six bound views come here; the switch picks the action by view id.
        switch (view.getId()) {
            case R.id.close_example_iv:
                mExampleCl.setVisibility(View.GONE);
                break;
            case R.id.example_tv:
                mExampleCl.setVisibility(View.VISIBLE);
                break;
            case R.id.light_button:  // 闪光灯
                if (camera == null) break;
                // The flag and the icon are flipped before the parameters are applied. If applying
                // them throws, a toast is shown and nothing else changes.
                isFlashOn = !isFlashOn;
                mLightIv.setImageResource(isFlashOn ? R.drawable.bd_ocr_light_on : R.drawable.bd_ocr_light_off);
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    String flashMode = isFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
                    parameters.setFlashMode(flashMode);
                    camera.setParameters(parameters);
                }catch (Exception ex) {
                    Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.album_button: {
                // With no images yet, the album button opens the picker after the storage
                // permission is granted. Once images exist, it only shows or hides the thumbnail
                // list.
                if (imagePaths.size() < 1) {
                    PermissionUtils.requestPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new PermissionCallback() {
                        @Override
                        public void callBack() {
                             Utils.initSDCard();
                            openImagePicker();
                        }
                    });

                } else {
                    if(mRecyclerView.getVisibility() == View.VISIBLE)
                        mRecyclerView.setVisibility(View.GONE);
                    else
                        mRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.take_photo_button:
                // The shutter path runs only after the storage permission. Inside, a 1000 ms
                // double-click guard and the three-image cap run before any capture.
                PermissionUtils.requestPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new PermissionCallback() {
                    @Override
                    public void callBack() {
                        Utils.initSDCard();
                    if (Utils.isFastDoubleClick(1000)) return;
                    if(imagePaths.size() >= MAX_IMAGE_COUNT)
                    {
                        showToast("最多支持3张图片");
                        return ;
                    }
                    // While the example panel is open, the bundled example image is saved through
                    // the same saveBitmap path in place of a camera shot.
                    if (mExampleCl.getVisibility() == View.VISIBLE) {
                        Bitmap exampleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_example);
                        saveBitmap(exampleBitmap);
                    } else if (camera != null) {
                        // Only the JPEG callback is given. The shutter button is disabled and the
                        // preview stopped while the shot is decoded and saved, and both are
                        // restored afterwards. Until then focusAt starts no new focus.
                        isTakingPhoto = true;
                        camera.takePicture(null, null, null, (data, camera) -> {
                            mTakePhotoIv.setClickable(false);
                            camera.stopPreview();

                            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            mAlbumIv.setImageBitmap(bitmap);
                            mOkTv.setVisibility(View.VISIBLE);
                            mExampleTv.setVisibility(View.GONE);
                            saveBitmap(bitmap);
                            mTakePhotoIv.setClickable(true);
                            camera.startPreview();
                            isTakingPhoto = false;
                        });
                    }
            }});
                break;
            case R.id.ok_tv: // 添加图片后点击
                // Without a login, a dialog is shown and nothing else happens. Choosing position
                // 1, the "登录" button, goes to the login screen.
                if (!AppDataStore.getInstance().isLoggedIn()){
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1){
                                Utils.goLogin(CameraActivity3.this);
                            }
                        }
                    });
                    return;
                }
                if(imagePaths.isEmpty()) {
                    showToast("请添加图片");
                    return;
                }
                // Recognition starts only from onSuccess, and it runs on the TaskExecutor. In
                // onError, code 3 shows the daily trial tip, and code 5 shows the trial tip and
                // opens ChargeActivity. Any other code does nothing.
                Utils.writeRequestHelp(4, new RequestHelpCallback() {
                    @Override
                    public void onSuccess(int num) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                recognizeImage(0);
                            }
                        });
                    }

                    @Override
                    public void onError(int num) {
                        if(num == 3){
                            showTrialTip(R.string.today_trial_procedure);
                        }else if (num == 5){
                            showTrialTip(R.string.trial_procedure);
                            startActivity(new Intent(CameraActivity3.this, ChargeActivity.class));
                        }
                    }
                });

                break;
        }
    }

    // 删除
    private void onItemRemoveClick(RecyclerView parent, View view, int position) {
        // The path is removed first, so updateImageCount sees the new size. Removing the last
        // image brings back the example link and the album icon and hides OK. notifyItemRemoved
        // then animates the row away at the same position.
        imagePaths.remove(position);
        updateImageCount();
        adapter.notifyItemRemoved(position);
    }

}
