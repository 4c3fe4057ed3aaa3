/*
 * Immutable album and music id pair handed to RobotPlayer with a fetched track; (0, 0) is passed
 * when no ids are given.
 */
package com.cyredex.smart.robot;

public class PlayListEvent {
    public final long albumId;
    public final long musicId;

    public PlayListEvent(long albumId, long musicId) {
        this.albumId = albumId;
        this.musicId = musicId;
    }

    @Override
    public String toString() {
        return "PlayListEvent{" +
                "albumId=" + albumId +
                ", musicId=" + musicId +
                '}';
    }
}
