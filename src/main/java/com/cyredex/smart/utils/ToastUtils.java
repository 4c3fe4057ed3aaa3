/*
 * Shows short on-screen messages in two ways. The static showToast overloads build a plain system
 * toast through one shared static Toast, cancelling the previous one first so a new message
 * replaces it at once. Instances instead inflate a centred custom layout, either text only or icon
 * plus text. The static showTextToast and showImgToast keep the latest instance so its toast can
 * be cancelled before the next one appears. show(int) runs a CountDownTimer that rewrites the text
 * each second while a Handler loop keeps re-showing the toast until onFinish calls hide.
 */
package com.cyredex.smart.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.cyredex.smart.R;

public class ToastUtils {
    /**
     * Holds the Application stored by init; only showToast(String) reads it.
     */
    @SuppressLint("StaticFieldLeak")
    private static ToastUtils instances;

    /**
     * Shared by every static showToast overload and replaced on each call, so at most one plain
     * toast from here is pending.
     */
    private static Toast toast;
    private Application application;

    /**
     * Latest custom instances, kept so their toasts can be cancelled before a new message is
     * shown.
     */
    private static ToastUtils mTextToast;
    private static ToastUtils mImgToast;

    private Toast mToast;//显示的Toast
    private TextView mTextView; //显示的Toast中的TextView
    private ImageView mImageView; //显示的Toast中的ImageView

    /**
     * Bound to the thread that builds the instance; new Handler() throws if that thread has no
     * Looper, and the re-show loop runs on it.
     */
    private Handler mHandler = new Handler();
    private String message;//定时器消失的文字提醒
    /**
     * True while no countdown is running: show(int) starts one only when it is true, and hide sets
     * it back, which also ends the showUntilCancel loop.
     */
    private boolean canceled = true;//用来判断定时器
    private TimeCount timeCount;//定时器

    private ToastUtils(Application app) {
        this.application = app;
    }


    public ToastUtils(Context context, int imgSource, String message) {
        this.message = message;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_center_horizontal, null);
        // The layout must contain tv_toast_msg and iv_toast, or findViewById returns null and the
        // following setText or setImageResource throws.
        mTextView = view.findViewById(R.id.tv_toast_msg);
        mImageView = view.findViewById(R.id.iv_toast);
        mTextView.setText(message);
        mImageView.setImageResource(imgSource);

        if (mToast == null) {
            mToast = new Toast(context);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);//设置toast的位置
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
    }

    /**
     * 文字Toast
     */
    public ToastUtils(Context context, String message, int layoutID) {
        this.message = message;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutID, null); //这里是自定义toast显示的views
        // The layout passed in must have a TextView with id tv_message; onTick later rewrites this
        // same view.
        mTextView = view.findViewById(R.id.tv_message);
        mTextView.setText(message);

        if (mToast == null) {
            mToast = new Toast(context);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);//设置toast的位置
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
    }

    /**
     * Must run before showToast(String), which otherwise throws a NullPointerException because
     * instances is still null.
     */
    public static void init(Application app) {
        instances = new ToastUtils(app);
    }

    public static void showSnackbar(View view, String snackBarText) {
        TypedValue typedValue = new TypedValue();
        //获取colorPrimary的颜色
        view.getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        Snackbar snackbar = Snackbar.make(view, snackBarText, Snackbar.LENGTH_SHORT);
        // Looks up the Material library's own snackbar_text view and forces its text to white
        // before showing.
        TextView snackText = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        snackText.setTextColor(Color.WHITE);
        snackbar.show();
    }

    public static void showToast(String text) {
        showToast(instances.application, text);
    }

    public static void showToast(Context context, String text) {
        // Defaults the duration to LENGTH_SHORT; the chain below then adds gravity 0.
        showToast(context, text, Toast.LENGTH_SHORT);
    }


    private static void showToast(Context context, String text, int duration) {
        showToast(context, text, duration, 0);
    }

    private static void showToast(Context context, String text, int duration, int gravity) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
            // Gravity 0 means keep the system's default position, so only a non-zero gravity is
            // applied.
            if (gravity != 0) toast.setGravity(gravity, 0, 0);
        } else {
            // Cancelling the earlier toast hides it right away instead of leaving the new one
            // queued behind it.
            toast.cancel();
            toast = Toast.makeText(context, text, duration);
            if (gravity != 0)
                toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    /**
     * 显示自定义的Toast提醒
     */

    public void show() {
        mToast.show();
        Log.i("ToastUtil", "Toast show...");
    }

    /**
     * 自定义时间显示的提醒
     */

    public void show(int times) {
        //第一个参数：总时长，第二个参数：间隔时间
        // 即每隔多少时间调用 onTick 方法，一般为1000ms；
        //在 onTick 中处理 UI 更新

        timeCount = new TimeCount(times, 1000);
        Log.i("ToastUtil", "Toast show...");
        // If a countdown is already running, the TimeCount just built is never started and this
        // call changes nothing on screen.
        if (canceled) {
            timeCount.start();//启动定时器
            canceled = false;//赋值
            // Called only after canceled is false, otherwise showUntilCancel would return at once.
            showUntilCancel();
        }
    }

    /**
     * 隐藏自定义时间的Toast提醒
     */

    private void hide() {

        // Reached from onFinish; setting canceled makes the next scheduled showUntilCancel return,
        // ending the loop.
        if (mToast != null) {
            mToast.cancel();
        }

        canceled = true;
        Log.i("ToastUtil", "Toast that customed duration hide...");
    }

    //显示Toast
    private void showUntilCancel() {
        if (canceled) {
            return;
        }
        mToast.show();
        // Re-posts itself after 1 ms on mHandler, calling mToast.show() again and again until
        // canceled turns true.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("ToastUtil", "Toast showUntilCancel...");
                showUntilCancel();
            }
        }, 1);
    }

    /**
     * Non-static so its callbacks reach mTextView, message and hide of the owning instance.
     */
    private class TimeCount extends CountDownTimer {

        /**
         * The time will runing
         *
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Whole seconds left, rounded down: 4999 ms gives 4, so the text becomes the message,
            // ": 4s" and a fixed suffix.
            long time = l / 1000;
            mTextView.setText(message + ": " + time + "s后消失");
        }

        @Override
        public void onFinish() {
            hide();
        }
    }

    public static void showAllPay() {
        showTextToast("该专辑为付费专辑，您还未购买哟");
    }

    public static void showVipFree() {
        showTextToast("该专辑为VIP免费，您还未购买呦");
    }

    /**
     * 显示自定义文字的toast提示
     */

    private static void showTextToast(String message) {
        // Keeps only the latest instance: an existing one has its toast cancelled, then a new
        // instance with the new message takes its place.
        if (mTextToast == null) {
            mTextToast = new ToastUtils(Injection.provideContext(), message, R.layout.toast_vip_center_horizontal);
        } else {
            mTextToast.mToast.cancel();
            mTextToast = new ToastUtils(Injection.provideContext(), message, R.layout.toast_vip_center_horizontal);
        }
        mTextToast.show();
    }

    public static void showEnqueueToPlayListSuccess() {
        // Each helper pairs the success or fail drawable with a fixed message and goes through
        // showImgToast.
        showImgToast(R.drawable.ic_toast_prompt_success, "已添加到手机播放");
    }

    public static void showEnqueueToRobotPlayListSuccess() {
        showImgToast(R.drawable.ic_toast_prompt_success, "已添加到机器人播放");
    }

    public static void showSongExistedError() {
        showImgToast(R.drawable.ic_toast_prompt_fail, "该专辑为付费专辑，您还未购买哟");
    }

    public static void showAddSongError() {
        showImgToast(R.drawable.ic_toast_prompt_fail, "添加失败， 稍后再试");
    }

    public static void showSongRomveSuccess() {
        showImgToast(R.drawable.ic_toast_prompt_success, "移除成功");
    }

    public static void showCollectSuccess() {
        showImgToast(R.drawable.ic_toast_prompt_success, "收藏成功");
    }

    public static void showCollectFail() {
        showImgToast(R.drawable.ic_toast_prompt_fail, "收藏失败");
    }

    public static void showSongRemoveFail() {
        showImgToast(R.drawable.ic_toast_prompt_fail, "列表不能小于20条");
    }

    public static void showSongRemoveFail2() {
        showImgToast(R.drawable.ic_toast_prompt_fail, "移除失败");
    }

    public static void showNetError() {
        showTextToast("无网络,请连接网络后重试");
    }

    /**
     * 显示带图片的toast
     */
    private static void showImgToast(int imgSource, String message) {
        if (mImgToast == null) {
            mImgToast = new ToastUtils(Injection.provideContext(), imgSource, message);
        } else {
            mImgToast.mToast.cancel();
            mImgToast = new ToastUtils(Injection.provideContext(), imgSource, message);
        }
        mImgToast.show();
    }


    /**
     * 显示短时间的toast
     */
    public static void showShortToast(Context context, CharSequence resId) {
        // The text argument is converted with toString, so passing null throws before any toast is
        // made.
        ToastUtils.showToast(context, resId.toString());
    }

    /**
     * 显示长时间的toast
     */
    public static void showLongToast(Context context, CharSequence resId) {
        ToastUtils.showToast(context, resId.toString(), Toast.LENGTH_LONG);
    }

    /**
     * 按指定duration显示toast
     */
    public static void showToast(Context context, CharSequence resId, int duration) {
        ToastUtils.showToast(context, resId.toString(), duration);
    }

    /**
     * 按指定gravity、duration显示toast
     */

    public static void showToast(Context context, CharSequence resId, int gravity, int duration) {
        // Arguments arrive as gravity then duration but the private overload takes duration then
        // gravity, so they are swapped here; (ctx, text, Gravity.TOP, LENGTH_LONG) shows a long
        // toast at the top.
        ToastUtils.showToast(context, resId.toString(), duration, gravity);
    }
}
