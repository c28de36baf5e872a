/*
 * Takes the template passed in the "TITLE" extra and shows its name as the title and its image
 * loaded from getImg().
 */
package com.bl.aixzd.xzui.activity.home;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.OfficeDTO;
import com.bl.aixzd.xzui.BaseActivity;
import com.my.baseutils.image.ImageLoader;

/**
 * One template (extra "TITLE", an OfficeDTO): its name and picture.
 */
public class MaterialTemplateInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_template_info;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        // The extra must be present and be an OfficeDTO; if it is absent, dto is null and the next
        // line throws.
        OfficeDTO dto = (OfficeDTO) getIntent().getSerializableExtra("TITLE");
        initTitle(dto.getName());
        ImageLoader.with(this).load(dto.getImg()).into(findViewById(R.id.iv));
    }
}
