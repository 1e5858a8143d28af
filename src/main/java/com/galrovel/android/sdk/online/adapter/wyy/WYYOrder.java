/*
 * Carries one order in the form the WYY adapter pays it: ids and text as given, and price and
 * count already parsed to ints, all fixed at construction.
 */
package com.galrovel.android.sdk.online.adapter.wyy;

import com.galrovel.android.sdk.online.bean.GalrovelBaseOrder;

/**
 * An order as the WYY adapter pays it.
 */
public class WYYOrder extends GalrovelBaseOrder {
    private final String orderId;
    private final String productName;
    private final String productDesc;
    /**
     * In hundredths, as GalrovelAgentOnline.doPay parses it from its amount string: "600" becomes
     * 600, that is 6.00.
     */
    private final int amount;
    /**
     * The quantity bought, parsed from doPay's goodsCount string.
     */
    private final int goodsCount;

    /**
     * @param orderId the game's order id
     * @param amount  the price in hundredths
     */
    public WYYOrder(String orderId, String productName, String productDesc, int amount, int goodsCount) {
        this.orderId = orderId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.amount = amount;
        this.goodsCount = goodsCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getAmount() {
        return amount;
    }

    public int getGoodsCount() {
        return goodsCount;
    }
}
