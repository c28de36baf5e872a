/*
 * Runs a camera screen that gathers at most one image, shot with the camera, saved from a bundled
 * example picture or picked from the gallery, and then sends it for text recognition. onResume
 * asks for camera permission, opens camera 0, adds a preview and a focus overlay to the preview
 * layout, and starts a focus loop driven by handler messages. onPause stops that loop and releases
 * the camera. Each saved or picked path goes into imagePaths, which both the horizontal list
 * adapter and the count view read. The OK button checks login and a help request before
 * recognizeImage reads each path in turn, joins the recognized lines and passes them with the
 * paths to the next screen.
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
import com.bl.aixzd.camera.CameraHelper;
import com.bl.aixzd.camera.CameraPreview;
import com.bl.aixzd.camera.ImageFileUtil;
import com.bl.aixzd.camera.OverCameraView;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.callback.ApiService.PermissionCallback;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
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
import com.bl.aixzd.permission.PermissionInterceptor;
import com.my.baseutils.util.Toaster;
import com.my.baseutils.widget.GradientView;

import com.socks.library.KLog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraActivity4 extends BaseActivity {
    /**
     * 圆点聚焦
     */
    OverCameraView overCameraView;
    /**
     * Caps imagePaths. The shutter and the gallery result both refuse to add once the list holds
     * this many, and the picker is asked for no more than this.
     */
    private static final int MAX_PHOTO_COUNT = 1;
    /**
     * Null before permission is granted and while paused. onResume opens it only when it is null,
     * onPause releases it and sets it back to null, and the light and shutter actions skip when it
     * is null.
     */
    private Camera camera;
    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;
    @BindView(R.id.count_tv)
    GradientView mGradientView;
    @BindView(R.id.album_button)
    ImageView mAlbumIv;
    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;
    @BindView(R.id.light_button)
    ImageView mLightIv;
    @BindView(R.id.example_tv)
    TextView mExampleTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ok_tv)
    TextView mOkTv;
    @BindView(R.id.example_cl)
    View mExampleCl;
    /**
     * 闪光灯打开
     */
    private boolean flashOn;
    /**
     * 正在拍照，暂不对焦
     */
    private boolean isTakingPhoto;
    /**
     * Given imagePaths in initView; every add or remove on the list here is followed by a notify
     * call on this adapter.
     */
    ImageAdapter2 mAdapter;
    /**
     * Paths in the order they were added; recognizeImage walks it from index 0, and it is passed
     * on unchanged to the next screen.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    Unbinder unbinder;

    /**
     * Set while a focus is pending so focusAt starts no second one; cleared by the focus callback,
     * the autofocus callback, the timeout, onPause and a tap.
     */
    private boolean isFocusing;
    /**
     * Timeout from the latest focusAt call; the autofocus callback, a tap and onDestroy remove it
     * from the handler.
     */
    private Runnable focusTimeoutRunnable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera4;
    }

    public void handleActivity(Activity activity) {
    }

    /**
     * Collects recognized text across all images of one run; emptied when a run starts at index 0.
     */
    private StringBuilder resultBuilder = new StringBuilder();

    /**
     * Reads imagePaths[index] and, from its callback, moves on to index + 1, so images are read
     * one after another, not at once. With two paths a run goes: recognize 0, append its lines,
     * recognize 1, append, then open the next screen with both paths and the joined text. The OK
     * button starts it at 0 only after checking the list is not empty.
     */
    private void recognizeImage(int index) {
        if (index == 0) {
            resultBuilder.delete(0, resultBuilder.length());
        }
        CameraHelper.recognize(this, imagePaths.get(index), new CameraHelper.OcrCallback() {
            @Override
            public void onResult(String result) {
                try {
                    KLog.d(result);

                    UmengUtil.event(CameraActivity4.this, "UseCameraRead");
                    JSONObject jsonObject = new JSONObject(result);
                    // Each entry adds its words value and a newline; a result with no words_result
                    // array makes getJSONArray throw and ends the run here.
                    JSONArray jsonArray = jsonObject.getJSONArray("words_result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        resultBuilder.append(object.getString("words")).append("\n");
                    }
                    // The next activity starts only after the last image has been read. A
                    // JSONException at any step ends the chain without opening it, and the user
                    // is told.
                    if ((index + 1) < imagePaths.size()) {
                        recognizeImage(index + 1);
                    } else {
                        Intent intent = new Intent(CameraActivity4.this, CompositionCorrectionActivity.class);
                        intent.putStringArrayListExtra("key", imagePaths);
                        // key_index carries the joined recognized text, not a number; the paths go
                        // under key.
                        intent.putExtra("key_index", resultBuilder.toString());
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("识别失败，请重试!");
                } finally {
                    // Runs after every image's callback, whether it moved on, opened the next
                    // screen or failed.
                    hideLoading();
                }
            }
        });
    }

    /**
     * 进相册选取图片
     */
    private void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", MAX_PHOTO_COUNT);
        // Request code 66 is the one onActivityResult handles; the picker's choice comes back as a
        // select_result list of Media.
        startActivityForResult(intent, 66);
    }

    /**
     * When the list is empty it also resets the album icon to the default picture; when it is not,
     * the icon is left as the photo callback set it and the badge shows the count, such as "1".
     */
    private void refreshCountView() {
        //根据已选图片数量，显示数量和确认按钮
        if (imagePaths != null && imagePaths.size() > 0) {
            mGradientView.setText("" + imagePaths.size());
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
     * 保存拍照照片
     *
     * @param bitmap 新拍照的图片
     */
    @SuppressLint("NotifyDataSetChanged")
    private void savePhotoBitmap(Bitmap bitmap) {
        // The current millisecond time plus "Camera.jpg" names the file, placed in the folder
        // CommonConfig returns.
        String picName = System.currentTimeMillis() + "Camera" + ".jpg";
        String path = CommonConfig.getImagePath() + picName;
        // If compressing or writing fails, the path is not added, the count view shows the list
        // as it is and the user is told.
        try {
            ByteArrayInputStream inputStream = ImageFileUtil.compress(0, bitmap);
            ImageFileUtil.saveToFile(inputStream, path);
            imagePaths.add(path);
            refreshCountView();
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A failed save also sets result code 1 for the activity that started this one.
            setResult(1);
            e.printStackTrace();
            refreshCountView();
            showToast("保存失败");
        }
    }

    /**
     * Called by the adapter when a row's remove icon is tapped; position indexes imagePaths
     * directly, and the removal notice comes after the list change so the adapter sees the new
     * size.
     */
    private void removeImage(RecyclerView recyclerView, View v, int position) {
        imagePaths.remove(position);
        refreshCountView();
        mAdapter.notifyItemRemoved(position);
    }


    /**
     * Makes the shown controls clickable, ties the adapter to imagePaths and its remove icon, and
     * lays the list out horizontally; the camera itself is opened later, in onResume.
     */
    @Override
    protected void initView() {
        setViewClickable(mOkTv, true);
        setViewClickable(mExampleTv, true);
        setViewClickable(findViewById(R.id.m_back_iv), true);
        initData();
        mAdapter = new ImageAdapter2(this, R.layout.item_image2);
        mAdapter.setOnChildClickListener(R.id.remove_iv, this::removeImage);
        mAdapter.setData(imagePaths);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

    }


    /**
     * Starts one focus at (x, y) unless one is pending. The timeout is armed even when there is no
     * camera or a photo is being taken; then isFocusing stays true until the timeout clears it 3
     * seconds later and shows its toast, and no repeat is queued.
     */
    private void focusAt(float x, float y) {
        if (!isFocusing) {
            isFocusing = true;
            if (camera != null && !isTakingPhoto) {
                // camera is non-null only after onResume has also made overCameraView, so the
                // overlay exists here. Its callBack is the only place that queues the next round.
                overCameraView.startFocus(camera, autoFocusCallback, x, y,
                        new PermissionCallback() {
                            @Override
                            public void callBack() {
                                isFocusing = false;
                                isTakingPhoto = false;
                                // Once a focus finishes, message 100 is queued for 500 ms later.
                                // That message calls focusAt again, so focusing repeats for as
                                // long as the activity is shown.
                                handler.sendEmptyMessageDelayed(100, 500);

                            }

                            @Override
                            public void onDenied(boolean b) {
                                PermissionCallback.super.onDenied(b);
                            }
                        });
            }
            // Each call replaces the field, so only the newest timeout can be cancelled by the
            // autofocus callback or a tap.
            focusTimeoutRunnable = () -> onFocusTimeout();
            handler.postDelayed(focusTimeoutRunnable, 3000);
        }
    }

    /**
     * Every message, whatever its what, focuses at the fixed point (528, 1408) as though tapped
     * there. The repeat messages and the timeout runnable both live on this handler, so clearing
     * it in onPause or onDestroy stops focusing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            focusAt(528, 1408);
            return false;
        }
    });

    /**
     * Runs when the camera reports a focus result, whether it succeeded or not; it clears the
     * pending flag, resets the overlay and cancels the timeout so its toast does not show.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            isFocusing = false;
            overCameraView.setFocusing(false);
            overCameraView.resetFocus();
            handler.removeCallbacks(focusTimeoutRunnable);
        }
    };

    /**
     * Runs 3 seconds after focusAt unless cancelled. The null check covers a tap that arrives
     * before onResume has made the overlay.
     */
    private void onFocusTimeout() {
        Toast.makeText(this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
        isFocusing = false;
        if (overCameraView == null) return;
        overCameraView.setFocusing(false);
        overCameraView.resetFocus();
    }

    /**
     * Only request 66 is handled. Each picked item is added while the list is below
     * MAX_PHOTO_COUNT and refused with a toast after that: with one slot and two picks, the first
     * is added and the second shows the limit message. No data at all shows an error toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 66:
                //选择相册图片回调
                if (data != null) {
                    selectedMedia = data.getParcelableArrayListExtra("select_result");
                    if (selectedMedia.size() > 0) {
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            pickedPath = selectedMedia.get(i).path;
                            if (imagePaths.size() < MAX_PHOTO_COUNT) {
                                imagePaths.add(pickedPath);
                                mAdapter.notifyDataSetChanged();
                                refreshCountView();
                            } else {
                                showToast("最多支持" + MAX_PHOTO_COUNT + "张图片");
                            }
                        }
                    }
                } else {
                    Toaster.show(CameraActivity4.this, "视频文件出错，请重新选择文件！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Latest gallery result and the path being added from it; only onActivityResult writes them.
     */
    ArrayList<Media> selectedMedia;
    String pickedPath;


    /**
     * Releases a camera still held, drops all pending messages and runnables so no focus or
     * timeout runs after destruction, and unbinds views if an unbinder was set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
        }
        handler.removeCallbacks(focusTimeoutRunnable);
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Permission is asked on every resume. A grant opens the camera only when none is held, so a
     * resume after onPause, which nulls it, rebuilds the preview.
     */
    @Override
    protected void onResume() {
        super.onResume();
        XXPermissions.with(CameraActivity4.this)
                .interceptor(new PermissionInterceptor())
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // 获取摄像头实例
                        if (camera != null) return;
                        camera = Camera.open(0);
                        if (flashOn) {
                            // The light that was on before onPause gave the camera back.
                            try {
                                Camera.Parameters parameters = camera.getParameters();
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(parameters);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 创建预览视图
                        CameraPreview cameraPreview = new CameraPreview(CameraActivity4.this, camera);

                        // A new overlay each time, since onPause removed the previous views from
                        // the layout.
                        overCameraView = new OverCameraView(CameraActivity4.this);
                        // 将预览视图添加到预览布局中
                        mPreviewLayout.addView(cameraPreview);
                        // Added after the preview so the FrameLayout draws it on top.
                        mPreviewLayout.addView(overCameraView);
                        // The first focus runs 1 second after the preview is added; later rounds
                        // come from the 500 ms repeat in the focus callback.
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is given back while the screen is away, and focusing stops; onResume opens
        // it again and starts focusing anew.
        handler.removeCallbacksAndMessages(null);
        isFocusing = false;
        isTakingPhoto = false;
        if (camera != null) {
            // Views are removed only when a camera was held, because onResume adds them only after
            // opening one.
            mPreviewLayout.removeAllViews();
            camera.release();
            camera = null;
        }
    }

    /**
     * Gets touches that no child view handled; the coordinates are passed straight to focusAt.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取按下时的坐标
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Clearing the flag and the earlier timeout first means a tap always starts a new
            // focus, even while another is still running.
            isFocusing = false;
            handler.removeCallbacks(focusTimeoutRunnable);
            focusAt(x, y);
        }
        return super.onTouchEvent(event);
    }

    /**
     * One handler for six buttons, switching on the clicked view's id.
     */
    @OnClick({R.id.take_photo_button, R.id.album_button, R.id.example_tv, R.id.ok_tv,
            R.id.light_button, R.id.close_example_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_photo_button:
                // Storage permission is requested before each shot; the shot itself runs in the
                // grant callback.
                PermissionUtils.requestPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard",
                        new PermissionCallback() {
                            @Override
                            public void callBack() {
                                Utils.initSDCard();
                                // 拍照
                                if (Utils.isFastDoubleClick(1000)) return;
                                if (imagePaths.size() >= MAX_PHOTO_COUNT) {
                                    showToast("最多支持" + MAX_PHOTO_COUNT + "张图片");
                                    return;
                                }
                                // 显示示例时保存示例图片，否则拍照
                                if (mExampleCl.getVisibility() == View.VISIBLE) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(
                                            CameraActivity4.this.getResources(),
                                            R.mipmap.bg_example);
                                    savePhotoBitmap(bitmap);
                                } else if (camera != null) {
                                    // Blocks focusAt until the picture callback clears it.
                                    isTakingPhoto = true;
                                    // Only the JPEG callback is given. In it the preview stops,
                                    // the image is decoded, shown on the album button and saved,
                                    // and then the preview restarts.
                                    camera.takePicture(null, null, null, (data, camera) -> {
                                        // 拍照回调中保存图片
                                        mTakePhotoIv.setClickable(false);
                                        // CameraActivity4.this.camera is the activity's field; the
                                        // lambda's own camera parameter has the same name.
                                        CameraActivity4.this.camera.stopPreview();
                                        Bitmap photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                                        mAlbumIv.setImageBitmap(photoBitmap);
                                        mOkTv.setVisibility(View.VISIBLE);
                                        mExampleTv.setVisibility(View.GONE);

                                        savePhotoBitmap(photoBitmap);
                                        mTakePhotoIv.setClickable(true);
                                        CameraActivity4.this.camera.startPreview();
                                        isTakingPhoto = false;
                                    });
                                }
                            }

                            @Override
                            public void onDenied(boolean b) {
                                PermissionCallback.super.onDenied(b);
                            }
                        });

                break;
            // With no image yet this opens the picker; once one is held, the same button shows or
            // hides the thumbnail list instead.
            case R.id.album_button:
                if (imagePaths.size() < 1) {
                    PermissionUtils.requestPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard",
                            new PermissionCallback() {
                                @Override
                                public void callBack() {
                                    Utils.initSDCard();
                                    openGalleryPicker();
                                }

                                @Override
                                public void onDenied(boolean b) {
                                    PermissionCallback.super.onDenied(b);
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


            // The flag and icon change before the camera is set. If the device refuses the mode, a
            // toast shows while flashOn keeps the new value, which onResume applies again to a
            // reopened camera.
            case R.id.light_button:
                if (camera == null) break;
                flashOn = !flashOn;

                mLightIv.setImageResource(flashOn ? R.drawable.bd_ocr_light_on : R.drawable.bd_ocr_light_off);
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.example_tv:

                mExampleCl.setVisibility(View.VISIBLE);
                break;
            case R.id.close_example_iv:
                mExampleCl.setVisibility(View.GONE);
                break;
            // Checks in order: login, then a non-empty list, then the help request with code 4.
            // Recognition starts only on its success, on a TaskExecutor thread, at index 0.
            case R.id.ok_tv:
                if (!AppDataStore.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Position 1 matches the second label passed, the login one; any other
                            // position does nothing here.
                            if (position == 1) {
                                //登录
                                Utils.goLogin(CameraActivity4.this);
                            }
                        }
                    });
                    return;
                }
                if (imagePaths.isEmpty()) {
                    showToast("请添加图片");
                    return;
                }
                Utils.writeRequestHelp(4, new RequestHelpCallback() {
                    @Override
                    public void onSuccess(int function) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                recognizeImage(0);
                            }
                        });
                    }

                    @Override
                    public void onError(int code) {
                        // Code 3 shows the today_trial_procedure tip; code 5 shows trial_procedure
                        // and opens ChargeActivity; any other code does nothing.
                        if (code == 3) {
                            showTrialTip(R.string.today_trial_procedure);
                        } else if (code == 5) {
                            showTrialTip(R.string.trial_procedure);
                            startActivity(new Intent(CameraActivity4.this, ChargeActivity.class));
                        }
                    }
                });

                break;
            default:
                break;
        }
    }
}
