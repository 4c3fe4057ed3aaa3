/*
 * Checks through ActivityManager whether a given activity class sits at the top of the most recent
 * task.
 */
package ai.bradenia.speech.aiui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActivityUtils {

    /**
     * 本应用当前最前面的界面是否为 cls
     */
    public static boolean isActivityTop(Context context, Class<?> cls) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is requested; a null or empty list, or a task without a top
        // activity, gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && cls.getName().equals(top.getClassName());
    }
}
