/*
 * A read-only holder for the latest order. Strings such as the creation time and the deal price
 * stay exactly as the server sent them; nothing is parsed here.
 */
package com.valmevio.esell.modules.order.model.entity;

import java.util.List;

/**
 * The user's latest order, filled by Gson. status: 0 submitted, 1 quoted, 2 dealt, 3 delivered,
 * 4 transferred.
 */
public class OrderInfo {

    private String orderId;
    private String carInfo;
    private String created;
    /**
     * Status is a primitive int, so a reply that omits it reads as 0, the same as submitted.
     */
    private int status;
    private List<OrderPrice> prices;
    private DeliveryOfficer deliveryOfficer;
    private String dealPrice;

    public String getOrderId() {
        return orderId;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public String getCreated() {
        return created;
    }

    public int getStatus() {
        return status;
    }

    public List<OrderPrice> getPrices() {
        return prices;
    }

    public DeliveryOfficer getDeliveryOfficer() {
        return deliveryOfficer;
    }

    public String getDealPrice() {
        return dealPrice;
    }
}
