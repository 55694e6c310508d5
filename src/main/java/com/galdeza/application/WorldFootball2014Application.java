/*
 * Application subclass holding two mutable public static flags shared by any code in the app. It
 * offers two static helpers: one casts a Context's application context back to this class, the
 * other reports whether a network is usable.
 */
package com.galdeza.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WorldFootball2014Application extends Application {

    public static boolean SHOW_LOGS = false;
    public static boolean GO_HOME = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static WorldFootball2014Application getInstance(Context context) {
        // The cast succeeds only when the manifest names this class as the application.
        return (WorldFootball2014Application) context.getApplicationContext();
    }

    public static boolean thereIsConnection(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        // A null NetworkInfo, meaning no active network, yields false.
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable())
            return true;
        return false;
    }

}
