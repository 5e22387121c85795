/*
 * Presenter for the order screen. It loads the current order, shows the game rules and submits a
 * chosen price as a trade. requestOrderInfo sends two independent requests. The order list reply
 * only stores the rules in mRules for requestGameRule. The order info reply picks which view to
 * show from the order status and caches the order in mOrderInfo. requestTrading depends on that
 * cached order, so it has to follow a successful, non-null order load.
 */
package com.valmevio.esell.modules.order.presenter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.order.model.OrderInteractor;
import com.valmevio.esell.modules.order.model.OrderInteractorImpl;
import com.valmevio.esell.modules.order.model.entity.DeliveryOfficer;
import com.valmevio.esell.modules.order.model.entity.OrderInfo;
import com.valmevio.esell.modules.order.model.entity.Orders;
import com.valmevio.esell.modules.order.view.OrderView;
import com.valmevio.esell.net.VolleyUtils;

import java.util.Map;

public class OrderPresenterImpl implements OrderPresenter,
        OrderInteractor.RetrieveOrderInfoListener,
        OrderInteractor.RequestTradeListener,
        OrderInteractor.RequestGameRuleListener {

    private OrderInteractor mInteractor;
    private OrderView mView;
    private Context mContext;
    private String mRules;
    private OrderInfo mOrderInfo;

    public OrderPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(OrderView view) {
        mView = view;
        mInteractor = new OrderInteractorImpl(mContext);
        // Tracker index 0 stands for no order status yet; real statuses are shown one index higher
        // below.
        mView.updateTrackerViewByState(0);
    }

    @Override
    public void detachView() {
        if (mInteractor != null)
            mInteractor.cancelAllRequest();
        // Pending requests are cancelled by tag before the view and interactor references are
        // dropped.
        mView = null;
        mInteractor = null;
    }

    @Override
    public void retrieveOrderSuccess(OrderInfo order) {
        // A null order shows the no-order view and leaves any earlier mOrderInfo in place.
        if (order == null) {
            mView.toggleNoOrderView(true);
        } else {
            mView.toggleNoOrderView(false);
            mOrderInfo = order;
            mView.bindVehicleInfoView(order.getCreated(), order.getCarInfo());
            int status = order.getStatus();
            // The tracker index is the status plus one, for example status 2 gives index 3, which
            // keeps index 0 for no order.
            mView.updateTrackerViewByState(status + 1);
            // A status that matches none of these cases updates only the vehicle info and the
            // tracker.
            switch (status) {
                case Constants.TRADE_STATE_START:
                case Constants.TRADE_STATE_QUOTE:
                    mView.bindQuoteView(order.getPrices());
                    break;
                case Constants.TRADE_STATE_CLINCH:
                    mView.showSuccessView(order.getDeliveryOfficer(), order.getDealPrice());
                    break;
                case Constants.TRADE_STATE_CONSIGN:
                    mView.showSuccessView(R.string.delivery_success,
                            R.string.delivery_success_message);
                    break;
                case Constants.TRADE_STATE_CLOSE:
                    mView.showSuccessView(R.string.transfer_success, 0);
                    break;
            }
        }
    }

    @Override
    public void retrieveOrderFailure(String message) {
        mView.toggleNoOrderView(true);
        mView.showNotice(message);
    }

    @Override
    public void retrieveOrderFinished() {
        // Only the order info request ends the loading indicator; the order list callbacks leave
        // it alone, so the indicator can close before the rules arrive.
        mView.dismissLoading();
    }

    @Override
    public void requestGameRule() {
        String title = mContext.getString(R.string.title_game_rule);
        // The rules come with the order list; until it is answered the dialog shows none.
        Spanned spannedRules = Html.fromHtml(mRules == null ? "" : mRules);
        mView.showDialog(title, spannedRules);
    }

    @Override
    public void requestOrderInfo() {
        mView.showLoading("", 0);
        // Unlike the order info request built next, the order list request carries no token.
        mInteractor.getOrderList(VolleyUtils.getDefaultParams(), this);

        Map<String, String> params = VolleyUtils.getDefaultParams();
        params.put("token", Account.getAccount(mContext).getToken());

        mInteractor.getOrderInfo(params, this);
    }

    @Override
    public void requestTrading(String dealPriceId, String price) {
        mView.showLoading("", 0);
        Map<String, String> params = VolleyUtils.getDefaultParams();
        params.put("dealPrice", price);
        params.put("dealPriceId", dealPriceId);
        // Needs mOrderInfo from a successful requestOrderInfo; without it, this line throws a
        // NullPointerException.
        params.put("orderId", mOrderInfo.getOrderId());
        params.put("token", Account.getAccount(mContext).getToken());
        mInteractor.requestTrade(params, this);
    }

    @Override
    public void tradeSuccess(DeliveryOfficer deliveryOfficer) {
        mView.dismissDialog();
        // The tracker index is set straight to 3, and the success view gets a null deal price.
        mView.updateTrackerViewByState(3);
        mView.showSuccessView(deliveryOfficer, null);
    }

    @Override
    public void tradeFailure(String message) {
        // The interactor's message is replaced by a fixed resource string.
        String string = mContext.getString(R.string.trade_failed_retry);
        mView.showNotice(string);
    }

    @Override
    public void tradeFinished() {
        mView.dismissLoading();
    }

    @Override
    public void requestOrderListSuccess(String rules, Orders order) {
        // The Orders argument is not read; only the rules text is kept for the dialog.
        mRules = rules;
    }

    @Override
    public void requestOrderListFailure(String message) {

    }

    @Override
    public void requestOrderListFinished() {

    }
}
