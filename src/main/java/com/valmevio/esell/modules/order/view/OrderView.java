package com.valmevio.esell.modules.order.view;

import com.valmevio.esell.modules.order.model.entity.DeliveryOfficer;
import com.valmevio.esell.modules.order.model.entity.OrderPrice;
import com.valmevio.library.mvp.MvpView;

import java.util.List;

/**
 * Two showSuccessView overloads exist: one takes the delivery officer and the deal price, the other
 * the string ids of the primary and secondary tips.
 */
public interface OrderView extends MvpView {
    void bindQuoteView(List<OrderPrice> prices);

    void bindVehicleInfoView(CharSequence time, CharSequence carInfo);

    void showSuccessView(DeliveryOfficer data, String dealPrice);

    void showDialog(CharSequence title, CharSequence message);

    void dismissDialog();

    void showLoading(CharSequence loadingContent, int index);

    void dismissLoading();

    void showNotice(CharSequence tips);

    void toggleNoOrderView(boolean visible);

    void showSuccessView(int primaryRes, int secondaryRes);

    void updateTrackerViewByState(int state);
}
