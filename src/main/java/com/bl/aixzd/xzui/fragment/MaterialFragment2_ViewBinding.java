/*
 * Connects MaterialFragment2's view fields to views looked up by id under the source view. It also
 * routes item taps on the search sort grid to the fragment's OnItemClick with the tapped position.
 * The constructor does every lookup, and a missing id or wrong view type fails there. unbind then
 * clears the fields, detaches the listener and may run just once.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MaterialFragment2_ViewBinding implements Unbinder {
  private MaterialFragment2 target;

  /**
   * Holds the grid apart from the target's field so unbind can still reach it and detach its
   * listener after that field is nulled.
   */
  private View searchSortGvView;

  @UiThread
  public MaterialFragment2_ViewBinding(final MaterialFragment2 target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // The view is looked up untyped first because the same view is needed for the typed field and
    // for the listener.
    view = Utils.findRequiredView(source, R.id.search_sort_gv, "field 'mSearchSortGv' and method 'OnItemClick'");
    target.mSearchSortGv = Utils.castView(view, R.id.search_sort_gv, "field 'mSearchSortGv'", GridView.class);
    searchSortGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnItemClick(position);
      }
    });
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment2 target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mSlideTab = null;
    target.mViewPager = null;
    target.mSearchEt = null;
    target.mSearchSortGv = null;
    target.mContentLl = null;

    ((AdapterView<?>) searchSortGvView).setOnItemClickListener(null);
    searchSortGvView = null;
  }
}
