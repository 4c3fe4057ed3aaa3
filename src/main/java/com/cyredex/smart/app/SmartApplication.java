/*
 * Application subclass whose onCreate performs every process-wide setup step in a fixed sequence,
 * ending with the speech assistant.
 */
package com.cyredex.smart.app;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.smart.aiui.AiuiControlProvider;
import com.cyredex.smart.chat.IMManager;
import com.cyredex.smart.networking.MNetworkingProvider;
import com.cyredex.smart.player.PlayService;
import com.cyredex.smart.receiver.NetReceiver;
import com.cyredex.smart.robot.MachineStateManager;
import com.cyredex.smart.utils.GlobalDialogManager;
import com.cyredex.smart.utils.ToastUtils;
import com.umeng.commonsdk.UMConfigure;

import io.rong.notification.NotificationManagerUtils;

/**
 * 应用入口：启动时初始化网络、提示、全局弹窗、融云、通知渠道、配网、播放服务、设备播放状态和语音助手。
 */
public class SmartApplication extends Application {
    public static final String TAG = "SmartApplication";

    private static SmartApplication instance;

    public static SmartApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init call so that getInstance() is non-null for any code those calls
        // run.
        instance = this;
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "default");
        // A receiver registered at runtime gets this broadcast for as long as the process lives,
        // and it is never unregistered here.
        registerReceiver(new NetReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        RxRetrofitApp.init(this);
        ToastUtils.init(this);
        GlobalDialogManager.getInstance().init(this);
        NotificationManagerUtils.init(this);
        IMManager.getInstance().init(this);
        MNetworkingProvider.getInstance().init(this);
        PlayService.enqueueWork(this);
        MachineStateManager.initRobotPlay();
        AiuiControlProvider.getInstance().init(this);
    }
}
