/*
 * Fills an AiDrawImageToTextFragment's two channel texts, image view and add-image label. It sends
 * taps on the image view and the submit button to the fragment's onViewClicked. The image view
 * serves as both a field and a click target. unbind nulls the four fields, clears both listeners
 * and throws if called again.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bl.aixzd.R;

public class AiDrawImageToTextFragment_ViewBinding implements Unbinder {
  private AiDrawImageToTextFragment target;

  private View viewSubmitGv;
  private View viewUpImageIv;

  @UiThread
  public AiDrawImageToTextFragment_ViewBinding(final AiDrawImageToTextFragment target, View source) {
    this.target = target;

    View view;
    target.mAisleTv = Utils.findRequiredViewAsType(source, R.id.aisle_tv, "field 'mAisleTv'", TextView.class);
    target.mAisleTv2 = Utils.findRequiredViewAsType(source, R.id.aisle_tv2, "field 'mAisleTv2'", TextView.class);
    // Found once and cast to ImageView, so the field and the click listener share one view.
    view = Utils.findRequiredView(source, R.id.up_image_iv, "field 'mUpImageIv' and method 'onViewClicked'");
    target.mUpImageIv = Utils.castView(view, R.id.up_image_iv, "field 'mUpImageIv'", ImageView.class);
    viewUpImageIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddImageTv = Utils.findRequiredViewAsType(source, R.id.add_image_tv, "field 'mAddImageTv'", TextView.class);
    // Submit is a click target only and is kept here just for unbind.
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
    AiDrawImageToTextFragment target = this.target;
    // target is already null after the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAisleTv = null;
    target.mAisleTv2 = null;
    target.mUpImageIv = null;
    target.mAddImageTv = null;

    // Removing the listeners stops the views from holding the fragment through target.
    viewSubmitGv.setOnClickListener(null);
    viewSubmitGv = null;
    viewUpImageIv.setOnClickListener(null);
    viewUpImageIv = null;
  }
}
