/*
 * Handles the broadcasts sent from the call and message notifications, dispatching on the key
 * extra. A message click opens the group conversation screen for the message's target. A yes or no
 * from a call either starts the call activity or hangs up, unless the tracked current activity is
 * a call screen.
 */
package io.rong.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.model.Group;

import io.rong.callkit.BaseCallActivity;
import io.rong.callkit.RongCallModule;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Locale;

public class NotificationCallReceiver extends BroadcastReceiver {

    private String TAG = NotificationCallReceiver.class.getSimpleName();

    /**
     * NotificationCall and NotificationMessage set this action and the extras below on their
     * intents.
     */
    public static String ACTION = "android.intent.action.ChatNotificationReceiver";
    //标识来自哪里的消息
    public static String CALL_YES = "ai.bradenia.action.call_yes";
    public static String CALL_NO = "ai.bradenia.action.call_no";
    public static String MESSAGE_CLICK = "ai.bradenia.action.message_click";
    //消息内容
    public static String EXTRA_CONTENT = "content";
    public static String EXTRA_KEY = "key";


    @Override
    public void onReceive(Context context, Intent intent) {

        String key =  intent.getStringExtra(EXTRA_KEY);
        // The key extra is dereferenced directly, so every broadcast must carry it; an unknown key
        // does nothing.
        if(key.equals(MESSAGE_CLICK)){
            goMessageActivity(context,intent);
        }else if(key.equals(CALL_YES)){
            accept(context,intent, true);
        }else if (key.equals(CALL_NO)){
            accept(context,intent, false);
        }

    }

    private void accept(Context context, Intent intent,boolean accept) {
        Activity activity = CallKitActivityManager.getInstance().getCurrentActivity();
        // When the activity recorded in CallKitActivityManager is a BaseCallActivity, the
        // broadcast is ignored for both accept and decline.
        if(activity instanceof BaseCallActivity){
            return;
        }
        RongCallSession content = intent.getParcelableExtra(EXTRA_CONTENT);


        // Accept opens the call screen; decline hangs up the incoming call.
        if(accept){
            RongCallModule.startVoIPActivity(context, content, false);
        }else{
            RongCallClient.getInstance().hangUpCall(content.getCallId());
        }

    }

    private void goMessageActivity(Context context, Intent intent) {
        Message message = intent.getParcelableExtra(EXTRA_CONTENT);
        if(message==null){
            return;
        }

        if (context != null && !TextUtils.isEmpty(message.getTargetId())) {
            // targetId is parsed as a long for the group lookup, so a non-numeric id throws; the
            // group's nickname, or a fixed fallback, becomes the title query parameter.
            Group group = DbManager.getInstance().getGroupDao().getGroup(Long.parseLong(message.getTargetId()));
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().processName).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.US))
                    .appendQueryParameter("targetId",message.getTargetId())
                    .appendQueryParameter("title", group!=null?group.getNickname():"动声在家")
                    .build();
            Intent intent1 = new Intent(Intent.ACTION_VIEW,uri);
            // NEW_TASK is needed because a receiver's context is not an Activity.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent1);
        }
    }

}
