/*
 * Network side of the order module. Each method posts the caller's params to one URL under a fixed
 * tag and turns the reply into calls on a typed listener. The RequestResultListener callbacks from
 * VolleyUtils map to success, failure and finished calls, and failure is always followed by
 * finished, so the presenter can hide its loading state in one place. cancelAllRequest uses the
 * same three tags, so a new request type needs its tag added there as well.
 */
package com.valmevio.esell.modules.order.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.base.BaseInfo;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.configs.Urls;
import com.valmevio.esell.modules.order.model.entity.DeliveryOfficer;
import com.valmevio.esell.modules.order.model.entity.OrderInfo;
import com.valmevio.esell.net.RequestResultListener;
import com.valmevio.esell.net.VolleyUtils;
import com.valmevio.esell.utils.ParseJson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInteractorImpl implements OrderInteractor {

    private VolleyUtils volleyUtils;

    public OrderInteractorImpl(Context context) {
        volleyUtils = VolleyUtils.getVolleyReqBase(context);
    }

    @Override
    public void getOrderList(Map<String, String> params, final RequestGameRuleListener listener) {
        volleyUtils.volleyPost(Urls.ORDER_LIST_URL
                , params, Constants.TAG_GET_ORDER_LIST, new RequestResultListener() {
                    @Override
                    public void onSuccess(BaseInfo info, Object tag) {
                        String dataStr = info.getData();
                        try {
                            // get(...).toString() accepts any JSON value under gameRule. A missing
                            // key or non-object data throws JSONException, which is routed to
                            // onFail below, so the listener still receives failure and then
                            // finished.
                            String gameRule = new JSONObject(dataStr).get("gameRule").toString();
                            // Only the rules string is extracted; the Orders argument passed from
                            // here is always null.
                            listener.requestOrderListSuccess(gameRule, null);
                            listener.requestOrderListFinished();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFail("Parse Json error", Constants.TAG_GET_ORDER_LIST);
                        }
                    }

                    @Override
                    public void onFail(String message, Object tag) {
                        listener.requestOrderListFailure(message);
                        listener.requestOrderListFinished();
                    }

                    @Override
                    public void connectFail(NetworkResponse error, Object tag) {
                        // With a null response nothing reaches the listener, so neither failure
                        // nor finished is called.
                        if (error != null) {
                            int statusCode = error.statusCode;
                            listener.requestOrderListFailure("connect failed by status code : " + statusCode);
                            listener.requestOrderListFinished();
                        }
                    }
                });
    }

    @Override
    public void getOrderInfo(Map<String, String> params, final RetrieveOrderInfoListener listener) {
        volleyUtils.volleyPost(Urls.ORDER_INFO_URL
                , params, Constants.TAG_GET_ORDER_INFO, new RequestResultListener() {
                    @Override
                    public void onSuccess(BaseInfo info, Object tag) {
                        // Whatever ParseJson returns, including null, is passed on unchanged; the
                        // presenter treats a null order as having no order.
                        OrderInfo order = ParseJson.parseJsonByGson(info.getData(), OrderInfo.class);
                        listener.retrieveOrderSuccess(order);
                        listener.retrieveOrderFinished();
                    }

                    @Override
                    public void onFail(String message, Object tag) {
                        listener.retrieveOrderFailure(message);
                        listener.retrieveOrderFinished();
                    }

                    @Override
                    public void connectFail(NetworkResponse error, Object tag) {
                        if (error != null) {
                            int statusCode = error.statusCode;
                            listener.retrieveOrderFailure("connect failed by status code : " + statusCode);
                            listener.retrieveOrderFinished();
                        }
                    }
                });
    }

    @Override
    public void requestTrade(Map<String, String> params, final RequestTradeListener listener) {
        volleyUtils.volleyPost(Urls.TRADE_URL,
                params, Constants.TAG_REQUEST_TRADE, new RequestResultListener() {
                    @Override
                    public void onSuccess(BaseInfo info, Object tag) {
                        String deliveryOfficerStr;
                        try {
                            JSONObject jsonObject = new JSONObject(info.getData());
                            // getString returns the nested object as JSON text, which Gson then
                            // parses a second time into DeliveryOfficer.
                            deliveryOfficerStr = jsonObject.getString("deliveryOfficer");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFail("解析数据失败", Constants.TAG_REQUEST_TRADE);
                            // Returning here keeps the unassigned string from being used, and
                            // stops tradeSuccess and a second tradeFinished from following onFail.
                            return;
                        }
                        DeliveryOfficer deliveryOfficer = ParseJson.parseJsonByGson(deliveryOfficerStr, DeliveryOfficer.class);
                        listener.tradeSuccess(deliveryOfficer);
                        listener.tradeFinished();
                    }

                    @Override
                    public void onFail(String message, Object tag) {
                        // The incoming message is ignored, so parse errors and connection errors
                        // all reach the listener as the same fixed text.
                        listener.tradeFailure("网络异常，请稍后重试");
                        listener.tradeFinished();
                    }

                    @Override
                    public void connectFail(NetworkResponse error, Object tag) {
                        if (error != null) {
                            // Connection errors are funnelled through onFail, which discards the
                            // empty message anyway.
                            onFail("", tag);
                        }
                    }
                });
    }

    @Override
    public void cancelRequest(Object requestTag) {
        volleyUtils.cancleRequest(requestTag);
    }

    @Override
    public void cancelAllRequest() {
        // Cancels this class's three tags one by one; requests under other tags on the same
        // VolleyUtils keep running.
        volleyUtils.cancleRequest(Constants.TAG_GET_ORDER_LIST);
        volleyUtils.cancleRequest(Constants.TAG_GET_ORDER_INFO);
        volleyUtils.cancleRequest(Constants.TAG_REQUEST_TRADE);
    }
}
