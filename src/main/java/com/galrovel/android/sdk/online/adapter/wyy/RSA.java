package com.galrovel.android.sdk.online.adapter.wyy;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs pay requests: SHA1withRSA over the text's UTF-8 bytes, Base64.
 */
public class RSA {
    /**
     * @param key a PKCS#8 private key in Base64
     */
    public static PrivateKey getPrivateKey(String key) throws Exception {
        byte[] encoded = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }

    public static String sign(PrivateKey key, String text) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(text.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
