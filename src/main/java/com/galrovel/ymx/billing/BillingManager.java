package com.galrovel.ymx.billing;

import com.galrovel.android.sdk.online.GalrovelOnlinePayApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The billing table, read once from the asset galrovel_billing.csv: one billing point a line,
 * "billing type,product id,name,price in hundredths,billing code"; lines starting with # are
 * comments.
 */
public class BillingManager {
    private static BillingManager instance;
    private final Map<String, PayInfo> table = new HashMap<String, PayInfo>();

    private BillingManager() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    GalrovelOnlinePayApplication.getApplication().getAssets().open("galrovel_billing.csv"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                if (fields.length == 5 && !line.startsWith("#")) {
                    table.put(fields[0] + "/" + fields[1], new PayInfo(fields[2], Float.parseFloat(fields[3]), fields[4]));
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException("billing table unreadable", e);
        }
    }

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * The product's billing point for that billing type, or null when the table has none.
     */
    public PayInfo GetPayInfo(BillingType type, String productId) {
        return table.get(type.name() + "/" + productId);
    }
}
