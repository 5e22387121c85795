/*
 * Presenter contract for the order screen: load order details, show the game rules, and submit a
 * chosen price.
 */
package com.valmevio.esell.modules.order.presenter;

import com.valmevio.esell.modules.order.view.OrderView;
import com.valmevio.library.mvp.MvpPresenter;

public interface OrderPresenter extends MvpPresenter<OrderView> {

    void requestGameRule();

    void requestTrading(String dealPriceId, String price);

    void requestOrderInfo();
}
