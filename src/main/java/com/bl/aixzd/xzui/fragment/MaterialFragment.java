/*
 * Shows two grids of office templates on one screen, filled from the office service when the view
 * is created. onCreateView binds the views, registers with the event bus and calls loadOfficeData,
 * whose success callback builds one adapter per grid with the first eight presentation entries and
 * the first twelve document entries. Tapping a grid item opens the detail screen with that entry's
 * OfficeDTO, read back from the adapter that fills the grid, and either "more" label opens the
 * full template list.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.OfficeApi;
import com.bl.aixzd.api.callback.ResponseCallback;
import com.bl.aixzd.network.requests.bean.OfficeBean;
import com.bl.aixzd.network.requests.bean.OfficeDTO;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.activity.home.MaterialTemplateActivity;
import com.bl.aixzd.xzui.activity.home.MaterialTemplateInfoActivity;
import com.bl.aixzd.xzui.adapter.ImageAdapter;
import com.hwangjr.rxbus.RxBus;
import com.my.baseutils.widget.GridViewForScrollView;

public class MaterialFragment extends BaseFragment {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_tools_gv)
    GridViewForScrollView mToolsGv;
    @BindView(R.id.m_txt_gv)
    GridViewForScrollView mTxtGv;
    ImageAdapter toolsAdapter;
    ImageAdapter txtAdapter;

    private void loadOfficeData() {
        Utils.setStatusBar(getActivity(), mRootLl);
        OfficeApi.getService().getOffices(new ResponseCallback<OfficeBean>() {
            @Override
            public void onSuccess(OfficeBean data) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh adapter per response replaces any earlier one, so a view made
                        // again does not show items twice; with a null body the grid still gets an
                        // empty adapter.
                        toolsAdapter = new ImageAdapter(requireContext());
                        if (data != null) {
                            // at most 8 presentation templates
                            for (int i = 0; i < data.getPpts().size(); i++) {
                                // Entries past the cap are skipped rather than ending the loop:
                                // with 10 presentation entries, indices 0 to 7 are added and 8 and
                                // 9 are dropped.
                                if (i < 8) {
                                    toolsAdapter.add(data.getPpts().get(i));
                                }
                            }
                        }
                        mToolsGv.setAdapter(toolsAdapter);

                        txtAdapter = new ImageAdapter(requireContext());
                        if (data != null) {
                            // at most 12 document templates
                            for (int i = 0; i < data.getWords().size(); i++) {
                                // Same cap with 12: a list of 15 document entries shows indices 0
                                // to 11.
                                if (i < 12) {
                                    txtAdapter.add(data.getWords().get(i));
                                }
                            }
                        }
                        mTxtGv.setAdapter(txtAdapter);
                    }
                });
            }

            @Override
            public void onError() {
                ResponseCallback.super.onError();
            }
        });
    }

    @OnItemClick(R.id.m_tools_gv)
    public void OnToolsItemClick(int position) {
        // position indexes the adapter's own list, which is the list this grid draws, so the
        // tapped cell and the DTO match; the whole DTO travels under the "TITLE" key.
        OfficeDTO dto = toolsAdapter.getData().get(position);
        Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
        intent.putExtra("TITLE", dto);
        startActivity(intent);
    }

    @OnItemClick(R.id.m_txt_gv)
    public void OnTxtItemClick(int position) {
        // Same lookup as the presentation grid, against the document adapter.
        OfficeDTO dto = txtAdapter.getData().get(position);
        Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
        intent.putExtra("TITLE", dto);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_material, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        // Runs after ButterKnife.bind because the status bar call and the response callback use
        // the bound views.
        loadOfficeData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView.
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.m_more_tv, R.id.m_more_tv2})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Both "more" labels lead to the same list screen.
        switch (view.getId()) {
            case R.id.m_more_tv:
            case R.id.m_more_tv2:
                intent.setClass(requireActivity(), MaterialTemplateActivity.class);
                startActivity(intent);
                break;
        }
    }
}
