/*
 * Connects the link-extraction fragment to its layout. The constructor looks up two edit fields
 * and a tip text into the fragment's fields, and sends clicks on four other views to the
 * fragment's single onClick. unbind undoes both steps. It may run only once, and afterwards the
 * fragment's bound fields are null.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bl.aixzd.R;

public class ExtractCopyLinkFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared, which is how a second unbind
   * call is detected.
   */
  private ExtractCopyLinkFragment target;

  /**
   * The four clicked views are kept only so unbind can detach their listeners.
   */
  private View viewMClearLinkLl;
  private View viewMClearTxtLl;
  private View viewMExtractTv;
  private View viewMSureTv;

  @UiThread
  public ExtractCopyLinkFragment_ViewBinding(final ExtractCopyLinkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted field name in its message, if the layout
    // lacks the id or the view is not of the given class.
    target.mLinkEt = Utils.findRequiredViewAsType(source, R.id.m_link_et, "field 'mLinkEt'", EditText.class);
    target.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_clear_link_ll, "method 'onClick'");
    viewMClearLinkLl = view;
    // All four listeners call the same target.onClick, so the fragment must tell the views apart
    // by their id; the debouncing base class drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_clear_txt_ll, "method 'onClick'");
    viewMClearTxtLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_extract_tv, "method 'onClick'");
    viewMExtractTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onClick'");
    viewMSureTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractCopyLinkFragment target = this.target;
    // A second unbind fails loudly rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkEt = null;
    target.mResultEt = null;
    target.mTipTv = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer hold it.
    viewMClearLinkLl.setOnClickListener(null);
    viewMClearLinkLl = null;
    viewMClearTxtLl.setOnClickListener(null);
    viewMClearTxtLl = null;
    viewMExtractTv.setOnClickListener(null);
    viewMExtractTv = null;
    viewMSureTv.setOnClickListener(null);
    viewMSureTv = null;
  }
}
