/*
 * Wraps Utility.isNetworkAvailable around a context kept from construction, so callers can ask
 * isInternetOn without passing one.
 */
package net.taldenex.keydev_Config;

import android.content.Context;

/**
 * Connectivity check bound to one context.
 */
public class CheckInternet {
    private final Context context;

    public CheckInternet(Context context) {
        this.context = context;
    }

    public boolean isInternetOn() {
        return Utility.isNetworkAvailable(context);
    }
}
