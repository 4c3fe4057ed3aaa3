/*
 * The states DsPlayer keeps in playAction and reports through onPlayChange. Source-retained IntDef
 * lets lint check that only these constants are passed; at runtime they are plain ints.
 */
package com.cyredex.smart.module.media;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        PlayerAction.ACTION_IDLE,
        PlayerAction.ACTION_PREPARE,
        PlayerAction.ACTION_PLAY,
        PlayerAction.ACTION_STOP,
        PlayerAction.ACTION_PAUSE,
        PlayerAction.ACTION_DESTROY,
        PlayerAction.ACTION_RESET,
        PlayerAction.ACTION_ERROR
})
@Retention(RetentionPolicy.SOURCE)
public @interface PlayerAction {

    int ACTION_IDLE = 0;

    int ACTION_PREPARE = 1;

    int ACTION_PLAY = 2;

    int ACTION_STOP = 3;

    int ACTION_PAUSE = 4;

    int ACTION_DESTROY = 5;

    int ACTION_RESET = 6;

    int ACTION_ERROR = 7;

}
