/*
 * Looks up the views of an OriginalActivity layout, stores them in the activity's fields, and
 * sends taps on nine views to the activity's onViewClicked; unbind reverses all of it. The
 * two-argument constructor does every lookup against a given root view. The one-argument form uses
 * the window's decor view, so it works only once the activity's content view holds these ids. Each
 * clickable view is kept in a field of this class so unbind can detach its listener. Bindings can
 * be cleared once; a second unbind throws.
 */
package com.bl.aixzd.xzui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.bl.aixzd.utils.widget.ChineseNumberEditText;

public class OriginalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
   */
  private OriginalActivity target;

  /**
   * The nine view fields are held only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View viewRight;

  private View viewBack;

  private View viewDelete;

  private View viewAiOriginal;

  private View viewHighOriginal;

  private View viewCopy;

  private View viewSave;

  private View viewSecondaryCreation;

  private View viewPhotoFetch;

  @UiThread
  public OriginalActivity_ViewBinding(OriginalActivity target) {
    // The decor view is the window's root, so a lookup from it can reach every id in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OriginalActivity_ViewBinding(final OriginalActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // This id is both a field and a click target, so it is fetched once as a plain View, cast for
    // the field, and then given the listener.
    View view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.m_right_tv, "field 'rightTv'", TextView.class);
    viewRight = view;
    // The debouncing listener passes a click on only while clicks are enabled, then disables them
    // and posts a re-enable to the view, so a burst of taps yields one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
    target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
    target.originalExtraFunction = Utils.findRequiredViewAsType(source, R.id.original_extra_function, "field 'originalExtraFunction'", RecyclerView.class);
    // The cast is to RecyclerView, so the layout must hold a RecyclerView under this id or the
    // lookup throws.
    target.rewriteIntensitySeek = Utils.findRequiredViewAsType(source, R.id.rewrite_intensity_seek, "field 'rewriteIntensitySeek'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    // The remaining ids bind only a click handler, so no activity field is set and the local view
    // variable is reused.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ai_original_tv, "method 'onViewClicked'");
    viewAiOriginal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_hign_original_tv, "method 'onViewClicked'");
    viewHighOriginal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondary_creation_tv, "method 'onViewClicked'");
    viewSecondaryCreation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
    viewPhotoFetch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared so the field resets below still
    // reach the activity.
    OriginalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity stop holding its views after unbinding.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.rightTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mBottomLl = null;
    target.mOriginalityTv = null;
    target.mResultTv = null;
    target.mCompareTv = null;
    target.originalExtraFunction = null;
    target.rewriteIntensitySeek = null;
    target.nestedScrollView = null;

    // Each listener captured the target, so removing it also drops the view's hold on the
    // activity.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewAiOriginal.setOnClickListener(null);
    viewAiOriginal = null;
    viewHighOriginal.setOnClickListener(null);
    viewHighOriginal = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSecondaryCreation.setOnClickListener(null);
    viewSecondaryCreation = null;
    viewPhotoFetch.setOnClickListener(null);
    viewPhotoFetch = null;
  }
}
