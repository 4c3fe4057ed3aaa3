/*
 * Keeps a single, lazily created holder for one Activity reference that other classes set and
 * read; the instance is created without locking.
 */
package io.rong.notification;

import android.app.Activity;

public class CallKitActivityManager {

    private static CallKitActivityManager manager;
    private Activity activity;

    public static CallKitActivityManager getInstance(){
        if (manager==null){
            manager = new CallKitActivityManager();
        }
        return manager;
    }

    public void setCurrentActivity(Activity activity){
        this.activity = activity;
    }

    public Activity getCurrentActivity(){
        return activity;
    }
}
