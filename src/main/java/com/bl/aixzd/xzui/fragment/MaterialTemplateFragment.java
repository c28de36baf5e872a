package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.OfficeBean;
import com.bl.aixzd.network.requests.bean.OfficeDTO;
import com.bl.aixzd.account.OfficeApi;
import com.bl.aixzd.api.callback.ResponseCallback;
import com.bl.aixzd.xzui.activity.home.MaterialTemplateInfoActivity;
import com.bl.aixzd.xzui.adapter.ImageAdapter;
import com.bl.aixzd.xzui.BaseFragment;
import com.hwangjr.rxbus.RxBus;

import java.util.List;

/**
 * Grid of office templates filtered by the category id given to newInstance. Tapping one opens
 * MaterialTemplateInfoActivity.
 */
public class MaterialTemplateFragment  extends BaseFragment {

    @BindView(R.id.m_tools_gv)
    GridView mToolsGv;

    ImageAdapter adapter;
    private String cateId;
    private void loadData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, cateId stays null. With arguments that lack the key, it becomes
            // "-1".
            cateId = arguments.getString("TITLE", "-1");
        }

        OfficeApi.getService().getOffices(new ResponseCallback<OfficeBean>() {
            @Override
            public void onSuccess(OfficeBean data) {
                // A view left before the answer came has no grid to fill.
                if (getView() == null) return;
                // The response body is not read. The list comes from OfficeApi's own lookup by
                // category id once the fetch succeeds.
                List<OfficeDTO> offices = OfficeApi.getService().getOfficesByCateId(cateId);
                // The adapter exists only after a successful fetch. Until then the grid has no
                // rows, so OnToolsItemClick has nothing to be called for.
                adapter = new ImageAdapter(requireContext(), R.layout.adapter_image2);
                adapter.setData(offices);
                mToolsGv.setAdapter(adapter);
            }

            @Override
            public void onError() {
                ResponseCallback.super.onError();
            }
        });
    }

    public static MaterialTemplateFragment newInstance(String cateId) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", cateId);
        MaterialTemplateFragment fragment = new MaterialTemplateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnItemClick(R.id.m_tools_gv)
    public void OnToolsItemClick(int position){
        OfficeDTO officeDTO = adapter.getData().get(position);
        Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
        // The extra is keyed "TITLE" but holds the whole OfficeDTO, so the receiving activity must
        // read it under that key.
        intent.putExtra("TITLE", officeDTO);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout params from the XML are not applied.
        View rootView = inflater.inflate(R.layout.fragment_material_template, null);
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
