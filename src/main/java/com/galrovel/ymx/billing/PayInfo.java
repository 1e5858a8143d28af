package com.galrovel.ymx.billing;

/**
 * A billing point: the product's name, its price in hundredths (600 is 6.00) and the channel's
 * billing code.
 */
public class PayInfo {
    private final String name;
    private final float price;
    private final String billingCode;

    public PayInfo(String name, float price, String billingCode) {
        this.name = name;
        this.price = price;
        this.billingCode = billingCode;
    }

    public String get_name() {
        return name;
    }

    public float get_price() {
        return price;
    }

    public String get_billingCode() {
        return billingCode;
    }
}
