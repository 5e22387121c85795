/*
 * Shows the user's latest order inside MainActivity and lets the user accept a quote. The
 * presenter is created in onCreate, attached and asked for the order in onCreateView, and detached
 * in onDestroyView. It answers through the OrderView methods, which fill the car and time lines,
 * mark the tracker, and show either the quote list or a result panel. The quote countdown runs
 * only while the quote list shows and the fragment is not hidden.
 */
package com.valmevio.esell.modules.order.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmevio.esell.R;
import com.valmevio.esell.app.ESellApp;
import com.valmevio.esell.base.BaseFragment;
import com.valmevio.esell.configs.Events;
import com.valmevio.esell.modules.order.model.entity.DeliveryOfficer;
import com.valmevio.esell.modules.order.model.entity.OrderPrice;
import com.valmevio.esell.modules.order.presenter.OrderPresenter;
import com.valmevio.esell.modules.order.presenter.OrderPresenterImpl;
import com.valmevio.esell.utils.DialogHelper;
import com.valmevio.esell.widegt.CommonAlertDialog;
import com.valmevio.esell.widegt.TradeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: the order's car, the five-step tracker and, by status, the quotes or the result.
 */
public class OrderFragment extends BaseFragment implements OrderView, AdapterView.OnItemClickListener {

    @Bind(R.id.order_no_order)
    TextView mNoOrderView;
    @Bind(R.id.order_content)
    LinearLayout mOrderContent;
    @Bind(R.id.order_car_info)
    TextView mCarInfo;
    @Bind(R.id.order_time)
    TextView mOrderTime;
    @Bind(R.id.order_tracker)
    LinearLayout mTracker;
    @Bind(R.id.order_quote_list)
    ListView mQuoteList;
    @Bind(R.id.success_panel)
    LinearLayout mSuccessPanel;
    @Bind(R.id.trade_success_primary_tips)
    TextView mPrimaryTips;
    @Bind(R.id.trade_success_secondary_tips)
    TextView mSecondaryTips;
    @Bind(R.id.price_panel)
    LinearLayout mPricePanel;
    @Bind(R.id.order_officer_name)
    TextView mOfficerName;
    @Bind(R.id.order_officer_mobile)
    TextView mOfficerMobile;
    @Bind(R.id.order_deal_price)
    TextView mDealPrice;

    private OrderPresenter mPresenter;
    private OrderPriceListAdapter mAdapter;
    private TradeDialog mTradeDialog;

    @Override
    protected String getFragmentPageName() {
        return OrderFragment.class.getName();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new OrderPresenterImpl(mActivity);
        // Made in onCreate, the adapter outlives view rebuilds and starts empty until
        // bindQuoteView fills it.
        mAdapter = new OrderPriceListAdapter(mActivity, new ArrayList<OrderPrice>());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields such as mQuoteList are used right after this call, so they must already be bound
        // when it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setTabTitle(R.string.main_my_orders);
        setLeftButton(R.drawable.ic_back);
        setRightButton(R.string.order_rule);
        mQuoteList.setAdapter(mAdapter);
        mQuoteList.setOnItemClickListener(this);
        // Attach comes before the request so the reply has a view to reach. Both steps run on
        // every view creation, including after a rebuild.
        mPresenter.attachView(this);
        mPresenter.requestOrderInfo();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the quote countdown. Showing again reloads the order, which catches up on
        // an EVENT_ORDER that MainActivity skipped while this fragment was hidden.
        if (hidden) {
            mAdapter.cancelTimer();
        } else {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped and the presenter detached before the base call, while the bound
        // views still exist.
        mAdapter.cancelTimer();
        mPresenter.detachView();
        super.onDestroyView();
    }

    /** Reloads the order shown. */
    public void refresh() {
        mPresenter.requestOrderInfo();
    }

    @OnClick({R.id.title_left_btn, R.id.title_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                ESellApp.bus.post(Events.NAVIGATE_TO_HOME);
                break;
            case R.id.title_right_btn:
                mPresenter.requestGameRule();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows the adapter reports as disabled ignore taps.
        if (!mAdapter.isEnabled(position)) {
            return;
        }
        final OrderPrice price = mAdapter.getItem(position);
        // One dialog is created on the first tap and reused. Each tap resets its price text and
        // replaces its listener, so the button always trades the quote tapped last.
        if (mTradeDialog == null) {
            mTradeDialog = new TradeDialog(mActivity);
        }
        mTradeDialog.setPrice(getString(R.string.formatter_money_rmb, price.getPrice()));
        mTradeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestTrading(price.getPriceId(), price.getPrice());
            }
        });
        mTradeDialog.show();
    }

    /** The quote list or the result panel; the quotes' countdown runs only while they show. */
    private void showQuotePanel(boolean quotes) {
        mQuoteList.setVisibility(quotes ? View.VISIBLE : View.GONE);
        mSuccessPanel.setVisibility(quotes ? View.GONE : View.VISIBLE);
        // The timer is cancelled in every case and restarted only for quotes, so calling this with
        // true again restarts the countdown.
        mAdapter.cancelTimer();
        if (quotes) {
            mAdapter.startTimer();
        }
    }

    @Override
    public void bindQuoteView(List<OrderPrice> prices) {
        mAdapter.setData(prices);
        showQuotePanel(true);
    }

    @Override
    public void bindVehicleInfoView(CharSequence time, CharSequence carInfo) {
        mCarInfo.setText(carInfo);
        mOrderTime.setText(getString(R.string.formatter_order_time, time));
    }

    @Override
    public void showSuccessView(DeliveryOfficer data, String dealPrice) {
        showQuotePanel(false);
        mPrimaryTips.setText(R.string.order_trade_success);
        mSecondaryTips.setText(R.string.order_trade_success_message);
        mSecondaryTips.setVisibility(View.VISIBLE);
        mPricePanel.setVisibility(View.VISIBLE);
        mOfficerName.setText(getString(R.string.formatter_officer_name, data.getName()));
        mOfficerMobile.setText(getString(R.string.formatter_officer_mobile, data.getMobile()));
        // Only null hides the line; an empty string still shows it, with an empty amount.
        mDealPrice.setVisibility(dealPrice == null ? View.GONE : View.VISIBLE);
        if (dealPrice != null) {
            mDealPrice.setText(getString(R.string.formatter_deal_price,
                    getString(R.string.formatter_money_rmb, dealPrice)));
        }
    }

    @Override
    public void showSuccessView(int primaryRes, int secondaryRes) {
        showQuotePanel(false);
        mPricePanel.setVisibility(View.GONE);
        mPrimaryTips.setText(primaryRes);
        mSecondaryTips.setVisibility(secondaryRes == 0 ? View.GONE : View.VISIBLE);
        if (secondaryRes != 0) {
            mSecondaryTips.setText(secondaryRes);
        }
    }

    @Override
    public void showDialog(CharSequence title, CharSequence message) {
        new CommonAlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.order_known, null)
                .show();
    }

    @Override
    public void dismissDialog() {
        // Closes only the trade dialog, and only if a quote was ever tapped; the loading indicator
        // is closed in dismissLoading.
        if (mTradeDialog != null) {
            mTradeDialog.dismiss();
        }
    }

    @Override
    public void showLoading(CharSequence loadingContent, int index) {
        // loadingContent and index are not used; every call shows the indicator the same way.
        DialogHelper.showLoading(mActivity, View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        DialogHelper.showLoading(mActivity, View.GONE);
    }

    @Override
    public void showNotice(CharSequence tips) {
        Toast.makeText(mActivity, tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toggleNoOrderView(boolean visible) {
        // The no-order text and the order content always show one at a time, never both.
        mNoOrderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mOrderContent.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /** Marks the first {@code state} steps (Constants.TRADE_STATE_START to TRADE_STATE_CLOSE). */
    @Override
    public void updateTrackerViewByState(int state) {
        // Each child must be a TextView. Example with five steps and state 2: steps 0 and 1 are
        // selected and orange, and steps 2 to 4 use order_step_off. A state of 0 clears all steps;
        // a state of 5 or more marks all.
        for (int i = 0; i < mTracker.getChildCount(); i++) {
            TextView step = (TextView) mTracker.getChildAt(i);
            step.setSelected(i < state);
            step.setTextColor(mRes.getColor(i < state ? R.color.orange : R.color.order_step_off));
        }
    }
}
