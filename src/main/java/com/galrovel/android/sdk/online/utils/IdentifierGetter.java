package com.galrovel.android.sdk.online.utils;

import android.content.Context;

/**
 * Finds the app's resources by name at run time, so that the SDK needs no R class.
 */
public class IdentifierGetter {
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringIdentifier(Context context, String name) {
        return getIdentifier(context, name, "string");
    }
}
