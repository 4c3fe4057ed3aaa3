/*
 * Runs a task in two phases after a delay: the timer fires on the IO scheduler, the background
 * part runs there, and the task then moves to the main thread for its UI part. An optional
 * progress dialog spans the delay and both phases.
 */
package com.cyredex.smart.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxJavaUtils {

    /**
     * 延迟后在 IO 线程执行 doInIOThread，再在主线程执行 doInUIThread；
     * 页面已关闭时不再执行 UI 部分。
     *
     * @param showLoading 执行期间是否显示加载框
     */
    public static <T> void executeRxTaskDelay(Activity activity, boolean showLoading, CommonRxTask<T> task, long delay, TimeUnit unit) {
        // The dialog is created at once on the calling thread, which must be the main thread, so
        // it covers the delay as well.
        ProgressDialog dialog = showLoading ? ProgressDialog.show(activity, null, null) : null;
        Observable.timer(delay, unit, Schedulers.io())
                .map(tick -> {
                    task.doInIOThread();
                    // The same task instance is passed on, so the UI step runs on the object the
                    // IO step filled in.
                    return task;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The dialog is dismissed before this check, so it never stays on screen even
                    // when the page is closing.
                    if (!activity.isFinishing()) {
                        t.doInUIThread();
                    }
                }, throwable -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Any exception from doInIOThread ends up here, and doInUIThread is then
                    // skipped.
                    Log.e("RxJavaUtils", "executeRxTaskDelay failed", throwable);
                });
    }
}
