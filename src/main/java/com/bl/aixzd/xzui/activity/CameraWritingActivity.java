/*
 * Shows a live camera preview in which the user collects up to three images (camera shots, gallery
 * picks, or a bundled example picture) in a horizontal thumbnail strip. On confirm, and only when
 * logged in and after Utils.writeRequestHelp reports success, the images are run through
 * CameraHelper.recognize one at a time. The recognized lines are joined into one text, which is
 * handed with the paths to CompositionCorrectionActivity. mImagePaths backs both the adapter and
 * updateViewState, while mIsFocusing and mIsCapturing gate autofocus. mHandler drives the
 * repeating fixed-point focus and the 3 s focus timeout, and the camera is opened in onResume
 * after permission and released in onPause.
 */
package com.bl.aixzd.xzui.activity;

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
import com.bl.aixzd.camera.CameraHelper;
import com.bl.aixzd.camera.CameraPreview;
import com.bl.aixzd.camera.ImageFileUtil;
import com.bl.aixzd.camera.OverCameraView;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.callback.ApiService.PermissionCallback;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.permission.PermissionInterceptor;
import com.bl.aixzd.utils.CommonConfig;
import com.bl.aixzd.utils.PermissionUtils;
import com.bl.aixzd.utils.UmengUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.xzui.activity.tools.CompositionCorrectionActivity;
import com.bl.aixzd.chat.adapter.rv.ImageAdapter2;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.my.baseutils.util.Toaster;
import com.my.baseutils.widget.GradientView;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraWritingActivity extends BaseActivity {
    /**
     * Cap on mImagePaths: passed to the picker as its max count and checked again in
     * onActivityResult and in the take-photo branch, since picked and shot images share the same
     * list.
     */
    private static final int MAX_PHOTO_COUNT = 3;
    @BindView(R.id.count_tv)
    GradientView mGradientView;
    @BindView(R.id.example_tv)
    TextView mExampleTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ok_tv)
    TextView mOkTv;
    @BindView(R.id.album_button)
    ImageView mAlbumIv;
    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;
    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;
    @BindView(R.id.example_cl)
    View mExampleCl;
    @BindView(R.id.light_button)
    ImageView mLightIv;
    Unbinder mUnbinder;
    /**
     * Focus overlay created anew each time onGranted opens the camera; it stays null until the
     * first grant, which is why onFocusTimeout checks it.
     */
    OverCameraView mFocusView;
    /**
     * Latest timeout posted by focusAt; removed by the autofocus callback, by a tap and on destroy
     * so a stale timeout does not toast after focus finished.
     */
    private Runnable mFocusTimeoutTask;
    private Camera mCamera;
    /**
     * mIsFlashOn outlives onPause so onGranted can turn the torch back on; mIsCapturing is true
     * only between takePicture and its JPEG callback.
     */
    private boolean mIsFocusing, mIsCapturing, mIsFlashOn;
    ArrayList<Media> mSelectedMedia;
    String mCurrentImagePath;
    /**
     * Every message, whatever its what, refocuses at the fixed point 528,1408; message 100 is sent
     * 1 s after the preview is added and 500 ms after each startFocus callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            focusAt(528, 1408);
            return false;
        }
    });
    /**
     * Order here is the recognition order and the order of paths passed to the correction screen;
     * initView gives this list to the adapter.
     */
    ArrayList<String> mImagePaths = new ArrayList<>();
    ImageAdapter2 mAdapter;
    /**
     * Collects recognized text across the whole chain of recognizeImage calls; cleared only when
     * index 0 starts.
     */
    private StringBuilder mResultBuilder = new StringBuilder();
    /**
     * The success flag is ignored: a failed focus clears the state and cancels the timeout just as
     * a successful one does.
     */
    private Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            mIsFocusing = false;
            mFocusView.setFocusing(false);
            mFocusView.resetFocus();
            mHandler.removeCallbacks(mFocusTimeoutTask);
        }
    };

    public void onHostAttached(Activity activity) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_writing;
    }

    /**
     * 更新界面
     */
    private void updateViewState() {
        // With images, the count badge and confirm button show and the example link hides. The
        // album icon is only reset in the empty branch, so after a shot it keeps the last photo
        // set in the capture callback. Example: removing the only image gives size 0, so the badge
        // and confirm hide and the icon returns to the default.
        if (mImagePaths != null && mImagePaths.size() > 0) {
            mGradientView.setText(mImagePaths.size() + "");
            mGradientView.setVisibility(View.VISIBLE);
            mOkTv.setVisibility(View.VISIBLE);
            mExampleTv.setVisibility(View.GONE);
        } else {
            mGradientView.setVisibility(View.GONE);
            mAlbumIv.setImageResource(R.mipmap.icon_camera_pic);
            mOkTv.setVisibility(View.GONE);
            mExampleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 聚焦
     *
     * @param x：聚焦x坐标
     * @param y：聚焦y坐标
     */
    private void focusAt(float x, float y) {
        // Only one focus runs at a time. The flag is cleared by the autofocus callback, the
        // timeout, the startFocus callback, a tap, or onPause.
        if (!mIsFocusing) {
            // The flag and the 3 s timeout are set even when the camera is null or a capture is
            // running; in that case only the timeout, a tap or onPause clears the flag.
            mIsFocusing = true;
            if (mCamera != null && !mIsCapturing) {
                mFocusView.startFocus(mCamera, mAutoFocusCallback, x, y, new PermissionCallback() {
                    @Override
                    public void callBack() {
                        mIsFocusing = false;
                        mIsCapturing = false;
                        // Re-queues message 100, which the handler turns into another focusAt at
                        // the fixed point, so focusing repeats every half second while the screen
                        // is shown.
                        mHandler.sendEmptyMessageDelayed(100, 500);
                    }
                });
            }
            mFocusTimeoutTask = () -> onFocusTimeout();
            mHandler.postDelayed(mFocusTimeoutTask, 3000);
        }
    }

    /**
     * 开始识别图片
     *
     * @param index: 当前的position
     */
    private void recognizeImage(int index) {
        // Recognition is chained through callbacks: the next image starts only when the previous
        // result arrives. Example with 3 paths: index 0 clears the builder, 0 leads to 1 and 1 to
        // 2, and at 2 the check 3 < 3 fails, so the correction screen opens. hideLoading runs in
        // finally after every result, not only the last. index must be below mImagePaths.size().
        if (index == 0) {
            mResultBuilder.delete(0, mResultBuilder.length());
        }
        CameraHelper.recognize(this, mImagePaths.get(index), new CameraHelper.OcrCallback() {
            @Override
            public void onResult(String result) {
                try {
                    KLog.d(result);
                    UmengUtil.event(CameraWritingActivity.this, "UseCameraRead");
                    // Expects an object whose "words_result" array holds objects with a "words"
                    // string. Example: entries "ab" and "cd" add "ab\ncd\n" to the builder.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("words_result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        mResultBuilder.append(jsonObject.getString("words"))
                                .append("\n");
                    }
                    // Only after the last image does the correction screen open. A JSONException
                    // stops the chain there: no screen opens, and the user is told.
                    if (index + 1 < mImagePaths.size()) {
                        recognizeImage(index + 1);
                    } else {
                        Intent intent = new Intent(CameraWritingActivity.this, CompositionCorrectionActivity.class);
                        intent.putStringArrayListExtra("key", mImagePaths);
                        intent.putExtra("key_index", mResultBuilder.toString());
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

    /**
     * 打开相册，选择图片
     */
    private void openImagePicker() {
        // The picker can return more images than there are free slots; onActivityResult drops the
        // extra ones.
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", MAX_PHOTO_COUNT);
        // 66 is the code onActivityResult checks for.
        startActivityForResult(intent, 66);
    }

    /**
     * The file name is the image directory plus the current millis plus "Camera.jpg", so two saves
     * in the same millisecond would share a name. The path is added only after saveBitmap returns,
     * then the badge and the strip are refreshed.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void saveAndAddPhoto(Bitmap bitmap) {
        String path = CommonConfig.getImagePath() + System.currentTimeMillis() + "Camera.jpg";
        try {
            bitmap = ImageFileUtil.rotateBitmap(0, bitmap);
            ImageFileUtil.saveBitmap(bitmap, path);
            mImagePaths.add(path);
            updateViewState();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // On failure the path is not added, the views show the list as it is, result code 1
            // is set and the user is told.
            setResult(1);
            e.printStackTrace();
            updateViewState();
            showToast("保存失败");
        }
    }

    /**
     * initData runs before the adapter is built. The remove button in each item is wired to
     * removeImageAt, and the strip scrolls horizontally.
     */
    @Override
    protected void initView() {
        setViewClickable(mOkTv, true);
        setViewClickable(mExampleTv, true);
        setViewClickable(findViewById(R.id.m_back_iv), true);
        initData();
        mAdapter = new ImageAdapter2(this, R.layout.item_image2);
        mAdapter.setOnChildClickListener(R.id.remove_iv, (recyclerView, view, position) -> removeImageAt(recyclerView, view,
                position));
        mAdapter.setData(mImagePaths);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }

    /**
     * The list is changed before notifyItemRemoved so the adapter sees the new size; position
     * comes from the adapter's child click.
     */
    private void removeImageAt(RecyclerView recyclerView, View clickView, int position) {
        mImagePaths.remove(position);
        updateViewState();
        mAdapter.notifyItemRemoved(position);
    }

    /**
     * The toast is shown before the null check, so it appears even when no overlay exists yet.
     */
    private void onFocusTimeout() {
        Toast.makeText(this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
        mIsFocusing = false;
        if (mFocusView == null) return;
        mFocusView.setFocusing(false);
        mFocusView.resetFocus();
    }

    /**
     * The result code is not checked; only a null intent is treated as an error.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 66 is the request code used in openImagePicker, so only picker results are handled
        // here.
        if (66 == requestCode) {
            if (data != null) {
                // Each pick is added only while the list is under the cap, and every pick over it
                // shows its own toast. Example: with 2 held and 3 picked, the first is added to
                // make 3 and the other two each toast.
                mSelectedMedia = data.getParcelableArrayListExtra("select_result");
                if (mSelectedMedia.size() > 0) {
                    for (int i = 0; i < mSelectedMedia.size(); i++) {
                        mCurrentImagePath = mSelectedMedia.get(i).path;
                        if (mImagePaths.size() < MAX_PHOTO_COUNT) {
                            mImagePaths.add(mCurrentImagePath);
                            mAdapter.notifyDataSetChanged();
                            updateViewState();
                        } else {
                            showToast("最多支持3张图片");
                        }
                    }
                }
            } else {
                Toaster.show(this, "视频文件出错，请重新选择文件！");
            }
        }
    }

    /**
     * Releases the camera if onPause did not already, and clears every pending message and
     * runnable so no focus or timeout fires after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            mCamera.release();
        }
        mHandler.removeCallbacks(mFocusTimeoutTask);
        mHandler.removeCallbacksAndMessages(null);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Permission is requested again on every resume; onGranted returns early while a camera is
     * held, so the preview and overlay are not added twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        XXPermissions.with(this)
                .interceptor(new PermissionInterceptor())
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (mCamera != null) return;
                        mCamera = Camera.open(0);
                        if (mIsFlashOn) {
                            // The light that was on before onPause gave the camera back.
                            try {
                                Camera.Parameters parameters = mCamera.getParameters();
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                mCamera.setParameters(parameters);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        CameraPreview cameraPreview = new CameraPreview(CameraWritingActivity.this, mCamera);
                        mFocusView = new OverCameraView(CameraWritingActivity.this);
                        // The preview is added before the overlay so the overlay sits on top of
                        // it.
                        mPreviewLayout.addView(cameraPreview);
                        mPreviewLayout.addView(mFocusView);
                        mHandler.sendEmptyMessageDelayed(100, 1000);
                    }
                });
    }

    /**
     * removeAllViews drops both the preview and the overlay, so onGranted builds new ones on the
     * next resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The camera is given back while the screen is away, and focusing stops; onResume opens
        // it again and starts focusing anew.
        mHandler.removeCallbacksAndMessages(null);
        mIsFocusing = false;
        mIsCapturing = false;
        if (mCamera != null) {
            mPreviewLayout.removeAllViews();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, and the coordinates are
     * relative to the window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Clears the flag and the earlier timeout so a tap always starts a new focus at the
            // touch point, even during one in progress.
            mIsFocusing = false;
            mHandler.removeCallbacks(mFocusTimeoutTask);
            focusAt(x, y);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Routes all bound clicks; cases that return early skip the rest of that case.
     */
    @OnClick({R.id.album_button, R.id.take_photo_button, R.id.light_button, R.id.ok_tv, R.id.example_tv, R.id.close_example_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album_button:
                // 求授权
                if (mImagePaths.size() < 1) {
                    PermissionUtils.requestPermission(this, Permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new PermissionCallback() {
                        @Override
                        public void callBack() {
                            Utils.initSDCard();
                            openImagePicker();
                        }
                    });
                } else {
                    if (mRecyclerView.getVisibility() == View.VISIBLE) {
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.example_tv:
                mExampleCl.setVisibility(View.VISIBLE);
                break;
            case R.id.close_example_iv:
                mExampleCl.setVisibility(View.GONE);
                break;
            case R.id.light_button:
                // The flag and icon are flipped before setParameters; if setting the flash mode
                // throws, the toast is shown and the flag stays flipped.
                if (mCamera == null) break;
                mIsFlashOn = !mIsFlashOn;
                mLightIv.setImageResource(mIsFlashOn ? R.drawable.bd_ocr_light_on : R.drawable.bd_ocr_light_off);
                try {
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setFlashMode(mIsFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(parameters);
                } catch (Exception e) {
                    Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ok_tv:
                // Login is checked before emptiness, so a logged-out user sees the login tip even
                // with no images.
                if (!AppDataStore.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int pos) {
                            if (pos == 1) {
                                Utils.goLogin(CameraWritingActivity.this);
                            }
                        }
                    });
                    return;
                }
                if (mImagePaths.isEmpty()) {
                    showToast("请添加图片");
                    return;
                }

                // On success, recognition from index 0 is handed to TaskExecutor. On error, type 3
                // only shows a tip, type 5 shows a tip and opens ChargeActivity, and any other
                // type does nothing.
                Utils.writeRequestHelp(4, new RequestHelpCallback() {

                    @Override
                    public void onSuccess(int type) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                recognizeImage(0);
                            }
                        });
                    }

                    @Override
                    public void onError(int type) {
                        switch (type) {
                            case 3:
                                showTrialTip(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showTrialTip(R.string.trial_procedure);
                                startActivity(new Intent(CameraWritingActivity.this, ChargeActivity.class));
                                break;
                        }
                    }
                });
                break;
            case R.id.take_photo_button:
                PermissionUtils.requestPermission(this, Permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard", new PermissionCallback() {
                    @Override
                    public void callBack() {
                        Utils.initSDCard();
                        // A second press within 1000 ms is ignored, which keeps a double tap from
                        // queuing two captures.
                        if (Utils.isFastDoubleClick(1000)) {
                            return;
                        }
                        if (mImagePaths.size() >= MAX_PHOTO_COUNT) {
                            showToast("最多支持3张图片");
                        } else {
                            // While the example panel is open, the bundled example picture is
                            // saved in place of a camera shot.
                            if (mExampleCl.getVisibility() == View.VISIBLE) {
                                Bitmap exampleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_example);
                                saveAndAddPhoto(exampleBitmap);
                            } else if (mCamera != null) {
                                // 从相机中获取图片. While the picture is taken, focusAt starts no
                                // new focus.
                                mIsCapturing = true;
                                // Only the JPEG callback is given. Inside it the button is
                                // disabled and the preview stopped while the bytes are decoded,
                                // shown as the album icon and saved. The preview then restarts and
                                // focusing is allowed again.
                                mCamera.takePicture(null, null, null, (data, camera) -> {
                                    mTakePhotoIv.setClickable(false);
                                    mCamera.stopPreview();
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                                    mAlbumIv.setImageBitmap(bitmap);
                                    mOkTv.setVisibility(View.VISIBLE);
                                    mExampleTv.setVisibility(View.GONE);
                                    saveAndAddPhoto(bitmap);
                                    mTakePhotoIv.setClickable(true);
                                    mCamera.startPreview();
                                    mIsCapturing = false;
                                });
                            }
                        }
                    }
                });
                break;
            default:
        }
    }

}
