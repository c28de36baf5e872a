/*
 * Fills an AiDrawImageToImageFragment's fields for the prompt input, counter, style and scale
 * lists, rewrite seek bar with its label, and two channel texts. It sends taps on the image picker
 * and the submit button to onViewClicked. The picker view is both a field and a click target,
 * while submit is only a click target. unbind clears the fields and both listeners and may run
 * only once.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bl.aixzd.R;

public class AiDrawImageToImageFragment_ViewBinding implements Unbinder {
  private AiDrawImageToImageFragment target;

  private View viewSubmitGv;
  private View viewUpImageIv;

  @UiThread
  public AiDrawImageToImageFragment_ViewBinding(final AiDrawImageToImageFragment target, View source) {
    this.target = target;

    View view;
    // Throws when nested_scrollview is absent or not a NestedScrollView; every field lookup below
    // follows the same rule.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
    target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.style_rv, "field 'mStyleRv'", RecyclerView.class);
    // up_image_iv is found once and then cast, so the same view fills mUpImageIv and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.up_image_iv, "field 'mUpImageIv' and method 'onViewClicked'");
    // castView throws when the found view is not an ImageView, naming the field in the message.
    target.mUpImageIv = Utils.castView(view, R.id.up_image_iv, "field 'mUpImageIv'", ImageView.class);
    viewUpImageIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddImageTv = Utils.findRequiredViewAsType(source, R.id.add_image_tv, "field 'mAddImageTv'", TextView.class);
    target.mPictureScaleRv = Utils.findRequiredViewAsType(source, R.id.picture_scale_rv, "field 'mPictureScaleRv'", RecyclerView.class);
    // The seek bar and its label are bound as separate fields; no listener links them in this
    // class.
    target.mRewriteIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.rewrite_intensity_seek_bar, "field 'mRewriteIntensitySeekBar'", AppCompatSeekBar.class);
    target.mShowRewriteIntensityTv = Utils.findRequiredViewAsType(source, R.id.show_rewrite_intensity_tv, "field 'mShowRewriteIntensityTv'", TextView.class);
    target.mAisleTv = Utils.findRequiredViewAsType(source, R.id.aisle_tv, "field 'mAisleTv'", TextView.class);
    target.mAisleTv2 = Utils.findRequiredViewAsType(source, R.id.aisle_tv2, "field 'mAisleTv2'", TextView.class);
    // Submit is not stored on the fragment; only this class keeps it, for unbind.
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
    AiDrawImageToImageFragment target = this.target;
    // A second call fails here, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mInputEt = null;
    target.mNumberTv = null;
    target.mStyleRv = null;
    target.mUpImageIv = null;
    target.mAddImageTv = null;
    target.mPictureScaleRv = null;
    target.mRewriteIntensitySeekBar = null;
    target.mShowRewriteIntensityTv = null;
    target.mAisleTv = null;
    target.mAisleTv2 = null;

    // Both click views lose their listeners, so neither can still reach the fragment once it is
    // unbound.
    viewSubmitGv.setOnClickListener(null);
    viewSubmitGv = null;
    viewUpImageIv.setOnClickListener(null);
    viewUpImageIv = null;
  }
}
