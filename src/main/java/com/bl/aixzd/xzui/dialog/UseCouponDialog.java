/*
 * A payment dialog for buying a membership with a coupon: it shows a countdown to the coupon's
 * expiry, the reduced price, a choice between two payment types and an agreement checkbox. Callers
 * must hand in the charge data, the coupon and a listener through the setters before the first
 * show(), since onCreate reads them. Buying needs agreement first, either ticked in place or given
 * through a ShowVipXieyiDialog, and then confirm() reports the chosen payType to the listener.
 * Both buying and closing store the coupon in SPUtils and post an RxBus "refresh" event when none
 * is stored yet.
 */
package com.bl.aixzd.xzui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bl.aixzd.R;
import com.bl.aixzd.account.AppConfig;
import com.bl.aixzd.manager.bean.ChargeInfo;
import com.bl.aixzd.network.requests.bean.CouponInfos;
import com.bl.aixzd.api.ApiService;
import com.bl.aixzd.callback.ApiService.PermissionCallback;
import com.bl.aixzd.utils.CommonConfig;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.activity.mine.HelpActivity;
import com.google.gson.Gson;
import com.my.baseutils.util.DateUtils;
import com.my.baseutils.widget.GradientView;

public class UseCouponDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.m_alipay_iv)
    ImageView mAlipayIv;
    @BindView(R.id.m_buy_tv)
    GradientView mBuyTv;
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;
    @BindView(R.id.m_wechat_iv)
    ImageView mWechatIv;
    @BindView(R.id.m_xieyi_tv)
    TextView mXieyiTv;
    @BindView(R.id.m_coupon_time_tv)
    CountdownView mCouponTimeTv;
    @BindView(R.id.m_price_tv)
    TextView mPriceTv;
    @BindView(R.id.m_discount_tv)
    TextView mDiscountTv;
    @BindView(R.id.m_discount_price_tv)
    TextView mDiscountPriceTv;
    @BindView(R.id.m_old_price_tv)
    TextView mOldPriceTv;

    Context context;
    ChargeInfo chargeInfo;
    CouponInfos couponInfo;
    @BindView(R.id.original_price_tv)
    TextView originalPriceTv;
    ApiService.ItemsClickListener listener;
    String couponFilePath;
    //默认支付宝支付
    int payType = 2;
    int position = 0;

    /**
     * Whether the membership agreement has been accepted; it gates the buy button.
     */
    boolean agreed = false;

    public UseCouponDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Saves the coupon only when the "vip_coupon" key is empty, so an earlier stored coupon is
     * never overwritten and the "coupon_get" event goes out once.
     */
    private void confirm() {
        String coupon = (String) SPUtils.get("vip_coupon", "");
        if (StringUtil.isEmpty(coupon)) {
            SPUtils.put("vip_coupon", new Gson().toJson(couponInfo));
            RefreshEvent refreshEvent = new RefreshEvent("coupon_get");
            refreshEvent.setCoupon(couponInfo);
            com.hwangjr.rxbus.RxBus.get().post("refresh", refreshEvent);
        }
        // listener must have been set, as it is called with no null check.
        listener.onItemsClick(payType);
        dismiss();
    }

    /**
     * Exactly one of the two icons shows as chosen, the one matching payType.
     */
    private void refreshPayIcons() {
        mWechatIv.setImageResource(payType == 1 ? R.mipmap.icon_coupon_choice
                : R.mipmap.icon_unchoose);
        mAlipayIv.setImageResource(payType == 2 ? R.mipmap.icon_coupon_choice
                : R.mipmap.icon_unchoose);

    }

    @Override
    @OnClick({R.id.m_alipay_ll, R.id.m_buy_tv, R.id.m_wechat_ll,
            R.id.m_close_iv, R.id.m_choice_iv, R.id.m_xieyi_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_alipay_ll:
                payType = 2;
                refreshPayIcons();
                break;
            case R.id.m_buy_tv:
                // When not agreed, the purchase goes on only from the agreement dialog's callBack,
                // which ticks the box, sets agreed and then confirms.
                if (!agreed) {
                    ShowVipXieyiDialog showVipXieyiDialog = new ShowVipXieyiDialog(context);
                    showVipXieyiDialog.setCallback(new PermissionCallback() {
                        @Override
                        public void callBack() {
                            mChoiceIv.setImageResource(R.mipmap.icon_choose);
                            agreed = true;
                            confirm();
                        }

                        @Override
                        public void onDenied(boolean z) {
                            // A refusal just runs the interface's default handling; agreed stays
                            // false and nothing is paid.
                            PermissionCallback.super.onDenied(z);
                        }
                    });
                    showVipXieyiDialog.show();
                } else {
                    confirm();
                }
                break;
            case R.id.m_choice_iv:
                // Toggles agreement by hand; the ticked icon here differs from the one set after
                // agreeing through the agreement dialog.
                if (agreed) {
                    agreed = false;
                    mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                    agreed = true;
                }
                break;
            case R.id.m_wechat_ll:
                payType = 1;
                refreshPayIcons();
                break;
            case R.id.m_close_iv:
                // Closing stores and announces the coupon in the same way as confirm(), but does
                // not call the listener.
                String coupon = (String) SPUtils.get("vip_coupon", "");
                if (StringUtil.isEmpty(coupon)) {
                    SPUtils.put("vip_coupon", new Gson().toJson(couponInfo));
                    RefreshEvent refreshEvent = new RefreshEvent("coupon_get");
                    refreshEvent.setCoupon(couponInfo);
                    com.hwangjr.rxbus.RxBus.get().post("refresh", refreshEvent);
                }
                dismiss();
                break;
            case R.id.m_xieyi_tv:
                HelpActivity.openWebPage((Activity) context, "会员协议",
                        "http://www.app.example/newapp/default/#/pages/agreement/agreement?app=AI创作树&abb=Example&c=ExampleCorp&type=xz");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_coupon);
        ButterKnife.bind(this);

        // Width is the screen width minus 40dp, so 20dp on each side; height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 40), WindowManager.LayoutParams.WRAP_CONTENT);

        if (couponInfo != null) {
            // Expiry is computed only on first use; once end_time is filled in, later shows keep
            // the same deadline.
            if (StringUtil.isEmpty(couponInfo.end_time)) {
                couponInfo.start_time = "" + (System.currentTimeMillis() / 1000);

                // The duration is added to the start time in seconds, so it is used as a number of
                // seconds.
                int couponDuration = AppConfig.getInstance().getCouponDuration();
                long startTime = Long.parseLong(couponInfo.start_time);
                long endTimeFixed = startTime + couponDuration;
                couponInfo.end_time = "" + endTimeFixed;

                // The server end time is compared directly with endTimeFixed, so both must share a
                // unit; the earlier of the two wins. Example: start 1000, duration 3600 gives
                // 4600; a server end of 4000 gives l = -600, so end_time becomes 4000.
                long endTimeServer = Long.parseLong(DateUtils.parse(couponInfo.endtime, "yyyy-MM-dd HH:mm:ss"));
                long l = endTimeServer - endTimeFixed;
                if (l > 0) {
                    couponInfo.end_time = "" + endTimeFixed;
                } else {
                    couponInfo.end_time = "" + endTimeServer;
                }

            }
            // Total coupon span, which picks the countdown format; only spans of a day or more
            // show the day field. With the example above, 4000 - 1000 = 3000 stays under 3600.
            long timeNode = Long.parseLong(couponInfo.end_time) - Long.parseLong(couponInfo.start_time);
            DynamicConfig.Builder eventConfig = new DynamicConfig.Builder();
            //倒计时时间小于一小时
            if (timeNode < 60 * 60) {
                eventConfig.setShowDay(false)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);
            } else if (timeNode < 24 * 60 * 60) {
                eventConfig.setShowDay(false)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);
            } else {
                eventConfig.setShowDay(true)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);
            }
            DynamicConfig countdownConfig = eventConfig.build();
            mCouponTimeTv.dynamicShow(countdownConfig);
            long l = Long.parseLong(couponInfo.end_time);
            // Remaining seconds from now to the stored end time, turned into milliseconds for
            // CountdownView.
            long residueTime = l - System.currentTimeMillis() / 1000;
            //毫秒
            mCouponTimeTv.start(residueTime * 1000);
            mPriceTv.setText("已减￥" + Utils.setFormat("#.##", couponInfo.price));
            mDiscountTv.setText("￥");
            String xieyiStr = "开通前请阅读" + "<font color='#5490FF'>《会员协议》</font>";
            mXieyiTv.setText(Html.fromHtml(xieyiStr));
            // chargeInfo must be set whenever couponInfo is, or this line fails. Example:
            // promotionPrice "30" and price "10" give the string "20.0", which setFormat then
            // formats for the label and the buy button.
            String discountPrice = "" + (Float.parseFloat(chargeInfo.promotionPrice) - Float.parseFloat(couponInfo.price));
            mDiscountPriceTv.setText("" + Utils.setFormat("#.##", discountPrice));
            mBuyTv.setText("确认协议并支付￥" + Utils.setFormat("#.##", discountPrice));
            mOldPriceTv.setText(chargeInfo.promotionPrice);
            mOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加上删除线
            originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加上删除线
            mOldPriceTv.getPaint().setAntiAlias(true);//抗锯齿
        }
        // Read on every create, whether or not a coupon was given.
        couponFilePath = CommonConfig.getCouponFilePath();

    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Needed before show(): onCreate reads promotionPrice from it.
     */
    public void setChargeInfo(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    /**
     * When null, onCreate skips the countdown and price setup entirely.
     */
    public void setCouponInfo(CouponInfos couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setListener(ApiService.ItemsClickListener listener) {
        this.listener = listener;
    }
}
