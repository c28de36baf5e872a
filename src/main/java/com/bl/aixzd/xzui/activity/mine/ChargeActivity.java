/*
 * Runs the membership purchase screen. It loads the plan list, sorts it by price, fills the plan
 * grid and header, offers a time-limited coupon on the first plan, and starts payment through one
 * of two pay clients. Control passes from initView to loadChargeList, then to handler message 1000
 * (sort, grid, header), then one second later to message 2000, which either shows a cached coupon
 * or fetches one. The fields payPrice, originalPrice, productId, couponPrice and selectedIndex are
 * shared state. Grid clicks, showCoupon and refresh events write them, and the pay dialogs read
 * them when the user confirms. The first back press may offer a coupon dialog, and after that back
 * just finishes.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bl.aixzd.AppConfig;
import com.bl.aixzd.manager.bean.BanInfo;
import com.bl.aixzd.manager.bean.ChargeInfo;
import com.bl.aixzd.network.requests.bean.CouponInfos;
import com.bl.aixzd.network.requests.bean.TextBean;
import com.bl.aixzd.account.DetailsRequest;
import com.bl.aixzd.account.ChannelReporter;
import com.bl.aixzd.account.BanManager;
import com.bl.aixzd.account.VipHelper;
import com.bl.aixzd.account.pay.DirectPayClient;
import com.bl.aixzd.account.pay.VipPayClient;
import com.bl.aixzd.api.request.ChargeListRequest;
import com.bl.aixzd.api.request.CouponFetcher;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.callback.ApiService.PermissionCallback;
import com.bl.aixzd.utils.CommonSetting;
import com.bl.aixzd.utils.ImageUtil;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.chat.adapter.rv.NoScrollLinearLayoutManager;
import com.bl.aixzd.chat.adapter.rv.EvaluationAdapter;
import com.bl.aixzd.xzui.adapter.VipChargeAdapter;
import com.bl.aixzd.xzui.dialog.EquityDialog;
import com.bl.aixzd.xzui.dialog.PayDialog;
import com.bl.aixzd.xzui.dialog.ShowVipXieyiDialog;
import com.bl.aixzd.xzui.dialog.UseCouponDialog;
import com.bl.aixzd.xzui.dialog.TipDialog;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.jni.curl.utils.CryptographicUtils;
import com.my.baseutils.image.ImageLoader;
import com.my.baseutils.util.DateUtils;
import com.my.baseutils.widget.CircleImageView;
import com.my.baseutils.widget.GradientView;
import com.my.baseutils.widget.GridViewForScrollView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The membership charge screen. */
public class ChargeActivity extends BaseActivity {
  @BindView(com.bl.aixzd.R.id.m_head_iv)
  CircleImageView mHeadIv;
  @BindView(com.bl.aixzd.R.id.m_name_tv)
  TextView mNameTv;
  @BindView(com.bl.aixzd.R.id.m_viptime_tv)
  TextView mVipTimeTv;
  @BindView(com.bl.aixzd.R.id.m_ban_iv)
  TextView mBanTv;
  @BindView(com.bl.aixzd.R.id.m_vip_gv)
  GridViewForScrollView mVipGv;
  @BindView(com.bl.aixzd.R.id.membership_agreement_tv)
  TextView mMembershipAgreementTv;
  @BindView(com.bl.aixzd.R.id.m_tip_tv)
  TextView mTipTv;
  @BindView(com.bl.aixzd.R.id.m_agree_iv)
  ImageView mChoiceIv;
  /**
   * updatePayButton rewrites this label from the current payPrice each time the selection or
   * discount changes.
   */
  @BindView(com.bl.aixzd.R.id.m_pay_tv)
	GradientView mPayTv;
  @BindView(com.bl.aixzd.R.id.m_get_coupon_ll)
  LinearLayout mCouponLl;
  @BindView(com.bl.aixzd.R.id.m_coupon_name_tv)
  TextView mCouponNameTv;
  @BindView(com.bl.aixzd.R.id.m_coupon_price_tv)
	TextView mCouponPriceTv;
  /**
   * Counts down to the coupon's end_time and posts "coupon_over" on the bus when it reaches zero.
   */
  @BindView(com.bl.aixzd.R.id.m_coupon_time_tv)
  CountdownView mCouponTimeTv;
  @BindView(com.bl.aixzd.R.id.m_root_ll)
	LinearLayout mRootLl;
  @BindView(com.bl.aixzd.R.id.m_title_tv)
  TextView mTitleTv;
  @BindView(com.bl.aixzd.R.id.user_evaluation_rv)
  RecyclerView mUserEvaluationRv;
  @BindView(com.bl.aixzd.R.id.scrollview)
  NestedScrollView scrollview;
	/**
	 * Amount passed to the pay clients as a decimal string. It is null until the plan list has
	 * loaded, which showPayDialog checks. It holds the promotion price of the selected plan, less
	 * couponPrice when plan 0 is selected.
	 */
	String payPrice;
	/**
	 * The adapter's selectedPosition is what grid clicks compare against to ignore a tap on the
	 * already-selected plan.
	 */
	VipChargeAdapter vipAdapter;
	EvaluationAdapter evaluationAdapter;
  /** 原始价格 */
  String originalPrice;
  String amountText;
  /**
   * Set by refreshUserView from CommonSetting; only "1" is treated as an active membership there.
   */
  String vipStatus;
  /** 优惠券 */
  CouponInfos coupon;
  /**
   * Discount amount as a decimal string, with "0" meaning no discount. It is subtracted with
   * BigDecimal, so it must always hold a parsable number.
   */
  String couponPrice;
	/**
	 * Product id sent to the pay clients in showPayDialog; it follows the selected grid item.
	 */
	String productId;
  /**
   * Replaced as a whole by the load callback and shared with VipHelper. After sorting, index 0 is
   * the highest-priced plan, which is the one the coupon applies to.
   */
  private List<ChargeInfo> chargeList = new ArrayList<>();

  /**
   * When true, back finishes the screen at once. It is set when a cached coupon is shown, when the
   * one-time coupon flag is already stored, or on the first back press.
   */
  boolean couponShown = false;
  /**
   * Index into chargeList of the chosen plan. It starts at 0, so a coupon discount applies to the
   * default selection.
   */
  int selectedIndex = 0;
  /**
   * Agreement checkbox state. Paying without it opens the agreement dialog first, and accepting
   * there or paying from the coupon dialog sets it.
   */
  boolean agreed = false;

  /**
   * Builds the fixed list of five sample reviews for the evaluation list. Each one passes a name,
   * text, an int and an avatar resource to TextBean.
   */
  private List<TextBean> buildReviews() {
    List<TextBean> res = new ArrayList<>();
    res.add(
        new TextBean(
            "TechGuru",
            "这个App真是太棒了！提供了丰富的助手，问答写作很流畅，让我工作效率大大提升！",
            1,
            com.bl.aixzd.R.mipmap.ic_chat_ai_head));
    res.add(new TextBean("学无止境", "非常感谢开发者的辛勤努力。工具很多，质量也很高，真是一款不可或缺的工具！", 2, com.bl.aixzd.R.mipmap.ic_chat_ai_head));
    res.add(
        new TextBean(
            "TechSavvy",
            "App界面友好，操作简单。无论是学习还是工作，都有符合我的需求。",
            3,
            com.bl.aixzd.R.mipmap.ic_chat_ai_head));
    res.add(
        new TextBean(
            "FriendlyUser",
            "智能AI助手App的性价比非常高，功能丰富，而且价格相对同类产品来说非常实惠。感谢团队的辛勤工作！",
            4,
            com.bl.aixzd.R.mipmap.ic_chat_ai_head));
    res.add(
        new TextBean(
            "旅游爱好者",
            "使用这个App已经成为我工作中的习惯，我已经不知不觉地依赖它！",
            4,
            com.bl.aixzd.R.mipmap.ic_chat_ai_head));
    return res;
  }

  
  /**
   * Layout resource handed to BaseActivity for this screen.
   */
  @Override
  protected int getLayoutId() {
    return com.bl.aixzd.R.layout.activity_charge_material_new;
  }

  /**
   * All setup for this screen runs in initView, so this hook is left empty.
   */
  @Override
  protected void initData() {}

  /**
   * Sequences the two load steps: 1000 once the plan list has arrived, and 2000 for the coupon.
   * The no-argument Handler binds to the looper of the thread that constructs the activity, and
   * onDestroy removes any pending messages.
   */
  @SuppressLint("HandlerLeak")
  final Handler handler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          // Once the activity is finishing, pending steps are dropped so they do not touch views
          // that are going away.
          if (isFinishing()) {
            return;
          }
          switch (msg.what) {
            case 1000:
              // Sorted in place before the grid is built, because the coupon logic and the
              // defaults all assume index 0 is the first plan shown.
              sortByPriceDesc(chargeList);
              setupVipGrid();
              refreshUserView();
              // The cached coupon is loaded one second after the grid is built. showCoupon reads
              // chargeList.get(0), so it must never run before the list is filled, nor for an
              // empty one.
              if (chargeList.size() > 0) {
                handler.sendEmptyMessageDelayed(2000, 1000);
              }
              break;
            case 2000:
              loadCachedCoupon();
              break;
          }
        }
      };

  /**
   * Fills the header from AppDataStore: name, ban label, avatar and membership line for a
   * logged-in user, or a login prompt and grey avatar otherwise. It runs from initView and again
   * after the plan list loads.
   */
  @SuppressLint("SetTextI18n")
  private void refreshUserView() {

    if (com.bl.aixzd.network.db.AppDataStore.getInstance().isLoggedIn()) {
      // The stored deviceId is preferred. When it is empty, the id comes from Utils.getDeviceId.
      CryptographicUtils cutils = new CryptographicUtils();
      if (StringUtil.isEmpty(com.bl.aixzd.network.db.AppDataStore.getInstance().deviceId)) {
        cutils.setDeviceId(Utils.getDeviceId(this));
      } else {
        cutils.setDeviceId(com.bl.aixzd.network.db.AppDataStore.getInstance().deviceId);
      }

      // The name falls back from nickname to phone to email. A nickname that is the
      // literal string "null" is treated as missing.
      if (StringUtil.isNotEmpty(com.bl.aixzd.network.db.AppDataStore.getInstance().nickname)
          && !com.bl.aixzd.network.db.AppDataStore.getInstance().nickname.equals("null")) {
        mNameTv.setText(com.bl.aixzd.network.db.AppDataStore.getInstance().nickname);
      } else if ((StringUtil.isNotEmpty(
          com.bl.aixzd.network.db.AppDataStore.getInstance().phone))) {
        mNameTv.setText(com.bl.aixzd.network.db.AppDataStore.getInstance().phone);
      } else if (StringUtil.isNotEmpty(
          com.bl.aixzd.network.db.AppDataStore.getInstance().email)) {
        mNameTv.setText(com.bl.aixzd.network.db.AppDataStore.getInstance().email);
      }

      // The ban state is only touched when BanManager holds bans. Otherwise AppConfig.banned and
      // the label keep their previous values.
      if (BanManager.getInstance().hasBans()) {
        BanInfo banInfo =
            BanManager.getInstance()
                .getBanInfo(com.bl.aixzd.network.db.AppDataStore.getInstance().userId);
        if (banInfo != null) {
          // Only state "1" shows the ban label and sets AppConfig.banned; any other state or
          // a missing record clears both.
          if (banInfo.state.equals("1")) {
            AppConfig.banned = true;
            mBanTv.setVisibility(View.VISIBLE);
          } else {
            AppConfig.banned = false;
            mBanTv.setVisibility(View.GONE);
          }
        } else {
          AppConfig.banned = false;
          mBanTv.setVisibility(View.GONE);
        }
      }

      // An image with "ID:" and the user id drawn at its top left is written to external storage
      // only when the file is missing. An existing file therefore keeps whatever id it was first
      // drawn with.
      final String filepath = Environment.getExternalStorageDirectory() + "/wyc_face";
      File file = new File(filepath);
      if (!file.exists()) {
        Bitmap bitmap =
            BitmapFactory.decodeResource(this.getResources(), com.bl.aixzd.R.mipmap.face);
        Bitmap bitmap2 =
            ImageUtil.drawTextToLeftTop(
                this,
                bitmap,
                "ID:" + com.bl.aixzd.network.db.AppDataStore.getInstance().userId,
                4,
                Color.parseColor("#000000"),
                3,
                3);
        Utils.saveBitmapFile(bitmap2, filepath);
      }
      mVipTimeTv.setVisibility(View.VISIBLE);
      String avatarProto = com.bl.aixzd.network.db.AppDataStore.getInstance().avatar;
      // An avatar is loaded only when the value is non-empty and not the literal "null"; otherwise
      // the view keeps its current image.
      if (avatarProto != null
          && !avatarProto.isEmpty()
          && !avatarProto.equals("null")) {
        ImageLoader.with(this).asBitmap().load(avatarProto).into(mHeadIv);
      }
      vipStatus = CommonSetting.instance().getVipStatus();
      if (StringUtil.isEmpty(vipStatus)) {
        mVipTimeTv.setText("开通会员尊享高级特权");
      } else {
        if (vipStatus.equals("1")) {
          //会员
          String vipTime = CommonSetting.instance().getVipEndTime();
          // An empty end time leaves the membership line unchanged.
          if (StringUtil.isEmpty(vipTime)) {
          } else if (vipTime.length() > 9) {
            String s1 = vipTime.substring(0, 4);
            int vipYear = Integer.parseInt(s1);
            String s2 = DateUtils.format(System.currentTimeMillis() / 1000 + "", "yyyy");
            int nowYear = Integer.parseInt(s2);
            if (vipYear - nowYear > 30) {
              mVipTimeTv.setText("终身会员");
            } else {
              mVipTimeTv.setText("会员到期时间:" + vipTime.substring(0, 10));
            }
          }
        } else {
          mVipTimeTv.setText("开通会员尊享高级特权");
        }
      }
    } else {
      // Logged out: the membership line is hidden and the avatar reset, and the device id is still
      // set from Utils.getDeviceId.
      mNameTv.setText("请登录");
      mVipTimeTv.setVisibility(View.GONE);
      CryptographicUtils cutils = new CryptographicUtils();
      cutils.setDeviceId(Utils.getDeviceId(this));
      mHeadIv.setImageResource(com.bl.aixzd.R.mipmap.icon_head_gray);
    }
  }

  /** 排序 降序 */

  @SuppressLint("SuspiciousIndentation")
  private static List<ChargeInfo> sortByPriceDesc(List<ChargeInfo> list) {
    if (list == null) {
      return new ArrayList<>();
    }
    for (int i = 0; i < list.size() - 1; i++) {
      for (int j = 1; j < list.size() - i; j++) {
        Double s1 = Double.valueOf(Double.parseDouble(list.get(j - 1).getPrice()));
        Double s2 = Double.valueOf(Double.parseDouble(list.get(j).getPrice()));
        if (s1.compareTo(s2) < 0) {
          ChargeInfo temp = list.get(j - 1);
          list.set(j - 1, list.get(j));
          list.set(j, temp);
        }
      }
    }
    return list;
  }

  /**
   * Reads the coupon JSON cached under "vip_coupon". A missing, null-parsed or expired coupon is
   * cleared and fetchCoupon runs; a valid one is shown at once and marks couponShown.
   */
  private void loadCachedCoupon() {
    String s = (String) SPUtils.get("vip_coupon", "");
    if (StringUtil.isEmpty(s)) {
      couponShown = false;
      fetchCoupon();
    } else {
      coupon = new Gson().fromJson(s, CouponInfos.class);
      if (coupon == null) {
        couponShown = false;
        SPUtils.remove("vip_coupon");
        fetchCoupon();
      } else {
        // A missing end_time becomes "0", which is always in the past, so such a coupon is treated
        // as expired and removed.
        if (StringUtil.isEmpty(coupon.end_time)) {
          coupon.end_time = "0";
        }
        // end_time is compared in epoch seconds; a remaining time of exactly 0 still counts as
        // valid.
        long time = Long.parseLong(coupon.end_time) - System.currentTimeMillis() / 1000;
        if (time < 0) {
          couponShown = false;
          SPUtils.remove("vip_coupon");
          fetchCoupon();
        } else {
          couponShown = true;
          showCoupon();
        }
      }
    }
  }

  /**
   * PayDialog picks a pay type and Utils.showPayTip asks for confirmation. Only arg 1 pays: pay
   * type 1 goes to DirectPayClient and any other type to VipPayClient. productId, payPrice and
   * originalPrice are read inside the innermost callback, so they take their values at
   * confirmation time.
   */
  private void showPayDialog() {
    // Until a plan has loaded there is no price to pay.
    if (payPrice == null) {
      showToast("会员套餐未加载，请稍后重试");
      return;
    }
    PayDialog dialog = new PayDialog(ChargeActivity.this);
    dialog.setItemsClickListener(
        new ItemsClickListener() {
          @Override
          public void onItemsClick(int payType) {

            Utils.showPayTip(
                ChargeActivity.this,
                payType,
                new ItemsClickListener() {
                  @Override
                  public void onItemsClick(int arg) {
                    if (arg == 1) {
                      if (payType == 1) {
                        DirectPayClient.getInstance(ChargeActivity.this)
                            .pay(
                                productId,
                                "2",
                                Double.parseDouble(payPrice),
                                Double.parseDouble(originalPrice),
                                1,
                                ChargeActivity.this);
                      } else {
                        VipPayClient.getInstance(ChargeActivity.this)
                            .pay(
                                productId,
                                "2",
                                Double.parseDouble(payPrice),
                                Double.parseDouble(originalPrice),
                                1,
                                ChargeActivity.this);
                      }
                    }
                  }
                });
          }
        });
    dialog.show();
  }

  /**
   * couponShown is set before branching, so the coupon dialog can appear at most once per screen.
   * A member or a logged-out user leaves on the first press.
   */
  private void handleBackPressed() {
    if (couponShown) {
      finish();
    } else {
      couponShown = true;
      if (VipHelper.getInstance().isVip()
          || !com.bl.aixzd.network.db.AppDataStore.getInstance().isLoggedIn()) {
        finish();
      } else {
        showUseCouponDialog();
      }
    }
  }

  /**
   * The stored "ShowCoupou" flag, set when the coupon dialog opens, skips the request and just
   * marks couponShown. Otherwise the first coupon from the response is kept in coupon for
   * showUseCouponDialog; this path does not show the coupon bar. On failure coupon keeps its
   * previous value.
   */
  private void fetchCoupon() {
    boolean showed = (boolean) SPUtils.get("ShowCoupou", false);
    if (showed) {
      couponShown = true;
    } else {
      new CouponFetcher(this).request(new ApiCallback() {

        @Override
        public void onSuccess(String obj) {
          CouponInfos coupons = new Gson().fromJson(obj, CouponInfos.class);
          List<CouponInfos> coupo = coupons.coupo;
          if (coupo != null && coupo.size() > 0) {
            coupon = coupons.coupo.get(0);
          }
        }

        @Override
        public void onFailed(String error) {

        }

        @Override
        public void onError(String error, String err) {
          ApiCallback.super.onError(error, err);
        }

      });
    }
  }

  /**
   * Requires a non-null coupon and a non-empty chargeList, because it reads get(0) and
   * get(selectedIndex). A member sees no bar. Otherwise it fills the price and description, checks
   * expiry, applies the discount to plan 0 if selected, and starts the countdown.
   */
  private void showCoupon() {
    if (VipHelper.getInstance().isVip()) {
      mCouponLl.setVisibility(View.GONE);
    } else {
      mCouponLl.setVisibility(View.VISIBLE);
      mCouponPriceTv.setText("" + Utils.setFormat("#.##", coupon.price));
      mCouponNameTv.setText(coupon.desc);
      long time = Long.parseLong(coupon.end_time) - System.currentTimeMillis() / 1000;
      if (time < 0) {
        mCouponLl.setVisibility(View.GONE);
      } else {
        // Kept so that a later grid click back to plan 0 can apply the discount again.
        couponPrice = coupon.price;
        if (selectedIndex == 0) {
          originalPrice = chargeList.get(0).promotionPrice;
          // For example, a promotion price of "68" and a coupon price of "10" give a payPrice of
          // "58" and an originalPrice of "68".
          payPrice =
              new BigDecimal(chargeList.get(0).getPromotionPrice()).subtract(new BigDecimal(couponPrice)).toPlainString();
        }
        // The coupon's full lifetime in seconds picks the countdown fields. Under 86400 the day
        // field is hidden, and from 86400 up it is shown; the first two branches build the same
        // config.
        long differ = Long.parseLong(coupon.end_time) - Long.parseLong(coupon.start_time);
        DynamicConfig.Builder builder = new DynamicConfig.Builder();
        if (differ < 3600) {
          builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
        } else if (differ < 86400) {//86400 秒即24小时
          builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
        } else {
          builder.setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
        }
        DynamicConfig config = builder.build();
        mCouponTimeTv.dynamicShow(config);
        updatePayButton(chargeList.get(selectedIndex));
        // start takes milliseconds, while time holds the seconds remaining.
        mCouponTimeTv.start(time * 1000);
        mCouponTimeTv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

          @Override
          public void onEnd(CountdownView countdownView) {
            // countdownView ： 就是执行count down 的view
            RxBus.get().post("refresh", new RefreshEvent("coupon_over"));
          }
        });
      }
    }
  }

  /**
   * With no coupon, back simply finishes. Otherwise the one-time flag is stored first, so later
   * fetchCoupon calls skip the request, and the dialog shows the coupon against plan 0.
   */
  private void showUseCouponDialog() {
    if (coupon == null) {
      finish();
    } else {
      SPUtils.put("ShowCoupou", true);//这个字段是只显示一次的优惠券
      UseCouponDialog dialog = new UseCouponDialog(ChargeActivity.this);
      dialog.setCouponInfo(coupon);
      dialog.setChargeInfo(chargeList.get(0));
      dialog.setOnDismissListener(
          new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog2) {
              // On dismiss, the coupon is cached and "coupon_get" is posted only if no coupon is
              // cached yet, so an existing cached coupon is never overwritten. onRefresh then
              // shows the coupon bar.
              String json = (String) SPUtils.get("vip_coupon", "");
              if (StringUtil.isEmpty(json)) {
                SPUtils.put("vip_coupon", new Gson().toJson(coupon));
                RefreshEvent event = new RefreshEvent("coupon_get");
                event.setCoupon(coupon);
                RxBus.get().post("refresh", event);
              }
            }
          });
      dialog.setListener(
          new ItemsClickListener() {
            @Override
            public void onItemsClick(int payType) {
              String s1 = chargeList.get(0).promotionPrice;
              // The coupon discounts only item 0. For example, a promotion price of "68.8" and a
              // coupon price of "10.1" give "58.7", subtracted as decimals. s1 is passed as the
              // original price.
              String s2 = new BigDecimal(chargeList.get(0).getPromotionPrice()).subtract(new BigDecimal(coupon.price)).toPlainString();
              // Paying from this dialog also ticks the agreement box. It then follows the same
              // confirm-and-pay path as showPayDialog, but always with plan 0's product and the
              // discounted price, whatever is selected in the grid.
              mChoiceIv.setImageResource(com.bl.aixzd.R.mipmap.icon_choose);
              agreed = true;
              Utils.showPayTip(
                  ChargeActivity.this,
                  payType,
                  new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int arg) {
                      if (arg == 1) {
                        if (payType == 1) {
                          DirectPayClient.getInstance(ChargeActivity.this)
                              .pay(
                                  chargeList.get(0).getProductId(),
                                  "2",
                                  Double.parseDouble(s2),
                                  Double.parseDouble(s1),
                                  1,
                                  ChargeActivity.this);
                        } else {
                          VipPayClient.getInstance(ChargeActivity.this)
                              .pay(
                                  chargeList.get(0).getProductId(),
                                  "2",
                                  Double.parseDouble(s2),
                                  Double.parseDouble(s1),
                                  1,
                                  ChargeActivity.this);
                        }
                      }
                    }
                  });
            }
          });
      dialog.show();
    }
  }

  /**
   * Every branch writes the same label, built from payPrice passed through Utils.setFormat with
   * pattern "0". A quantity other than "1", "3" or "12" is parsed as an int, so a non-numeric
   * quantity throws NumberFormatException.
   */
  private void updatePayButton(ChargeInfo chargeInfo) {
    if (chargeInfo.getQuantity().equals("1")) {
      mPayTv.setText("确认协议并支付￥" + Utils.setFormat("0", payPrice));
    } else if (chargeInfo.getQuantity().equals("3")) {
      mPayTv.setText("确认协议并支付￥" + Utils.setFormat("0", payPrice));
    } else if (chargeInfo.getQuantity().equals("12")) {
      mPayTv.setText("确认协议并支付￥" + Utils.setFormat("0", payPrice));
    } else {
      int day = Integer.parseInt(chargeInfo.getQuantity());
      if (day > 360) {
        mPayTv.setText("确认协议并支付￥" + Utils.setFormat("0", payPrice));
      } else {
        mPayTv.setText("确认协议并支付￥" + Utils.setFormat("0", payPrice));
      }
    }
  }

  /**
   * On success the list is replaced, shared with VipHelper, and message 1000 is posted so the grid
   * work runs on the handler's thread. On failure only a toast is shown and payPrice stays null.
   */
  private void loadChargeList() {
    ChargeListRequest request = new ChargeListRequest(this);
    request.fetchChargeList(
        new ChargeListRequest.ChargeListCallback() {

          @Override
          public void onSuccess(List<ChargeInfo> chargeList) {
            ChargeActivity.this.chargeList = chargeList;
            VipHelper.getInstance().setChargeList(chargeList);
            handler.sendEmptyMessage(1000);
          }

          @Override
          public void onFailed(String msg) {
            showToast(msg);
          }
        });
  }

	/**
	 * Defaults to plan 0 at its full promotion price; showCoupon may later lower payPrice. The
	 * adapter is rebuilt on each call with the current list.
	 */
	private void setupVipGrid() {
		if (chargeList.size() > 0) {
			payPrice = chargeList.get(0).getPromotionPrice();
			originalPrice = payPrice;
			productId = chargeList.get(0).getProductId();
			updatePayButton(chargeList.get(0));
		}
		vipAdapter = new VipChargeAdapter(this);
		vipAdapter.setData(chargeList);
		mVipGv.setAdapter(vipAdapter);
		mVipGv.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@SuppressLint({"DefaultLocale", "SetTextI18n"})
					@Override
					public void onItemClick(
							AdapterView<?> parent, View view, int position, long id) {
						// A tap on the already-selected plan changes nothing.
						if (vipAdapter.selectedPosition != position) {
							selectedIndex = position;
							payPrice = chargeList.get(position).getPromotionPrice();
							originalPrice = payPrice;
							productId = chargeList.get(position).getProductId();
              // Plan 0 applies couponPrice again. For example, "98" minus "10" gives "88", while
              // "98" minus the default "0" leaves "98". Other plans pay their full promotion
              // price.
              if(position == 0){
                originalPrice = chargeList.get(0).promotionPrice;
                payPrice = new BigDecimal(chargeList.get(0).getPromotionPrice()).subtract(new BigDecimal(couponPrice)).toPlainString();
              }
              updatePayButton(chargeList.get(position));
							// The adapter's own selection is updated and redrawn so the highlight
							// follows the click.
							vipAdapter.selectedPosition = position;
							vipAdapter.notifyDataSetChanged();
						}
					}
				});
	}

  /**
   * Opens a tip dialog with a consumer-law excerpt and a single dismiss button.
   */
  ClickableSpan consumerRightsSpan =
      new ClickableSpan() {
        //此处为消费者权益保护法的点击事件
        @Override
        public void onClick(View widget) {
          TipDialog dialog = new TipDialog(ChargeActivity.this);
          dialog.setTitle("消费者权益保护法");
          dialog.setContent(
              "第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n（一）消费者定作的；\n（二）鲜活易腐的；\n（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n（四）交付的报纸、期刊。");
          dialog.setButton("知道了", com.bl.aixzd.R.drawable.bg_tip, com.bl.aixzd.R.color.white, null);
          dialog.show();
        }
      };

  /**
   * Opens the membership benefits dialog, which a tap outside it can close.
   */
  ClickableSpan equityRightsSpan =
      new ClickableSpan() {
        // 会员权益弹窗
        @Override
        public void onClick(@NonNull View widget) {
          Dialog dialog = new EquityDialog(ChargeActivity.this);
          dialog.setCanceledOnTouchOutside(true);
          dialog.show();
        }
      };

  /**
   * Builds the same dialog as consumerRightsSpan; this is the instance attached to the tips text
   * in initView.
   */
  ClickableSpan consumerRightsSpanAlt =
      new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          TipDialog dialog = new TipDialog(ChargeActivity.this);
          dialog.setTitle("消费者权益保护法");
          dialog.setContent(
              "第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n（一）消费者定作的；\n（二）鲜活易腐的；\n（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n（四）交付的报纸、期刊。");
          dialog.setButton("知道了", com.bl.aixzd.R.drawable.bg_tip, com.bl.aixzd.R.color.white, null);
          dialog.show();
        }
      };

  @Override
  protected void initView() {
    // Registered first so that "refresh" events posted later, such as coupon_get and coupon_over,
    // reach onRefresh; onDestroy unregisters.
    RxBus.get().register(this);
    applyStatusBarPadding(mRootLl);
    mTitleTv.setText("会员");
    mMembershipAgreementTv.setText(Html.fromHtml("开通前请阅读<font color='#EDCE94'>《会员协议》</font>"));
    mRootLl.setBackgroundResource(com.bl.aixzd.R.color.transparent);
    // couponPrice must be a number before the list arrives, because picking item 0 subtracts it.
    // With "0", the pay price stays equal to the promotion price.
    couponPrice = "0";
    // The request runs asynchronously, and the rest of the view setup does not wait for it.
    loadChargeList();

    final String red = "#FF3661";
    final String blue = "#5490FF";
    String tips =
            "1、开通会员后不支持退款，请试用满意后再购买。(虚拟产品不支持退款，详情请查看《消费者权益保护法》)"
                +"\n2、会员享有权益，点击查看。"
                +"\n3、若开通会员后10分钟内会员仍然没有到账，请跳转会员中心界面刷新会员或联系客服。"
                +"\n4、会员时长中,1个月=30天。"
                +"\n5、如有其他疑问，请联系客服";

    SpannableStringBuilder style = new SpannableStringBuilder(tips);
    // These offsets index into tips by char: 7–12 is "不支持退款", 39–49 is "《消费者权益保护法》" including both
    // brackets, and 60–64 is "点击查看". Any edit to the text before or inside these ranges must shift
    // all the numbers to match.
    style.setSpan(
        new ForegroundColorSpan(Color.parseColor(red)), 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    style.setSpan(new StyleSpan(Typeface.BOLD), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    style.setSpan(new StyleSpan(Typeface.BOLD), 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    style.setSpan(consumerRightsSpanAlt, 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    style.setSpan(equityRightsSpan, 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    style.setSpan(
        new ForegroundColorSpan(Color.parseColor(blue)), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    style.setSpan(
        new ForegroundColorSpan(Color.parseColor(blue)), 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // LinkMovementMethod is what lets the ClickableSpans in the tips text receive taps.
    mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
    mTipTv.setText(style);

    // Called with an empty argument and a null callback, so nothing on this screen reacts to its
    // result.
    DetailsRequest.getInstance(this).fetch("", null);

    evaluationAdapter = new EvaluationAdapter(this, com.bl.aixzd.R.layout.item_user_evaluation);
    evaluationAdapter.setData(buildReviews());
    mUserEvaluationRv.setLayoutManager(new NoScrollLinearLayoutManager(this));
    mUserEvaluationRv.setAdapter(evaluationAdapter);
    // The header is filled at once from stored data, and refreshed again once the plan list
    // arrives.
    refreshUserView();
  }

  @Override
  public void onBackPressed() {
    // The hardware back key goes through the same one-time coupon logic as the back icon.
    handleBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops pending 1000/2000 messages so no load step runs after the activity is destroyed.
    handler.removeCallbacksAndMessages(null);
    RxBus.get().unregister(this);
    clearCallbacks();
  }

  @Subscribe(
      thread = EventThread.MAIN_THREAD,
      tags = {
        @Tag("refresh"),
      })
  public void onRefresh(RefreshEvent event) {
    String type = event.type;
    if (type.equals("coupon_get")) {
      showCoupon();
    } else if (type.equals("coupon_over")) {
      // The coupon has run out: its bar goes and item 0 is paid at its full price again.
      mCouponLl.setVisibility(View.GONE);
      couponPrice = "0";
      if (selectedIndex == 0) {
        // With plan 0 selected, originalPrice holds its promotion price, set by setupVipGrid,
        // showCoupon or a grid click, so payPrice returns to the full amount.
        payPrice = originalPrice;
        updatePayButton(chargeList.get(0));
      }
    } else if (!type.equals("userinfo") && type.equals("pay_vip_success")) {

      if (StringUtil.isEmpty(AppConfig.channel)) {
        AppConfig.channel = Utils.getAppChannel();
      }

      // payPrice is read at event time, so it is the last selected, possibly discounted, amount.
      ChannelReporter.getInstance().reportRegister(this, payPrice);
    }
  }

  @OnClick({
    com.bl.aixzd.R.id.m_pay_tv,
    com.bl.aixzd.R.id.m_back_iv,
    com.bl.aixzd.R.id.m_head_iv,
    com.bl.aixzd.R.id.m_name_tv,
    com.bl.aixzd.R.id.m_agree_iv,
    com.bl.aixzd.R.id.membership_agreement_tv
  })
  public void onViewClicked(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
      // Toggles the agreement checkbox image and the agreed flag together.
      case com.bl.aixzd.R.id.m_agree_iv:
        if (agreed) {
          agreed = false;
          mChoiceIv.setImageResource(com.bl.aixzd.R.mipmap.icon_unchoose);
        } else {
          mChoiceIv.setImageResource(com.bl.aixzd.R.mipmap.icon_choose);
          agreed = true;
        }
        break;
      case com.bl.aixzd.R.id.m_back_iv:
        handleBackPressed();
        break;
      // A tap on the avatar or the name opens the profile when logged in and the login flow
      // otherwise.
      case com.bl.aixzd.R.id.m_head_iv:
        case com.bl.aixzd.R.id.m_name_tv:
        if (com.bl.aixzd.network.db.AppDataStore.getInstance().isLoggedIn()) {
          intent.setClass(ChargeActivity.this, UserInfoActivity.class);
          startActivity(intent);
        } else {
          Utils.goLogin(ChargeActivity.this);
        }
        break;
      // Logged out shows a login prompt. Logged in without agreement opens the agreement dialog,
      // whose accept ticks the box and continues to the pay dialog. With agreement, the pay dialog
      // opens directly.
      case com.bl.aixzd.R.id.m_pay_tv:
        if (com.bl.aixzd.network.db.AppDataStore.getInstance().isLoggedIn()) {
          //未选择同意协议
          if (!agreed) {
            ShowVipXieyiDialog dialog = new ShowVipXieyiDialog(ChargeActivity.this);
            dialog.setCallback(
                new PermissionCallback() {
                  @Override
                  public void callBack() {
                    mChoiceIv.setImageResource(com.bl.aixzd.R.mipmap.icon_choose);
                    agreed = true;
                    showPayDialog();
                  }

                  @Override
                  public void onDenied(boolean tuijian) {
                    // Declining defers to the interface's default onDenied, and the pay dialog is
                    // not opened.
                    PermissionCallback.super.onDenied(tuijian);
                  }
                });
            dialog.show();
          } else {
            showPayDialog();
          }
        } else {
          Utils.showTip(
              ChargeActivity.this,
              "您尚未登录，请先登录!",
              "取消",
              "登录",
              new ItemsClickListener() {
                @Override
                public void onItemsClick(int arg) {
                  // Only arg 1 from the prompt leads to the login screen.
                  if (arg == 1) {
                    Utils.goLogin(ChargeActivity.this);
                  }
                }
              });
        }
        break;
      // The membership agreement opens in a web page through HelpActivity, with its title as the
      // page title.
      case com.bl.aixzd.R.id.membership_agreement_tv:
        String url = "http://www.agreement.example/newapp/default/#/pages/agreement/agreement?app=AI创作树" + "&abb=示例&c=示例工作室&type=xz";
        HelpActivity.openWebPage(this, "会员协议", url);
        break;
    }
  }
}
