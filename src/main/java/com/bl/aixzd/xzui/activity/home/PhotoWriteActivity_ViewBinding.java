/*
 * Connects the photo-writing screen's layout to its activity and routes its clicks. The
 * constructor looks up each required view by id and stores nine of them in the activity's fields.
 * It sends clicks on nine views to the activity's single onViewClicked method through debouncing
 * listeners. The clickable views are also kept in this binder's own fields, so that unbind can
 * detach their listeners and release both those references and the activity's fields. Every lookup
 * is required, so the layout must already be in the given root view when the constructor runs, and
 * unbind may run only once.
 */
package com.bl.aixzd.xzui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

public class PhotoWriteActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and a null value marks the bindings as already
   * cleared.
   */
  private PhotoWriteActivity target;

  /**
   * This field and the eight below it hold clickable views only so that unbind can remove their
   * click listeners later; none of them is exposed to the activity.
   */
  private View cancelView;

  private View exampleTextView;

  private View albumView;

  private View lightView;

  private View sureView;

  private View backView;

  private View takePhotoView;

  private View numberView;

  private View closeView;

  @UiThread
  public PhotoWriteActivity_ViewBinding(PhotoWriteActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoWriteActivity_ViewBinding(final PhotoWriteActivity target, View source) {
    this.target = target;

    // Fails with the quoted field description if the id is absent from the hierarchy or the view
    // is not of the given type.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
    View view;
    // A view that is both a field and a click target is found once, cast for the field, saved for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.m_album_iv, "field 'mAlbumIv' and method 'onViewClicked'");
    target.mAlbumIv = Utils.castView(view, R.id.m_album_iv, "field 'mAlbumIv'", ImageView.class);
    albumView = view;
    // The debouncing listener lets one click through and drops others that follow before it is
    // released, so a rapid double tap reaches onViewClicked once. Every listener passes the
    // clicked view, so onViewClicked has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mTakePhotoIv' and method 'onViewClicked'");
    target.mTakePhotoIv = Utils.castView(view, R.id.take_photo_button, "field 'mTakePhotoIv'", ImageView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_light_iv, "field 'mLightIv' and method 'onViewClicked'");
    target.mLightIv = Utils.castView(view, R.id.m_light_iv, "field 'mLightIv'", ImageView.class);
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_cancle_iv, "field 'mCancleIv' and method 'onViewClicked'");
    target.mCancleIv = Utils.castView(view, R.id.m_cancle_iv, "field 'mCancleIv'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_iv, "field 'mSureIv' and method 'onViewClicked'");
    target.mSureIv = Utils.castView(view, R.id.m_sure_iv, "field 'mSureIv'", ImageView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mExampleRl = Utils.findRequiredViewAsType(source, R.id.m_example_rl, "field 'mExampleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.m_number_tv, "field 'mNumberTv' and method 'onViewClicked'");
    target.mNumberTv = Utils.castView(view, R.id.m_number_tv, "field 'mNumberTv'", TextView.class);
    numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, example-text and close views are click targets only; they get a listener and a
    // binder field but no activity field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_example_tv, "method 'onViewClicked'");
    exampleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    closeView = view;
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
    // The target is read into a local and the field is cleared first, so a second call hits the
    // null check and throws instead of clearing again.
    PhotoWriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mPreviewLayout = null;
    target.mAlbumIv = null;
    target.mTakePhotoIv = null;
    target.mLightIv = null;
    target.mCancleIv = null;
    target.mSureIv = null;
    target.mExampleRl = null;
    target.mNumberTv = null;

    // Removing each listener drops the reference from the view to the anonymous listener, which
    // holds the activity through the captured target.
    albumView.setOnClickListener(null);
    albumView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    lightView.setOnClickListener(null);
    lightView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    numberView.setOnClickListener(null);
    numberView = null;
    backView.setOnClickListener(null);
    backView = null;
    exampleTextView.setOnClickListener(null);
    exampleTextView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
