/*
 * The camera is opened in onResume once the permission callback runs, previewed in
 * camera_preview_layout, and released in onPause, so mCamera is non-null only while the page is in
 * front. A shutter press saves the JPEG to the image directory and swaps the shutter and album
 * buttons for cancel and confirm. Confirm, or a pick from the album, passes the path to writeFrom.
 * writeFrom recognises the text, saves it as the topic, points TopicManager at a new essay page
 * and opens WriteResultActivity. The word range is kept under "topicNum" in SPUtils.
 */
package com.bl.aixzd.xzui.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.TopicManager;
import com.bl.aixzd.camera.CameraPreview;
import com.bl.aixzd.camera.ImageFileUtil;
import com.bl.aixzd.utils.CommonConfig;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.CropActivity;
import com.bl.aixzd.xzui.dialog.PhotoPicker;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;

/**
 * 拍照写作: photograph (or pick) the essay title, read it (OCR), keep it as the topic and write a
 * new essay for it on WriteResultActivity. The word range is chosen on m_number_tv.
 */
public class PhotoWriteActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;
    @BindView(R.id.m_album_iv)
    ImageView mAlbumIv;
    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;
    @BindView(R.id.m_light_iv)
    ImageView mLightIv;
    @BindView(R.id.m_cancle_iv)
    ImageView mCancleIv;
    @BindView(R.id.m_sure_iv)
    ImageView mSureIv;
    @BindView(R.id.m_example_rl)
    RelativeLayout mExampleRl;
    @BindView(R.id.m_number_tv)
    TextView mNumberTv;

    /**
     * Set in the permission callback and nulled in onPause; the shutter and cancel handlers check
     * it before use.
     */
    private Camera mCamera;
    /**
     * UI state of the torch toggle; it is flipped on each press of m_light_iv before the camera
     * parameters are changed.
     */
    private boolean mIsFlashOn;
    /**
     * Set only by the picture callback after the bitmap is saved; the confirm button that reads it
     * becomes visible only in that same step.
     */
    private String mPhotoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_write;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(mRootLl);
        mNumberTv.setText((String) SPUtils.get("topicNum", "600-800"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check lets this callback run on every resume while opening the camera only once
        // per open/release cycle. Camera.open(0) opens the camera with id 0.
        XXPermissions.with(this).permission(Permission.CAMERA).request((permissions, allGranted) -> {
            if (mCamera == null) {
                mCamera = Camera.open(0);
                mPreviewLayout.addView(new CameraPreview(this, mCamera));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the camera for other apps. Nulling the field lets the next
        // onResume open it again, and removing the preview drops the view bound to the released
        // camera.
        if (mCamera != null) {
            mPreviewLayout.removeAllViews();
            mCamera.release();
            mCamera = null;
        }
    }

    /** Shows the shutter and album while taking a photo, the cancel and confirm buttons once one is taken. */
    private void showConfirm(boolean confirm) {
        mTakePhotoIv.setVisibility(confirm ? View.GONE : View.VISIBLE);
        mAlbumIv.setVisibility(confirm ? View.GONE : View.VISIBLE);
        mCancleIv.setVisibility(confirm ? View.VISIBLE : View.GONE);
        mSureIv.setVisibility(confirm ? View.VISIBLE : View.GONE);
    }

    /** The text read from the picture is the topic; the next essay page writes an essay on it. */
    private void writeFrom(String path) {
        // Setting the current id to count + 1 makes WriteResultActivity open on a new essay page
        // after the existing ones. For example, with 3 essays the id becomes 4. The activity then
        // builds essay pages 1 to max(3, 4) = 4 and selects page index 4, which is essay 4 because
        // index 0 is the topic page.
        CropActivity.recognize(this, path, text -> {
            Utils.saveTopic(text);
            TopicManager topics = TopicManager.getInstance();
            topics.setCurrentId(topics.getCount() + 1);
            startActivity(new Intent(this, WriteResultActivity.class));
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 66 that carries data is handled, and only the first
        // selected item's path is used.
        if (requestCode == 66 && data != null) {
            ArrayList<Media> selected = data.getParcelableArrayListExtra("select_result");
            if (selected != null && !selected.isEmpty()) {
                writeFrom(selected.get(0).path);
            }
        }
    }

    @OnClick({R.id.m_album_iv, R.id.take_photo_button, R.id.m_light_iv, R.id.m_cancle_iv, R.id.m_sure_iv,
            R.id.m_number_tv, R.id.back, R.id.m_example_tv, R.id.m_close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.m_album_iv:
                PhotoPicker.openPicker(this);
                break;
            case R.id.take_photo_button:
                // Presses that arrive while no camera is open are ignored.
                if (mCamera == null) return;
                mCamera.takePicture(null, null, (data, camera) -> {
                    Utils.initSDCard();
                    // The file name combines the current time in milliseconds with "Camera.jpg",
                    // so each shot gets a new file in the image directory that initSDCard
                    // prepares.
                    mPhotoPath = CommonConfig.getImagePath() + System.currentTimeMillis() + "Camera.jpg";
                    try {
                        // After takePicture the preview stays frozen. It is restarted only by the
                        // failure branch here or by the cancel button.
                        ImageFileUtil.saveBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), mPhotoPath);
                        showConfirm(true);
                    } catch (Exception e) {
                        showToast("拍照失败，请重试!");
                        camera.startPreview();
                    }
                });
                break;
            case R.id.m_cancle_iv:
                showConfirm(false);
                // The preview is restarted here because it stopped when the picture was taken.
                if (mCamera != null) mCamera.startPreview();
                break;
            case R.id.m_sure_iv:
                writeFrom(mPhotoPath);
                break;
            case R.id.m_light_iv:
                // The flag and the icon change even when the parameters call below throws; in that
                // case only the toast tells the user that the torch did not change.
                mIsFlashOn = !mIsFlashOn;
                mLightIv.setImageResource(mIsFlashOn ? R.drawable.bd_ocr_light_on : R.drawable.bd_ocr_light_off);
                try {
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setFlashMode(mIsFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(parameters);
                } catch (Exception e) {
                    showToast("该设备不支持闪光灯");
                }
                break;
            case R.id.m_number_tv:
                // The choice is stored under "topicNum", the same key initView reads with the
                // default 600-800, so the label survives reopening the page.
                new AlertDialog.Builder(this).setTitle("作文字数").setItems(ReWriteActivity.sizeOptions, (dialog, which) -> {
                    SPUtils.put("topicNum", ReWriteActivity.sizeOptions[which]);
                    mNumberTv.setText(ReWriteActivity.sizeOptions[which]);
                }).show();
                break;
            case R.id.m_example_tv:
                // The example overlay is shown and hidden only through these two buttons.
                mExampleRl.setVisibility(View.VISIBLE);
                break;
            case R.id.m_close_iv:
                mExampleRl.setVisibility(View.GONE);
                break;
        }
    }
}
