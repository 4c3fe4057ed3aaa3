/*
 * Common contract for the local and robot playback targets, with getCurrentPlayer choosing which
 * one the caller should drive.
 */
package com.cyredex.smart.player;

import com.cyredex.smart.data.persistence.music.Music;

public abstract class Player {

    public static Player getCurrentPlayer() {
        LocalPlayer localPlayer = LocalPlayer.getInstance();
        RobotPlayer robotPlayer = RobotPlayer.getInstance();
        // The robot is chosen only when the local list is empty and the robot reports Playing. For
        // example, an empty local list with an idle robot still yields the local player.
        return localPlayer.getPlayList().isEmpty() && robotPlayer.isPlaying() ?
                robotPlayer : localPlayer;
    }

    public abstract PlayList getPlayList();

    public abstract void setCurrentMusic(Music music);

    public abstract Music getCurrentMusic();

    public abstract int getProgress();

    public abstract void play(final int playAt);

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract void playPrev();

    public abstract void playNext();

    public abstract void seekTo(final int progress);

    public abstract boolean isPaused();

    public abstract boolean isPlaying();

    public abstract boolean isRobotPlayer();

    public abstract boolean isCurrentMusic(final Music music);

}
