/*
 * Wires FeedBackActivity to its layout. bind stores the feedback text box and sends submit-button
 * taps through a debouncing listener to onClick. unbind clears the stored field.
 */
package com.valmevio.esell.modules.infor.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmevio.esell.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.feedback_edit, "field 'mFeedBackEdit'");
    target.mFeedBackEdit = finder.castView(view, R.id.feedback_edit, "field 'mFeedBackEdit'");
    view = finder.findRequiredView(source, R.id.feedback_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mFeedBackEdit = null;
  }
}
