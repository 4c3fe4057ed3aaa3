/* Stand-in for the Umeng share SDK's UMShareAPI (not served by any registry). There are no
   platform SDKs here: a platform counts as installed when some installed app takes shared text
   (ACTION_SEND), and no share ever waits for an activity result. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // This stub ignores the platform, while the Umeng SDK checks for that platform's own app.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        return !activity.getPackageManager().queryIntentActivities(send, 0).isEmpty();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
