/*
 * Fills an AiDrawTextToImageFragment's fields for the prompt input, its counter, the example,
 * style and scale lists, the scroll view and the channel row. It sends taps on three views, the
 * gradient button, the clear text and submit, to one onViewClicked. The gradient button is both a
 * field and a click target. unbind nulls the nine fields, clears the three listeners and may run
 * once.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.EditText;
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
import com.my.baseutils.widget.GradientView;

public class AiDrawTextToImageFragment_ViewBinding implements Unbinder {
  private AiDrawTextToImageFragment target;

  private View viewClearTv;
  private View viewCursesGv;
  private View viewSubmitGv;

  @UiThread
  public AiDrawTextToImageFragment_ViewBinding(final AiDrawTextToImageFragment target, View source) {
    this.target = target;

    View view;
    // Throws when input_et is missing or is not an EditText; each field lookup here checks the
    // same way.
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
    target.mExampleRv = Utils.findRequiredViewAsType(source, R.id.example_rv, "field 'mExampleRv'", RecyclerView.class);
    target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.style_rv, "field 'mStyleRv'", RecyclerView.class);
    target.mPictureScaleRv = Utils.findRequiredViewAsType(source, R.id.picture_scale_rv, "field 'mPictureScaleRv'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mAisleLl = Utils.findRequiredViewAsType(source, R.id.aisle_ll, "field 'mAisleLl'", LinearLayout.class);
    target.mAisleTv2 = Utils.findRequiredViewAsType(source, R.id.aisle_tv2, "field 'mAisleTv2'", TextView.class);
    // curses_gv is found once, then cast to GradientView, so mCursesGv is the very view that gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.curses_gv, "field 'mCursesGv' and method 'onViewClicked'");
    target.mCursesGv = Utils.castView(view, R.id.curses_gv, "field 'mCursesGv'", GradientView.class);
    viewCursesGv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clear is a click target only, so the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.clear_tv, "method 'onViewClicked'");
    viewClearTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit also goes to onViewClicked, which must tell it from the other two by the view passed
    // in.
    view = Utils.findRequiredView(source, R.id.submit_gv, "method 'onViewClicked'");
    viewSubmitGv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiDrawTextToImageFragment target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEt = null;
    target.mNumberTv = null;
    target.mExampleRv = null;
    target.mStyleRv = null;
    target.mPictureScaleRv = null;
    target.mNestedScrollView = null;
    target.mAisleLl = null;
    target.mAisleTv2 = null;
    target.mCursesGv = null;

    // Each listener is removed before its reference is dropped, since it reaches the fragment
    // through target.
    viewClearTv.setOnClickListener(null);
    viewClearTv = null;
    viewCursesGv.setOnClickListener(null);
    viewCursesGv = null;
    viewSubmitGv.setOnClickListener(null);
    viewSubmitGv = null;
  }
}
