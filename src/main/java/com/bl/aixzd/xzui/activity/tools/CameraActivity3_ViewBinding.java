/*
 * Butter Knife binding for CameraActivity3: the constructor finds each view in source by ID, casts
 * it and stores it in the activity's fields, and gives six views a debouncing click listener that
 * forwards to target.onViewClicked. The clicked views are also held in this object's own fields so
 * unbind can detach their listeners. unbind clears target, nulls every bound field and removes
 * those listeners; a second call throws.
 */
package com.bl.aixzd.xzui.activity.tools;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.my.baseutils.widget.GradientView;

/**
 * Binds the photo screen's views to its fields; their clicks, and the example panel's close button, call onViewClicked.
 */
public class CameraActivity3_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also serves as the already-unbound check.
   */
  private CameraActivity3 target;
  /**
   * The six clicked views, kept only so unbind can remove their listeners; close_example_iv has no
   * field in the activity.
   */
  private View view_example_tv;
  private View view_ok_tv;
  private View view_album_button;
  private View view_take_photo_button;
  private View view_light_button;
  private View view_close_example_iv;

  @UiThread
  public CameraActivity3_ViewBinding(CameraActivity3 target) {
    // Uses the window's decor view as root, so the content view must be set before this runs, or
    // findRequiredView fails on the first ID.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity3_ViewBinding(final CameraActivity3 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException carrying the quoted description when
    // the ID is absent or the view is not a GradientView.
    target.mGradientView = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'mGradientView'", GradientView.class);
    // Found and cast in two steps because the same view is needed both as the field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.example_tv, "field 'mExampleTv' and method 'onViewClicked'");
    target.mExampleTv = Utils.castView(view, R.id.example_tv, "field 'mExampleTv'", TextView.class);
    view_example_tv = view;
    // Butter Knife's debouncing listener drops clicks on any bound view until a re-enable posted
    // after the first click runs, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, which has to tell the views apart by p0's ID.
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onViewClicked'");
    target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    view_ok_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_button, "field 'mAlbumIv' and method 'onViewClicked'");
    target.mAlbumIv = Utils.castView(view, R.id.album_button, "field 'mAlbumIv'", ImageView.class);
    view_album_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mTakePhotoIv' and method 'onViewClicked'");
    target.mTakePhotoIv = Utils.castView(view, R.id.take_photo_button, "field 'mTakePhotoIv'", ImageView.class);
    view_take_photo_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no click handling.
    target.mExampleCl = Utils.findRequiredViewAsType(source, R.id.example_cl, "field 'mExampleCl'", View.class);
    view = Utils.findRequiredView(source, R.id.light_button, "field 'mLightIv' and method 'onViewClicked'");
    target.mLightIv = Utils.castView(view, R.id.light_button, "field 'mLightIv'", ImageView.class);
    view_light_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.close_example_iv, "method 'onViewClicked'");
    view_close_example_iv = view;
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
    CameraActivity3 target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call trips the guard above.
    this.target = null;

    // Nulls every bound field so the activity stops holding the views after unbind.
    target.mGradientView = null;
    target.mExampleTv = null;
    target.mRecyclerView = null;
    target.mOkTv = null;
    target.mAlbumIv = null;
    target.mPreviewLayout = null;
    target.mTakePhotoIv = null;
    target.mExampleCl = null;
    target.mLightIv = null;

    // Listeners are removed through this object's own view fields, since the activity fields are
    // already null and close_example_iv was never one of them.
    view_example_tv.setOnClickListener(null);
    view_example_tv = null;
    view_ok_tv.setOnClickListener(null);
    view_ok_tv = null;
    view_album_button.setOnClickListener(null);
    view_album_button = null;
    view_take_photo_button.setOnClickListener(null);
    view_take_photo_button = null;
    view_light_button.setOnClickListener(null);
    view_light_button = null;
    view_close_example_iv.setOnClickListener(null);
    view_close_example_iv = null;
  }
}
