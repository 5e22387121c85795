/*
 * Binds the submit screen's views from the source into the activity's fields through ButterKnife's
 * finder, and wires the check-order button. bind looks up each required view by id, casts it into
 * the matching field, and attaches a debouncing click listener that calls target.onClick(). unbind
 * clears the four view fields afterwards.
 */
package com.valmevio.esell.modules.submission;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmevio.esell.R;

public class SubmitActivity$$ViewBinder<T extends com.valmevio.esell.modules.submission.SubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_panel, "field 'mPricePanel'");
    target.mPricePanel = finder.castView(view, R.id.price_panel, "field 'mPricePanel'");
    view = finder.findRequiredView(source, R.id.success_panel, "field 'mSuccessPanel'");
    target.mSuccessPanel = finder.castView(view, R.id.success_panel, "field 'mSuccessPanel'");
    view = finder.findRequiredView(source, R.id.trade_success_primary_tips, "field 'mTradeSuccessPrimaryTips'");
    target.mTradeSuccessPrimaryTips = finder.castView(view, R.id.trade_success_primary_tips, "field 'mTradeSuccessPrimaryTips'");
    view = finder.findRequiredView(source, R.id.trade_success_secondary_tips, "field 'mTradeSuccessSecondaryTips'");
    target.mTradeSuccessSecondaryTips = finder.castView(view, R.id.trade_success_secondary_tips, "field 'mTradeSuccessSecondaryTips'");
    // The button is not stored in a field; only the listener created here keeps a reference to
    // target.
    view = finder.findRequiredView(source, R.id.check_order_btn, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not start MainActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Only the four view fields are nulled; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mPricePanel = null;
    target.mSuccessPanel = null;
    target.mTradeSuccessPrimaryTips = null;
    target.mTradeSuccessSecondaryTips = null;
  }
}
