/*
 * Lists the integer codes allowed as an album resource type. The IntDef lets lint flag any other
 * int passed where this annotation is used.
 */
package com.cyredex.smart.data.persistence.album;

import androidx.annotation.IntDef;

@IntDef({AlbumResourceType.RspBradeNia,
        AlbumResourceType.RspQtChild,
        AlbumResourceType.RspQtAdult,
        AlbumResourceType.RspLrts,
        AlbumResourceType.RspQQMusic,
        AlbumResourceType.RspZyx
})
public @interface AlbumResourceType {
    int RspBradeNia = 1;
    int RspQtChild = 2; // 蜻蜓儿童
    int RspQtAdult = 3; // 蜻蜓成人
    int RspLrts = 4; // 懒人听书
    int RspQQMusic = 5;
    int RspZyx = 6;
}
