/*
 * The name and mobile number of whoever delivers the order; getters only.
 */
package com.valmevio.esell.modules.order.model.entity;

public class DeliveryOfficer {

    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
