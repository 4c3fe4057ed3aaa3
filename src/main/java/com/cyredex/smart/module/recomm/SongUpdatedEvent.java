/*
 * Carries one Music item as an event through a package-private field.
 */
package com.cyredex.smart.module.recomm;

import com.cyredex.smart.data.persistence.music.Music;

public class SongUpdatedEvent {

    public SongUpdatedEvent(Music music) {
        this.song = music;
    }

    Music song;
}
