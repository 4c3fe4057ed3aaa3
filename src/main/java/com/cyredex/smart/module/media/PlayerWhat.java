/*
 * Error codes passed to DsPlayerListener.onError. DsPlayer sends MEDIA_ERROR_URL for an empty URL
 * and MEDIA_ERROR_PREPARE when loading fails; 1 and 100 equal MediaPlayer's unknown and
 * server-died codes.
 */
package com.cyredex.smart.module.media;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        PlayerWhat.MEDIA_ERROR_URL,
        PlayerWhat.MEDIA_ERROR_UNKNOWN,
        PlayerWhat.MEDIA_ERROR_SERVER_DIED,
        PlayerWhat.MEDIA_ERROR_PREPARE
})
@Retention(RetentionPolicy.SOURCE)
public @interface PlayerWhat {

    int MEDIA_ERROR_PREPARE = 2;

    int MEDIA_ERROR_URL = 0;

    int MEDIA_ERROR_UNKNOWN = 1;

    int MEDIA_ERROR_SERVER_DIED = 100;

}
