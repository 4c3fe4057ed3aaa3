package com.cyredex.smart.view.widget.media;

import androidx.annotation.IntDef;

public interface ViewAction {
    /**
     * Reason a view was hidden; End blocks later show() calls in MediaControlView.
     */
    @IntDef({HideType.Idle, HideType.Normal, HideType.End, HideType.Error})
    @interface HideType {
        int Idle = 0;
        int Normal = 1;
        int End = 2;
        int Error = 3;
    }

    /**
     * When not doing anything, show the view
     */
    void show();

    /**
     * The view is reset to the initial state.
     */
    void reset();

    /**
     * Current view call hide
     *
     * @param hideType {@link HideType}
     */
    void hide(@HideType int hideType);

    /**
     * Switching screen mode
     */
    void changScreenMode(@VideoScreenMode int screenMode);
}
