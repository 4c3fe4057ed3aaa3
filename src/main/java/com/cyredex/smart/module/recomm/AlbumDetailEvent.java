/*
 * Carries one Album as an event object through a public, mutable field.
 */
package com.cyredex.smart.module.recomm;

import com.cyredex.smart.data.persistence.album.Album;

public class AlbumDetailEvent {

    public AlbumDetailEvent(Album itemBean) {
        this.itemBean = itemBean;
    }

    public Album itemBean;
}
