/*
 * Keeps the Application and a debug flag in static fields, so other code can reach an application
 * Context without passing one around. The flag can be changed later through setDebug.
 */
package com.cyredex.common.utils;

import android.app.Application;
import android.content.Context;

public class RxRetrofitApp {
    private static Application application;
    private static boolean debug;

    /**
     * 在Application中初始化
     */
    public static void init(Application app) {
        // The one-argument form always turns debug on.
        setApplication(app);
        setDebug(true);
    }

    /**
     * 在Application中初始化
     */
    public static void init(Application app, boolean debug) {
        setApplication(app);
        setDebug(debug);
    }


    public static Application getApplication() {
        return application;
    }

    private static void setApplication(Application application) {
        RxRetrofitApp.application = application;
    }

    /**
     * Throws NullPointerException if called before either init, because application is still null.
     */
    public static Context getContext() {
        return application.getApplicationContext();
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        RxRetrofitApp.debug = debug;
    }

}
