package com.cyredex.smart.view.loading;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class LoadingUtils {

    /**
     * Returns without showing anything if the activity is finishing. A null activity passes this
     * check and is handed on to LoadingDialog. The argument is still held strongly here, so get()
     * returns the same activity.
     */
    public static void showLoadingDialog(Activity context){
        WeakReference<Activity> weakReference=new WeakReference<Activity>(context);
        /**
         * Check that the host activity is in a valid state and the dialog can be shown.
         */
        if (context!=null &&context.isFinishing()){
            return;
        }
        Activity activity=weakReference.get();
        LoadingDialog.showDialog(activity,"加载中...");
    }

    public static void showLoadingDialog(Activity context, String str){
        WeakReference<Activity> weakReference=new WeakReference<Activity>(context);
        /**
         * Check that the host activity is in a valid state and the dialog can be shown.
         */
        if (context!=null &&context.isFinishing()){
            return;
        }
        Activity activity=weakReference.get();
        LoadingDialog.showDialog(activity,str);
    }

    /**
     * delayTime is in milliseconds; 0 or less disables the timeout callback.
     */
    public static void showLoadingDialog(Activity context, int delayTime){
        WeakReference<Activity> weakReference=new WeakReference<Activity>(context);
        /**
         * Check that the host activity is in a valid state and the dialog can be shown.
         */
        if (context!=null &&context.isFinishing()){
            return;
        }
        Activity activity=weakReference.get();
        LoadingDialog.showDialog(activity, delayTime,"加载中...");
    }

    public static void showLoadingDialog(Activity context,int delayTime, String str){
        WeakReference<Activity> weakReference=new WeakReference<Activity>(context);
        /**
         * Check that the host activity is in a valid state and the dialog can be shown.
         */
        if (context!=null &&context.isFinishing()){
            return;
        }
        Activity activity=weakReference.get();
        LoadingDialog.showDialog(activity,delayTime,str);
    }

    public static boolean isShowing(){
        return LoadingDialog.isShowing();
    }

    public static void closeLoadingDialog(){
        LoadingDialog.dismiss();
    }

    /**
     * Closes the dialog only when it belongs to this context; see LoadingDialog.dismissDestroy.
     */
    public static void closeLoadingDialogDestroy(Context context){
        WeakReference<Context> weakActivity=new WeakReference<Context>(context);
        LoadingDialog.dismissDestroy(weakActivity.get());
    }

}
