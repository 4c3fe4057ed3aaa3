/*
 * canBackgroundStart returns true on any non-MIUI system. On MIUI it calls
 * AppOpsManager.checkOpNoThrow through reflection with op 10021, this process's uid and the app's
 * package name.
 */
package com.cyredex.common.utils;

import android.app.AppOpsManager;
import android.content.Context;

import java.lang.reflect.Method;

public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    public static boolean canBackgroundStart(Context context) {

        if (!CommonUtils.isMIUI()){
            return  true;
        }
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                int op = 10021;
                // ops.checkOpNoThrow(op, uid, packageName)
                Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                // Only MODE_ALLOWED counts as permitted. A reflection failure, such as a missing
                // method, is logged and leads to false.
                Integer result = (Integer) method.invoke(ops, op, android.os.Process.myUid(), context.getPackageName());
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                LogUtils.e(TAG, "not support",e);
            }
            return false;



    }


}
