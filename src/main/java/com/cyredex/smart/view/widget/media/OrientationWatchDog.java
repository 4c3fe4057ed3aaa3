/*
 * OrientationEventListener whose callback does nothing with the reading; destroy() only calls
 * disable().
 */
package com.cyredex.smart.view.widget.media;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Watches the device orientation for the video player; destroy() stops it.
 */
public class OrientationWatchDog extends OrientationEventListener {

    public OrientationWatchDog(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // 播放器不按方向切换全屏
    }

    public void destroy() {
        disable();
    }
}
