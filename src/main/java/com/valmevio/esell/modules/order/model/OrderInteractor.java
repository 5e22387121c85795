/*
 * Contract for the order module's network calls. Each request takes a parameter map and a
 * listener, and the listener gets a success or failure call followed by a finished call. Callers
 * can therefore put cleanup, such as hiding a loading indicator, in the finished method. Requests
 * can be cancelled one tag at a time or all at once.
 */
package com.valmevio.esell.modules.order.model;

import com.valmevio.esell.modules.order.model.entity.DeliveryOfficer;
import com.valmevio.esell.modules.order.model.entity.OrderInfo;
import com.valmevio.esell.modules.order.model.entity.Orders;

import java.util.Map;

public interface OrderInteractor {

    void getOrderList(Map<String, String> params, RequestGameRuleListener listener);


    void getOrderInfo(Map<String, String> params, RetrieveOrderInfoListener listener);

    void requestTrade(Map<String, String> params, RequestTradeListener listener);

    void cancelRequest(Object requestTag);

    void cancelAllRequest();

    interface RequestGameRuleListener {
        void requestOrderListSuccess(String rules, Orders orders);

        void requestOrderListFailure(String message);

        void requestOrderListFinished();
    }

    interface RetrieveOrderInfoListener {
        void retrieveOrderSuccess(OrderInfo order);

        void retrieveOrderFailure(String message);

        void retrieveOrderFinished();
    }

    interface RequestTradeListener {

        void tradeSuccess(DeliveryOfficer deliveryOfficer);

        void tradeFailure(String message);

        void tradeFinished();
    }
}
