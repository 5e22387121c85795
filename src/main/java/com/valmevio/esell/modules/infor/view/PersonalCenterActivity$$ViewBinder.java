/*
 * Connects PersonalCenterActivity's views for ButterKnife. bind looks up each view by id in source
 * and stores phone_tv, login_tv and check_version in the target's fields. It gives phone_tv,
 * login_tv, feed_back_ll, check_version_ll and about_us_ll a debouncing listener that forwards the
 * click to target.onClick. findRequiredView is used for all these ids, so the layout must contain
 * each one; the quoted text names the field or method for its error message.
 */
package com.valmevio.esell.modules.infor.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmevio.esell.R;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onClick'");
    target.mPhoneTv = finder.castView(view, R.id.phone_tv, "field 'mPhoneTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = finder.castView(view, R.id.login_tv, "field 'mLoginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // check_version is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.check_version, "field 'mCheckVersion'");
    target.mCheckVersion = finder.castView(view, R.id.check_version, "field 'mCheckVersion'");
    view = finder.findRequiredView(source, R.id.feed_back_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_version_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared; the click listeners set in bind stay on their views.
    target.mPhoneTv = null;
    target.mLoginTv = null;
    target.mCheckVersion = null;
  }
}
