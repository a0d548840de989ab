/*
 * Binds three views of the inflated inbox-message detail layout into the target fragment's
 * package-private fields, casting each to its widget type, and sets those fields back to null on
 * unbind.
 */
package com.welbelia.thailand.cic_asp.fun.inboxMsg.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.thailand.cic_asp.fun.inboxMsg.R;

public class InboxMsgDetailFragment$$ViewBinder<T extends InboxMsgDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, so the layout must contain all
    // three ids; the quoted field name is the text used in that failure.
    view = finder.findRequiredView(source, R.id.ContentTv_inbox_msg_fragment_detail, "field 'mContentTv'");
    target.mContentTv = (TextView) finder.castView(view, R.id.ContentTv_inbox_msg_fragment_detail, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.AddTimeTv_inbox_msg_fragment_detail, "field 'mAddTimeTv'");
    target.mAddTimeTv = (TextView) finder.castView(view, R.id.AddTimeTv_inbox_msg_fragment_detail, "field 'mAddTimeTv'");
    view = finder.findRequiredView(source, R.id.checkDetailBtn_inbox_msg_fragment_detail, "field 'mCheckDetailBtn'");
    target.mCheckDetailBtn = (Button) finder.castView(view, R.id.checkDetailBtn_inbox_msg_fragment_detail, "field 'mCheckDetailBtn'");
  }

  @Override 
  public void unbind(final T target) {
    // Clearing the fields drops the fragment's references to the torn-down views, and unbind
    // undoes every field that bind set.
    target.mContentTv = null;
    target.mAddTimeTv = null;
    target.mCheckDetailBtn = null;
  }
}
