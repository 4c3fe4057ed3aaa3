/*
 * Holds the ordered tracks a player works through and the index of the track being played. reload
 * replaces the contents only when the incoming list differs track by track from the current one,
 * so a refresh with the same tracks keeps the playing position. The other mutators edit the list
 * in place and return this for chaining.
 */
package com.cyredex.smart.player;

import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.utils.ObjectUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class PlayList {
    /**
     * Never handed out directly; unmodifiableMusicList wraps it in a read-only view that still
     * reflects later changes.
     */
    private final List<Music> musicList     = new ArrayList<>();
    /**
     * Not bounds-checked: setPlayingPosition stores any int, and reload resets it to 0 only when
     * the list is replaced.
     */
    private       int         currentPos    = 0;
    private       int         bound         = 0;

    public void reload(final List<Music> musics) {
        if (isSameMusicAlbum(musics)) {
            /**
             * 复用播放列表
             *
             */
        } else {
            musicList.clear();
            currentPos = 0;

            if (ObjectUtil.isNotEmpty(musics)) {
                musicList.addAll(musics);
            }
        }
    }

    private boolean isSameMusicAlbum(List<Music> musics) {
        // A null list never matches, while two empty lists do. Example: current [a, b] and
        // incoming [a, b] pass every isSameMusic check and return true, so reload keeps
        // currentPos.
        if (musics != null && musics.size() == musicList.size()) {
            int i = 0;
            for (Music music : musics) {
                if (!music.isSameMusic(musicList.get(i ++))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public PlayList addAll(int location, Collection<Music> collection) {
        musicList.addAll(location, collection);
        return this;
    }

    public PlayList addAll(Collection<Music> collection) {
        musicList.addAll(collection);
        return this;
    }

    public PlayList remove(int location) {
        // Out-of-range indexes are ignored without error, unlike get, which throws
        // IndexOutOfBoundsException.
        if(location >= 0 && location < musicList.size()){
            musicList.remove(location);
        }
        return this;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public Music get(int location) {
        return musicList.get(location);
    }

    public int size() {
        return musicList.size();
    }

    public void setPlayingPosition(int position) {
        currentPos = position;
    }

    public int getPlayingPosition() {
        return currentPos;
    }

    public List<Music> unmodifiableMusicList() {
        return Collections.unmodifiableList(musicList);
    }

}
