/*
 * Integer constants naming the player's two screen modes, small and full.
 */
package com.cyredex.smart.view.widget.media;

import androidx.annotation.IntDef;

@IntDef({VideoScreenMode.Small, VideoScreenMode.Full})
public @interface VideoScreenMode {
    int Small = 0;
    int Full = 1;
}
