/*
 * Builds a form from the list of CreaterInfo entries passed in the launching Intent, adding one
 * inflated row per entry to the layout container: entries of type 1 become option grids and every
 * other type becomes a text input. Every row writes its current value into the conditions list at
 * the slot named by the entry's promptIndex, so that list is the state all listeners share.
 * Tapping create checks that every slot is non-empty, then checks login, then calls
 * Utils.writeRequestHelp. On success the prompt id and conditions are serialized with Gson and
 * handed to ResultShowActivity.
 */
package com.bl.aixzd.xzui.activity.creater;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.CreaterInfo;
import com.bl.aixzd.network.requests.bean.ParamsInfos;
import com.bl.aixzd.utils.ImageUtil;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.widget.ChineseNumberEditText;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.ResultShowActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.xzui.adapter.TableAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.my.baseutils.util.Toaster;
import com.my.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreaterActivity extends BaseActivity {


    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    String title;
    String promptId;
    /**
     * Read from the "creaters" Intent extra in initView; its size fixes the number of slots in
     * conditions, so the extra must be present.
     */
    List<CreaterInfo> creaters;
    String content;
    /**
     * Holds one answer per form entry and is only ever changed with set, never add, so each
     * promptIndex must lie within 0..size-1. openResultPage sends this list as the request
     * conditions.
     */
    List<String> conditions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater2;
    }

    /**
     * Inflates one input row with a null root, configures its star, hint, character counter,
     * numeric handling and delete button, and appends it to layout; only the row with index 0
     * shows the top spacer.
     */
    private void addInputItem(int index, final CreaterInfo info) {

        View v = LayoutInflater.from(this).inflate(R.layout.layout_input, null);
        View space = v.findViewById(R.id.space);

        TextView nameTv = v.findViewById(R.id.m_name_tv);
        ImageView starIv = v.findViewById(R.id.m_star_iv);

        final ChineseNumberEditText et = v.findViewById(R.id.m_input_et);
        final TextView sizeTv = v.findViewById(R.id.m_size_tv);
        final LinearLayout deleteLayout = v.findViewById(R.id.m_delete_ll);
        if (index == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        nameTv.setText(info.title);
        if (info.isShowStar) {
            starIv.setVisibility(View.VISIBLE);
        } else {
            starIv.setVisibility(View.GONE);
            // The 20px left margin takes the place of the hidden star.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 0, 0);
            nameTv.setLayoutParams(params);
        }
        et.setHint(info.hintStr);
        // The counter starts at "0/limit", but the LengthFilter is attached only for a positive
        // limit, so a limit of 0 shows "0/0" without capping the length.
        if (info.isLimitNumber) {
            sizeTv.setVisibility(View.VISIBLE);
            sizeTv.setText("0/" + info.limit);
            if (info.limit > 0) {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.limit)});
            }
        } else {
            sizeTv.setVisibility(View.GONE);
        }
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clamps numeric fields: with limit 100, typing 150 is replaced by "100", and
                // typing 0 is also replaced by "100". Empty text makes parseInt throw, and the
                // catch leaves the field empty. The setText call re-enters this watcher, but the
                // second pass sees the limit itself, which passes both checks, so the recursion
                // stops.
                if (info.isNumber && info.limit > 0) {
                    try {
                        int number = Integer.parseInt(s.toString());
                        if (number > info.limit) {
                            et.setText(info.limit + "");
                            et.setSelection(et.getText().length());
                            number = info.limit;
                        }
                        if (number == 0) {
                            et.setText(info.limit + "");
                            et.setSelection(et.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (info.isLimitNumber) {
                    sizeTv.setText(s.length() + "/" + info.limit);
                }
                // Reads from the EditText rather than from s, so after clamping the slot holds the
                // corrected value.
                conditions.set(info.promptIndex, et.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A second path from the custom widget that keeps the counter and the same conditions slot
        // in sync.
        et.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int number) {
                if (info.isLimitNumber) {
                    sizeTv.setText(number + "/" + info.limit);
                }
                conditions.set(info.promptIndex, et.getText().toString());
            }
        });
        // Numeric fields get the number keyboard and lose the delete button. The height rule below
        // runs afterwards, so a tall numeric field shows the button again.
        if (info.isNumber) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            deleteLayout.setVisibility(View.GONE);
        }
        // Heights 0 and 100 keep the layout's default. Any other value becomes a minimum height in
        // dp; for example, 200 gives a 200dp field, and because 200 exceeds 140 the field also
        // gets a delete button with a confirmation.
        if (info.inputHeight != 0 && info.inputHeight != 100) {
            et.setMinHeight(Utils.dip2px(this, info.inputHeight));
            if (info.inputHeight > 140) {
                deleteLayout.setVisibility(View.VISIBLE);
                deleteLayout.setOnClickListener(view -> showClearConfirm(info, et, view));
            }
        }
        // When the text can scroll vertically, the parent is told not to intercept touches, so
        // dragging scrolls the text instead of the page. Interception is restored on ACTION_UP.
        // Returning false lets the EditText still handle the event itself.
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Utils.canVerticalScroll(et)) {
                    //设置你最外层的布局的滑动事件请求禁止拦截点击事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    //手指抬起时恢复父布局的拦截
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        layout.addView(v);
    }

    /**
     * Position 1 is the second button. Clearing the text fires the field's text listeners, which
     * write "" into the entry's conditions slot, so create is blocked until the field is filled
     * again.
     */
    private void showClearConfirm(CreaterInfo info, ChineseNumberEditText et, View view) {


        Utils.showTip(CreaterActivity.this, "是否要清空\"" + info.title + "\"文本？", "取消", "清空", new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                if (position == 1) {
                    et.setText("");
                }
            }
        });
    }

    /**
     * Inflates an option-grid row whose choices are info.infos. Picking an option stores its text
     * in the entry's conditions slot.
     */
    private void addTableItem(int index, CreaterInfo info) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_table, null);
        View space = v.findViewById(R.id.space);
        TextView nameTv = v.findViewById(R.id.m_name_tv);
        ImageView starIv = v.findViewById(R.id.m_star_iv);
        GridViewForScrollView gridView = v.findViewById(R.id.m_table_gv);
        ConstraintLayout customLayout = v.findViewById(R.id.custom_cl);
        final ChineseNumberEditText et = v.findViewById(R.id.m_input_et);
        final TextView sizeTv = v.findViewById(R.id.m_size_tv);
        if (index == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        nameTv.setText(info.title);
        if (info.isShowStar) {
            starIv.setVisibility(View.VISIBLE);
        } else {
            starIv.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 0, 0);
            nameTv.setLayoutParams(params);
        }
        // Presets the slot to the first option, so an untouched grid already counts as answered;
        // infos needs at least one element for this index.
        conditions.set(info.promptIndex, info.infos[0]);
        TableAdapter adapter = new TableAdapter(this);
        adapter.setData(info.infos);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the grid only when the selection actually moves.
                if (adapter.selectedPosition != position) {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                String option = info.infos[position];
                // Choosing "自定义" empties the slot, so create is refused until custom text is
                // typed. It shows the custom input and installs a listener that shows the counter
                // against a fixed 20 and copies the typed text into the slot. Any other option
                // hides the custom box and stores the option text.
                if ("自定义".equals(option)) {
                    //显示自定义输入框
                    conditions.set(info.promptIndex, "");
                    customLayout.setVisibility(View.VISIBLE);
                    et.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
                        @Override
                        public void onLength(int number) {
                            sizeTv.setText(number + "/20");

                            conditions.set(info.promptIndex, et.getText().toString());
                        }
                    });
                } else {
                    customLayout.setVisibility(View.GONE);
                    conditions.set(info.promptIndex, option);
                }
            }
        });
        layout.addView(v);

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

        // Title, promptId and the entry list all come from Intent extras set by the launching
        // screen.
        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        mTitleTv.setText(title);

        // Arrays.asList over a new String[n] yields n null slots, giving conditions a fixed size
        // that the rows fill by index.
        conditions.addAll(Arrays.asList(new String[creaters.size()]));

        // The loop index is passed on so that only the first row shows the spacer.
        for (int i = 0; i < creaters.size(); i++) {
            int type = creaters.get(i).type;
            if (type == 1) {
                addTableItem(i, creaters.get(i));
            } else {
                addInputItem(i, creaters.get(i));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so the handler does nothing after the screen is gone;
        // handleMessage also checks isFinishing.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                // The checks run in order: every slot non-empty, then login, then the request.
                // Each failed check returns before any network call is made.
                for (int i = 0; i < conditions.size(); i++) {
                    if (StringUtil.isEmpty(conditions.get(i))) {
                        Toaster.show(CreaterActivity.this, "请输入你想输入的内容！");
                        return;
                    }
                }

                if (!AppDataStore.getInstance().isLoggedIn()) {
                    Utils.showTip(CreaterActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(CreaterActivity.this);
                            }
                        }
                    });
                    return;
                }
                // onSuccess opens the result page, which also hides loading. onError hides
                // loading; code 3 shows a message; code 5 shows a message and opens
                // ChargeActivity; any other code only hides loading.
                Utils.writeRequestHelp(1, new RequestHelpCallback() {
                    @Override
                    public void onSuccess(int bussinessType) {
                        openResultPage();

                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        if (code == 3) {
                            Toaster.showRes(CreaterActivity.this, R.string.today_trial_procedure);
                        } else if (code == 5) {
                            Toaster.showRes(CreaterActivity.this, R.string.trial_procedure);
                            startActivity(new Intent(CreaterActivity.this, ChargeActivity.class));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Content is always sent as an empty string from here. Gson serializes conditions immediately,
     * so edits made after this call do not change the JSON passed in the "key_index" extra next to
     * the fixed "key" value "1038".
     */
    private void openResultPage() {
        ParamsInfos infos = new ParamsInfos();
        infos.content = "";
        infos.promptId = promptId;
        infos.conditions = conditions;
        String value = new Gson().toJson(infos);

        Intent intent = new Intent(CreaterActivity.this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", value);
        startActivity(intent);
        hideLoading();
    }

    /**
     * Each branch returns false. A finishing activity ignores every message.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) return false;
            if (msg.what == 1000) {
                String content = (String) msg.obj;

                hideLoading();
                // An empty result shows a tip; otherwise the text is kept in the content field.
                if (StringUtil.isEmpty(content)) {
                    Utils.showTip(CreaterActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    CreaterActivity.this.content=content;
                }
            } else if (msg.what == 2500) {
                String message = (String) msg.obj;
                Utils.showTip(CreaterActivity.this, message, "取消", "知道了", null);
                hideLoading();
            } else if (msg.what == 3000) {
                String value = (String) msg.obj;
                // Values longer than 15 characters are shortened to their first 6 and last 6
                // characters joined by "...". For example, a 20-character value shows characters
                // 0–5, then "...", then characters 14–19. Values of 15 or fewer characters are
                // shown whole.
                if (value.length() > 15) {
                    Utils.showTip(CreaterActivity.this, "'" + value.substring(0, 6) + "..." + value.substring(value.length() - 6, value.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);

                } else {
                    Utils.showTip(CreaterActivity.this, "'" + value + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);

                }
            }
            return false;
        }
    });
}
