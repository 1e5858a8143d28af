package com.galrovel.android.sdk.online.utils;

import java.nio.charset.Charset;

import im.yixin.util.MD5;

public class Encrypter {
    /**
     * The MD5 of the text's UTF-8 bytes, in upper-case hex.
     */
    public static String doMD5EncodeWithUppercase(String text) {
        return MD5.getMessageDigest(text.getBytes(Charset.forName("UTF-8"))).toUpperCase();
    }
}
