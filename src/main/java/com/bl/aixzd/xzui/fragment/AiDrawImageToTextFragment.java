/*
 * Runs an image-to-text screen: the user picks one local image, submits it, and the fragment
 * chains a review-token request, an image content review, an upload and a generation request
 * before opening a result screen with the returned text. Picking goes through a storage-permission
 * check and a picker launched with request code 900, whose result fills selectedMedia and the
 * preview. Submit reads the first selected entry twice: once as a URL-encoded Base64 string for
 * the review, and once as a file path for the upload. Each network stage starts from the previous
 * stage's success callback, and the failure and rejection callbacks hide the loading dialog and
 * show a toast.
 */
package com.bl.aixzd.xzui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.BanManager;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.account.ImageUploader;
import com.bl.aixzd.account.VipHelper;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.chat.AiDrawRequest;
import com.bl.aixzd.api.chat.ImageReviewRequest;
import com.bl.aixzd.api.chat.UsageReporter;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.AIDrawImageToTextBean;
import com.bl.aixzd.network.requests.bean.FreeNumBean;
import com.bl.aixzd.network.requests.bean.ImgCensor;
import com.bl.aixzd.utils.FileUtil;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.PermissionUtils;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.activity.AIDrawImageToTextResultActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.baseutils.image.ImageLoader;

import com.socks.library.KLog;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 图生文
 */
public class AiDrawImageToTextFragment extends BaseFragment {
    /**
     * The two aisle labels are hidden in initView, after a successful generation and on a
     * "userinfo" refresh event; loadFreeNum writes a count into the second one.
     */
    @BindView(R.id.aisle_tv)
    TextView mAisleTv;
    @BindView(R.id.aisle_tv2)
    TextView mAisleTv2;
    @BindView(R.id.up_image_iv)
    ImageView mUpImageIv;
    @BindView(R.id.add_image_tv)
    TextView mAddImageTv;
    private String imagePath = null;
    /**
     * Filled from the picker result and read at index 0, since the picker allows one image; null
     * before the first pick and set back to null when the review rejects the image.
     */
    ArrayList<Media> selectedMedia;



    /**
     * Request code 900 must match the first branch of onActivityResult, or the picked image is
     * never stored or shown.
     */
    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setClass(requireActivity(), PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }

    private void initView() {
        hideAisleTv();
    }

    /**
     * Visibility is checked before the request and again in each callback, because the answer
     * arrives later and the fragment may no longer be shown; view updates are posted through
     * runOnUi.
     */
    private void loadFreeNum(){
        if(!isVisible()){
          return;
        }

        new AiDrawRequest(requireContext()).requestFreeNum(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if(!isVisible()){
                    return;
                }

                runOnUi(()->{
                    showFreeNum(result);
                });
            }

            @SuppressLint("StringFormatMatches")
            private void showFreeNum(String result) {
                FreeNumBean freeNumBean = GsonUtils.jsonToBean(result, FreeNumBean.class);
                // A response without data shows the same "0" text as a failed request, so the
                // label always gets a number.
                if(freeNumBean.getData()==null){
                    showZeroNum();

                }else{
                    mAisleTv2.setText(getString(R.string._60s_0,
                            freeNumBean.getData().getResults()));
                }
            }

            @Override
            public void onFailed(String e) {
                if(!isVisible()){
                    return;
                }

                runOnUi(()->{
                    showZeroNum();
                });
            }

            // Unlike onFailed, this path leaves the label untouched and only runs the interface's
            // default handling.
            @Override
            public void onError(String code, String error) {
                ApiCallback.super.onError(code,error);
            }

            private void showZeroNum() {
                mAisleTv2.setText(getString(R.string._60s_0,
                        "0"));
            }
        });
    }

    private void hideAisleTv() {
        mAisleTv.setVisibility(View.GONE);
        mAisleTv2.setVisibility(View.GONE);
    }

    /**
     * Second stage: sends the token and the encoded image for review, and only a passing
     * conclusion moves on to the upload.
     */
    private void censorImage(String token, String image) {
        // 视觉审核
        new ImageReviewRequest(requireContext()).checkImage(token, image, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                ImgCensor imgCensor = new Gson().fromJson(body, ImgCensor.class);
                // Only the exact conclusion "合规" passes; any other value takes the rejection
                // branch.
                if (imgCensor.conclusion.equals("合规")){
                    runOnUi(()->{
                        // The upload starts only while the bound view is still there; if it is
                        // null, nothing further runs and the loading dialog is not hidden here.
                        if(mAddImageTv != null){
                            uploadAndGenerate();
                        }

                    });
                }else {
                    // Clearing the selection makes the next submit show "请选择图片！" until the user
                    // picks again, even though the old preview stays on screen.
                    selectedMedia = null;
                    hideLoading();
                    showToast("图片存在违规内容,请重新上传!");
                }
            }

            @Override
            public void onFailed(String error) {
                ApiCallback.super.onFailed(error);
                hideLoading();
                showToast("生成失败 ");
            }

            @Override
            public void onError(String code, String error) {
                ApiCallback.super.onError(code, error);
                hideLoading();
                showToast("生成失败 ");
            }
        });
    }
    /**
     * First stage of a submit. The loading dialog shown here stays up through the review and the
     * upload, and is hidden only on a rejection, a failed request or a final answer.
     */
    private void generateFromImage(String image) {
        showLoading("生成中...");
        new ImageReviewRequest(requireContext()).requestToken(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The token response is handed to the review step as its token argument, and
                // the string this method received travels along as the image.
                censorImage(result, image);
            }

            @Override
            public void onFailed(String error) {
                ApiCallback.super.onFailed(error);
                hideLoading();
                showToast("生成失败 ");
            }

            @Override
            public void onError(String code, String error) {
                ApiCallback.super.onError(code,error);
                hideLoading();
                showToast("生成失败 ");
            }
        });
    }

    /**
     * Third and fourth stages: uploads the picked file, not the Base64 string, and then asks the
     * server to describe the uploaded image.
     */
    private void uploadAndGenerate(){
        if (selectedMedia.size() > 0){
            showLoading("生成中...");

            // 生成随机的 UUID
            UUID uuid = UUID.randomUUID();
            // A fresh random UUID is passed as the name for every upload, so two submits of the
            // same file do not share a name.
            ImageUploader.getInstance(requireActivity()).upload(selectedMedia.get(0).path, uuid.toString(), new ApiCallback() {
                @Override
                public void onFailed(String error) {
                    hideLoading();
                    showToast("上传失败 ");
                }

                @Override
                public void onSuccess(String url) {
                    KLog.d(url);

                    //发送数据
                    HashMap<String, Object> map = new HashMap<>();
                    // The content is "<img>NAME</img><url>URL</url>", with NAME taken from the
                    // uploaded URL by FileUtil.extractFileName; the map is sent as JSON.
                    map.put("content", "<img>" + FileUtil.extractFileName(url) + "</img><url>" + url + "</url>");
                    map.put("plugins", new String[]{"ImageAI"});
                    ApiClient.request(requireActivity(), "1022", GsonUtils.beanToJson(map), 0, new ApiCallback() {
                        @Override
                        public void onFailed(String error) {
                            hideLoading();
                            showToast("生成失败 ");
                        }
                        @Override
                        public void onSuccess(String result) {
                            KLog.d(result);
                            Log.d("result","onSuccess: "+result);
                            // The dialog is hidden before the code is checked, so the success, ban
                            // and error-message outcomes all clear it.
                            hideLoading();
                            AIDrawImageToTextBean imageToTextBean = GsonUtils.jsonToBean(result, AIDrawImageToTextBean.class);
                            // A code of 200 reports usage and opens the result screen with the URL
                            // as TITLE and the first result as TEXT; 406 shows the ban notice for
                            // the stored user id; any other code shows the server's message.
                            if (imageToTextBean.getCode()==200){
                                new UsageReporter(requireActivity()).report(4);
                                Intent intent = new Intent(requireActivity(), AIDrawImageToTextResultActivity.class);
                                intent.putExtra("TITLE", url);
                                intent.putExtra("TEXT", imageToTextBean.getData().getResults().get(0));
                                startActivity(intent);
                                runOnUi(()->{
                                    hideAisleTv();
                                });
                            }else if (imageToTextBean.getCode()==406){
                                BanManager.getInstance().showBanNotice(requireActivity(), AppDataStore.getInstance().userId);
                            } else {
                                showToast(imageToTextBean.getMessage());
                            }
                        }

                        @Override
                        public void onError(String code, String error) {
                            ApiCallback.super.onError(code,error);
                            hideLoading();
                            showToast("生成失败 ");
                        }
                    });
                }

                @Override
                public void onError(String code, String error) {
                    ApiCallback.super.onError(code,error);
                    hideLoading();
                    showToast("上传失败 ");
                }
            });
        }else {
            showToast("请上传参考图！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("requestCode = " +requestCode+";resultCode = "+resultCode);
        if (requestCode==900){
            // A null data intent leaves the earlier selection as it was.
            if (data != null) {
                // This assignment happens before the check below, so a result whose list is
                // missing or empty still replaces the earlier selection, while the preview keeps
                // showing the old image.
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia != null && !selectedMedia.isEmpty()){
                    mAddImageTv.setVisibility(View.GONE);
                    ImageLoader.with(requireContext()).centerCrop().load(selectedMedia.get(0).path).into(mUpImageIv);
                }
            }
        }else if (requestCode==1000) {
            // For request 1000 the permission is checked again, and the picker opens only if it
            // has now been granted.
            if (PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                openImagePicker();
            } else {
                showToast("本功能需要SD卡写入读取权限");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // from the container.
        View view = inflater.inflate(R.layout.fragment_ai_draw_image_to_text,null);
        ButterKnife.bind(this,view);

        // This registration is paired with the unregister in onDestroyView. Without that, the bus
        // would keep delivering "refresh" events to a dead view, and a view made again would
        // register a second time.
        RxBus.get().register(this);

        initView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCallbacks();
    }

    /**
     * Runs on the main thread, so the views can be changed directly; any event type other than
     * "userinfo" is ignored.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")}
    )
    public void onRefresh(RefreshEvent event){
        if(event.type.equals("userinfo")){

            hideAisleTv();

        }
    }

    @OnClick({R.id.submit_gv, R.id.up_image_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_gv:
                // Submit checks run in order: login, then quota, then selection, then encoding. A
                // failed check stops before any request is made.
                if (AppDataStore.getInstance().isLoggedIn()) {
                    //检查是否有空余套餐
                    VipHelper vipHelper = VipHelper.getInstance();
                    // A VIP user skips the quota check; for anyone else, a remaining count of 0 or
                    // below opens the charge screen instead of generating.
                    if(!vipHelper.isVip() && ImageLimitHelper.getInstance().getRemaining() <=0){
                        startActivity(new Intent(requireActivity(), ChargeActivity.class));
                        return;
                    }

                    if (selectedMedia!=null && !selectedMedia.isEmpty()){
                        try{
                            // The file is read and encoded in the click handler, before the
                            // loading dialog appears; a read error shows "上传失败 " and starts no
                            // request.
                            generateFromImage(encodeImageBase64(selectedMedia.get(0).path,true));
                        }catch (IOException e){
                            e.printStackTrace();
                            showToast("上传失败 ");
                        }

                    }else {
                        showToast("请选择图片！");
                    }
                } else {
                    Utils.goLogin(getActivity());
                }
                break;
            case R.id.up_image_iv:
                // The permission is checked on every tap, so a revoked permission sends the user
                // back through the explanation flow.
                if (!PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> explanations = new ArrayList<>();
                    explanations.add("存储权限用于图生文模块获取手机本地图片，以便用户进行选择图片上传!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(requireActivity(), explanations, permissions);
                } else {
                    openImagePicker();
                }
                break;
        }
    }

    /**
     * Reads the whole file into memory, with calls that every API level the app runs on has.
     */
    String encodeImageBase64(String imagePath, boolean encodeUrl) throws IOException {
        //读取图片字节数组
        byte[] bytes;
        // Example: a 4-byte file gives ceil(4/3)*4 = 8 Base64 characters, ending in two "="
        // padding signs. URL encoding turns these into "%3D%3D", and any "+" or "/" becomes "%2B"
        // or "%2F".
        try (RandomAccessFile file = new RandomAccessFile(imagePath, "r")) {
            bytes = new byte[(int) file.length()];
            file.readFully(bytes);
        }
        // NO_WRAP keeps the output on one line, so no newline characters end up in the URL-encoded
        // string.
        String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return URLEncoder.encode(base64,"utf-8");
    }
}
