/*
 * Reports which album-picking permissions are not granted yet, so the result can go straight into
 * a permission request when it is non-empty.
 */
package com.bradenia.ai.ds_platform.qr.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查
 */
public class CheckPermissionUtils {

    /**
     * 从相册选图要的权限
     */
    private static final String[] ALBUM_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * @return 相册要的权限里还没有的，全都有时为空数组
     */
    public static String[] checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : ALBUM_PERMISSIONS) {
            if (!checkPermission(context, permission)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public static boolean checkPermission(Context context, String permission) {
        // Only PERMISSION_GRANTED counts as held; any other result makes the permission count as
        // missing.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
