/*
 * Hooks into the Rong push SDK's notification callbacks and leaves every decision to the SDK. The
 * arrival and click handlers both return false, which by their javadoc means the SDK's default
 * handling runs. The third-party push state callback only forwards its arguments to the
 * superclass.
 */
package com.cyredex.smart.chat.push;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class ChatNotificationReceiver extends PushMessageReceiver {

    /**
     * 当通知到达客户端时回调
     *
     * @param context             应用的上下文
     * @param pushType            消息通道类型
     * @param pushNotificationMessage 返回的推送消息体
     * @return true 自己处理消息， false 走融云默认处理方式。
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    /**
     * 通知被点击时回调
     *
     * @param context             应用上下文
     * @param pushType            消息通道类型
     * @param pushNotificationMessage 返回的推送消息的消息内容
     * @return true 表示自己处理消息，false 融云 SDK 处理消息。
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Notifications from the admin source return false at once. Every other source also ends
        // in false, so the result of a click never differs by source.
        if (pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            return false;
        }
        pushNotificationMessage.getTargetId();
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String token, long resultCode) {
        super.onThirdPartyPushState(pushType, token, resultCode);
    }

}
