/*
 * Connects LoginActivity to its layout. It stores the mobile box, the code box and the get-code
 * button. Taps on both the get-code button and the login button go to the same onClick, which
 * tells them apart by view id. unbind nulls the three fields.
 */
package com.valmevio.esell.modules.login.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmevio.esell.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileEdit'");
    target.mMobileEdit = finder.castView(view, R.id.login_mobile, "field 'mMobileEdit'");
    view = finder.findRequiredView(source, R.id.login_code, "field 'mCodeEdit'");
    target.mCodeEdit = finder.castView(view, R.id.login_code, "field 'mCodeEdit'");
    // One lookup serves two purposes: the get-code button is stored as a field and also given a
    // click listener.
    view = finder.findRequiredView(source, R.id.login_get_code, "field 'mGetCodeBtn' and method 'onClick'");
    target.mGetCodeBtn = finder.castView(view, R.id.login_get_code, "field 'mGetCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMobileEdit = null;
    target.mCodeEdit = null;
    target.mGetCodeBtn = null;
  }
}
