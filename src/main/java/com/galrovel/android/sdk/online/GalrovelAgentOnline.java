package com.galrovel.android.sdk.online;

import android.app.Activity;
import android.content.Intent;

import com.galrovel.android.sdk.online.adapter.wyy.WYYAdapter;
import com.galrovel.android.sdk.online.adapter.wyy.WYYOrder;
import com.galrovel.android.sdk.online.bean.Providers;
import com.galrovel.android.sdk.online.listener.GalrovelBaseOnlineAdapter;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineExitListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineLoginListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineLogoutListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlinePayResultListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineSwitchListener;

/**
 * Galrovel online SDK entry: initSDK makes the provider's channel adapter, and every other call
 * is handed on to it, so initSDK must come first.
 */
public class GalrovelAgentOnline {
    private static GalrovelBaseOnlineAdapter adapter;
    private static String galrovelSdkKey;

    public static void initSDK(Providers provider, Activity activity, GalrovelOnlineLoginListener logListener,
                               GalrovelOnlinePayResultListener payListener, GalrovelOnlineExitListener exitListener,
                               GalrovelOnlineLogoutListener logoutListener, GalrovelOnlineSwitchListener switchListener) {
        switch (provider) {
            case WYY:
                adapter = new WYYAdapter();
                break;
        }
        adapter.initAdapter(activity, logListener, payListener, null, exitListener, logoutListener, switchListener);
    }

    public static void setGalrovelSdkKey(String key) {
        galrovelSdkKey = key;
    }

    public static String getGalrovelSdkKey() {
        return galrovelSdkKey;
    }

    public static void login(Activity activity) {
        adapter.login(activity);
    }

    public static void logout(Activity activity) {
        adapter.logout(activity);
    }

    public static void onQuit(Activity activity) {
        adapter.onQuit(activity);
    }

    /**
     * Pays for one order of the game.
     *
     * @param orderId      the game's order id, handed back to the game when the pay succeeds
     * @param currencyName the game's currency ("金币")
     * @param exchangeRate currency per unit of price
     * @param productName  the product's name
     * @param amount       the price in hundredths ("600" is 6.00)
     * @param price        the price in units ("6.0")
     * @param goodsCount   how many are bought
     * @param zoneId       the role's zone
     * @param roleName     the role's name
     * @param roleLevel    the role's level
     * @param goodsName    the goods' name
     * @param productId    the billing code
     * @param productDesc  the order's description
     * @param ext1         ext1 to ext5: free fields for the game
     * @param payPoint     the pay server's point ("zdren1")
     */
    public static void doPay(Activity activity, String orderId, String currencyName, String exchangeRate,
                             String productName, String amount, String price, String goodsCount, String zoneId,
                             String roleName, String roleLevel, String goodsName, String productId, String productDesc,
                             String ext1, String ext2, String ext3, String ext4, String ext5, String payPoint) {
        adapter.doPay(activity, new WYYOrder(orderId, productName, productDesc, Integer.parseInt(amount),
                Integer.parseInt(goodsCount)));
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        adapter.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onGalrovelResume(Activity activity) {
        adapter.onGalrovelResume(activity);
    }

    public static void onGalrovelPause(Activity activity) {
        adapter.onGalrovelPause(activity);
    }

    public static void onGalrovelDestroy(Activity activity) {
        adapter.releaseAdapter(activity);
    }
}
