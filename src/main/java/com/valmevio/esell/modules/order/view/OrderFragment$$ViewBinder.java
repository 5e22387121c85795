/*
 * Binds OrderFragment's thirteen view fields by id from its inflated layout. It also attaches
 * debounced click listeners to the title bar's left and right buttons; both call the same onClick,
 * which switches on the view id. bind must run before the fragment touches any of these fields.
 * unbind sets every one back to null, so the fragment holds no view from the discarded tree.
 */
package com.valmevio.esell.modules.order.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmevio.esell.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every view
    // here must exist. castView then checks the found view against the field's type, and its error
    // names the field on a mismatch.
    view = finder.findRequiredView(source, R.id.order_no_order, "field 'mNoOrderView'");
    target.mNoOrderView = finder.castView(view, R.id.order_no_order, "field 'mNoOrderView'");
    view = finder.findRequiredView(source, R.id.order_content, "field 'mOrderContent'");
    target.mOrderContent = finder.castView(view, R.id.order_content, "field 'mOrderContent'");
    view = finder.findRequiredView(source, R.id.order_car_info, "field 'mCarInfo'");
    target.mCarInfo = finder.castView(view, R.id.order_car_info, "field 'mCarInfo'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.order_tracker, "field 'mTracker'");
    target.mTracker = finder.castView(view, R.id.order_tracker, "field 'mTracker'");
    view = finder.findRequiredView(source, R.id.order_quote_list, "field 'mQuoteList'");
    target.mQuoteList = finder.castView(view, R.id.order_quote_list, "field 'mQuoteList'");
    view = finder.findRequiredView(source, R.id.success_panel, "field 'mSuccessPanel'");
    target.mSuccessPanel = finder.castView(view, R.id.success_panel, "field 'mSuccessPanel'");
    view = finder.findRequiredView(source, R.id.trade_success_primary_tips, "field 'mPrimaryTips'");
    target.mPrimaryTips = finder.castView(view, R.id.trade_success_primary_tips, "field 'mPrimaryTips'");
    view = finder.findRequiredView(source, R.id.trade_success_secondary_tips, "field 'mSecondaryTips'");
    target.mSecondaryTips = finder.castView(view, R.id.trade_success_secondary_tips, "field 'mSecondaryTips'");
    view = finder.findRequiredView(source, R.id.price_panel, "field 'mPricePanel'");
    target.mPricePanel = finder.castView(view, R.id.price_panel, "field 'mPricePanel'");
    view = finder.findRequiredView(source, R.id.order_officer_name, "field 'mOfficerName'");
    target.mOfficerName = finder.castView(view, R.id.order_officer_name, "field 'mOfficerName'");
    view = finder.findRequiredView(source, R.id.order_officer_mobile, "field 'mOfficerMobile'");
    target.mOfficerMobile = finder.castView(view, R.id.order_officer_mobile, "field 'mOfficerMobile'");
    view = finder.findRequiredView(source, R.id.order_deal_price, "field 'mDealPrice'");
    target.mDealPrice = finder.castView(view, R.id.order_deal_price, "field 'mDealPrice'");
    // The title buttons are not kept as fields; only their clicks are needed. Their ids belong to
    // the title bar, so the fragment's layout must include one.
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Keep this list in step with bind: a field added there needs a matching null here.
    target.mNoOrderView = null;
    target.mOrderContent = null;
    target.mCarInfo = null;
    target.mOrderTime = null;
    target.mTracker = null;
    target.mQuoteList = null;
    target.mSuccessPanel = null;
    target.mPrimaryTips = null;
    target.mSecondaryTips = null;
    target.mPricePanel = null;
    target.mOfficerName = null;
    target.mOfficerMobile = null;
    target.mDealPrice = null;
  }
}
