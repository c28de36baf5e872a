/*
 * Builds a tabbed template browser with a search box that swaps the tabs for a flat result grid.
 * loadData fetches category groups, merges presentation and document categories into parallel
 * offices and titles lists, reorders them, and makes one MaterialTemplateFragment per category for
 * the ViewPager, whose tab labels come from titles. Every text change calls searchTemplates: a
 * non-empty query hides the tabs and shows the result grid, fetching all templates once per view
 * into allOffices and then filtering the adapter, while an empty query brings the tabs back.
 * Tapping a result opens the detail screen with that entry's OfficeDTO.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.OfficeApi;
import com.bl.aixzd.api.callback.ResponseCallback;
import com.bl.aixzd.network.requests.bean.OfficeBean;
import com.bl.aixzd.network.requests.bean.OfficeDTO;
import com.bl.aixzd.network.requests.bean.OfficeTypeBean;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.activity.home.MaterialTemplateInfoActivity;
import com.bl.aixzd.xzui.adapter.AssistantPagerAdapter;
import com.bl.aixzd.xzui.adapter.ImageAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialFragment2 extends BaseFragment {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_sort_gv)
    GridView mSearchSortGv;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    ImageAdapter searchAdapter;
    /**
     * titles, offices and fragments stay index-aligned: entry i of each describes the same tab.
     */
    private List<String> titles = new ArrayList<>();
    private List<OfficeDTO> offices = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds every presentation and document template from the last search fetch and is handed to
     * searchAdapter as its data.
     */
    List<OfficeDTO> allOffices = new ArrayList<>();

    private void loadData() {
        Utils.setStatusBar(requireContext(), mRootLl);
        OfficeApi.getService().getOfficeTypes(new ResponseCallback<OfficeTypeBean>() {
            @Override
            public void onSuccess(OfficeTypeBean bean) {
                if (bean != null) {
                    // A view made again fills the lists anew instead of appending to them.
                    offices.clear();
                    titles.clear();
                    fragments.clear();
                    // Presentation categories come first, then document ones; a null list adds
                    // nothing.
                    if (bean.getPpts() != null) {
                        for (OfficeDTO dto : bean.getPpts()) {
                            offices.add(dto);
                            titles.add(dto.getCatename());
                        }
                    }
                    if (bean.getWords() != null) {
                        for (OfficeDTO dto : bean.getWords()) {
                            offices.add(dto);
                            titles.add(dto.getCatename());
                        }
                    }
                    // Positions 1 and 5, then 3 and 7, are exchanged in both lists alike so each
                    // title stays with its category; this needs at least eight categories in
                    // total, otherwise Collections.swap throws IndexOutOfBoundsException. Example:
                    // A B C D E F G H becomes A F C H E B G D.
                    Collections.swap(offices, 1, 5);
                    Collections.swap(titles, 1, 5);
                    Collections.swap(offices, 3, 7);
                    Collections.swap(titles, 3, 7);

                    // Each page is built from its category's cateid, so page i shows the templates
                    // of offices entry i.
                    for (int i = 0; i < titles.size(); i++) {
                        // 标签和内容一一对应
                        fragments.add(MaterialTemplateFragment.newInstance(offices.get(i).getCateid()));
                    }

                    // A new pager adapter on the child fragment manager is set for each response,
                    // replacing the earlier pages.
                    AssistantPagerAdapter pagerAdapter = new AssistantPagerAdapter(getChildFragmentManager());
                    pagerAdapter.setFragments(fragments);
                    mViewPager.setAdapter(pagerAdapter);
                    // Keeps up to four pages on each side of the current one alive, so nearby tabs
                    // are not rebuilt when swiping.
                    mViewPager.setOffscreenPageLimit(4);
                    mViewPager.setCurrentItem(0);
                    // 标签绑定 ViewPager
                    mSlideTab.setViewPager(mViewPager,
                            titles.toArray(new String[titles.size()]));
                }
            }

            @Override
            public void onError() {
                ResponseCallback.super.onError();
            }
        });

        // Each insertion is checked character by character: if any character is not a letter,
        // digit, underscore or hyphen, the whole inserted chunk is dropped, not just that
        // character. Pasting "ab c" inserts nothing, while "ab_c" goes in as is; isLetterOrDigit
        // accepts Unicode letters, so non-Latin scripts pass.
        mSearchEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) &&
                            !Character.toString(source.charAt(i)).equals("_") &&
                            !Character.toString(source.charAt(i)).equals("-")) {
                        return "";
                    }
                }
                // null tells the framework to keep the source text unchanged.
                return null;
            }

        }});
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, deletions included, so clearing the box restores the tabs.
                searchTemplates();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void searchTemplates() {
        String query = mSearchEt.getText().toString();

        if (!StringUtil.isEmpty(query)) {
            // searchAdapter is null until the first fetch completes in this view, so the full list
            // is requested then; each further change before that response arrives sends another
            // request.
            if (allOffices == null || searchAdapter == null) {
                OfficeApi.getService().getOffices(new ResponseCallback<OfficeBean>() {
                    @Override
                    public void onSuccess(OfficeBean bean) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared before filling so repeated responses leave one copy of
                                // each template.
                                allOffices.clear();
                                // An answer without a body or a list adds nothing for it.
                                if (bean != null && bean.getPpts() != null) allOffices.addAll(bean.getPpts());
                                if (bean != null && bean.getWords() != null) allOffices.addAll(bean.getWords());
                                searchAdapter = new ImageAdapter(getActivity(), R.layout.adapter_image2);
                                searchAdapter.setData(allOffices);
                                mSearchSortGv.setAdapter(searchAdapter);
                                // Filters with the query captured when this request was sent,
                                // which can be older than the box's current text if typing went
                                // on.
                                searchAdapter.filter(query);
                            }
                        });

                    }

                    @Override
                    public void onError() {
                        ResponseCallback.super.onError();
                    }
                });
            } else {
                searchAdapter.filter(query);
            }
            // The grid is shown at once, before any fetched results arrive.
            mSearchSortGv.setVisibility(View.VISIBLE);
            mContentLl.setVisibility(View.GONE);
        } else {
            mSearchSortGv.setVisibility(View.GONE);
            mContentLl.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.search_sort_gv)
    public void OnItemClick(int position) {
        // Sends the tapped result's DTO under the "TITLE" key, the same extra the other template
        // grids use for the detail screen.
        OfficeDTO dto = searchAdapter.getData().get(position);
        Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
        intent.putExtra("TITLE", dto);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_templater, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        // A view made again has a result grid of its own, which the first search fills.
        searchAdapter = null;
        // Runs after bind because loadData sets the filter and watcher on the bound search box.
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
