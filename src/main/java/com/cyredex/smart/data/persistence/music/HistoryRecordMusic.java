/*
 * Stores a play-history row in the historys table: the Music columns it inherits plus a creation
 * timestamp, which TimestampConverter maps to and from a column value. covertToHistoryRecordMusic
 * builds such a row from a Music and stamps it with the current time, so it is ready to pass to
 * MusicDao.insertReordMusic.
 */
package com.cyredex.smart.data.persistence.music;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.cyredex.smart.data.persistence.TimestampConverter;

import java.util.Date;

@Entity(tableName = "historys")
public class HistoryRecordMusic extends Music {


    @ColumnInfo(name = "created_date")
    @TypeConverters({TimestampConverter.class})
    public Date createDate;

    private boolean isOnLine;

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public boolean isOffine() {
        return getPlayCount() == 0;
    }


    /**
     * Copies only the Music properties listed below, and any other Music property on the new
     * object keeps its default value. createDate is set to the moment of this call, not to
     * anything taken from the source Music.
     */
    public static HistoryRecordMusic covertToHistoryRecordMusic(Music music) {

        HistoryRecordMusic recordMusic = new HistoryRecordMusic();
        recordMusic.setName(music.getName());
        recordMusic.setId(music.getId());
        recordMusic.setAlbumId(music.getAlbumId());
        recordMusic.setAlbumName(music.getAlbumName());
        recordMusic.setCategoryId(music.getCategoryId());
        recordMusic.setFee(music.getFee());
        recordMusic.createDate = new Date();
        recordMusic.setPlayCount(music.getPlayCount());
        recordMusic.setDuration(music.getDuration());
        recordMusic.setCourse(music.isCourse());

        return recordMusic;
    }
}
