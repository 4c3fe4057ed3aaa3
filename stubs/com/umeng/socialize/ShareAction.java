/* Stand-in for the Umeng share SDK's ShareAction (not served by any registry). No platform SDK
   (and no network) is behind this stand-in, so a share can't be delivered: share() reports onStart
   and then onError to the callback (on the main thread); nothing is sent. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        UMShareListener listener = callback;
        SHARE_MEDIA target = platform;
        // With no callback set this stub does nothing at all, while the Umeng SDK shares whether
        // or not a callback is given.
        if (listener == null) {
            return;
        }
        String what = media == null ? "nothing" : media.getUrl();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(target);
            listener.onError(target, new UnsupportedOperationException(
                    "no " + target + " share SDK in this build; " + what + " was not shared"));
        });
    }
}
