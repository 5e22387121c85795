/*
 * Holds one price entry: cusMobile, priceId, the price as text, an int valid flag and a leftTime
 * count. Its getters and setters are plain field access.
 */
package com.valmevio.esell.modules.order.model.entity;

public class OrderPrice {

    private String cusMobile;
    private String priceId;
    private String price;
    private int valid;
    private long leftTime;

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getCusMobile() {
        return cusMobile;
    }

    public void setCusMobile(String cusMobile) {
        this.cusMobile = cusMobile;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns true exactly when valid equals 1, so the default of 0 reads as not invalid.
     */
    public boolean isInvalid() {
        return valid == 1;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    /**
     * Each call removes 1000 from leftTime, for example 5000 becomes 4000, and nothing stops the
     * value from going below zero.
     */
    public void subtractLeftTimeMillis() {
        leftTime = leftTime - 1000;
    }

    @Override
    public String toString() {
        return "OrderPrice{" +
                "cusMobile='" + cusMobile + '\'' +
                ", priceId='" + priceId + '\'' +
                ", price='" + price + '\'' +
                ", valid=" + valid +
                ", leftTime=" + leftTime +
                '}';
    }
}
