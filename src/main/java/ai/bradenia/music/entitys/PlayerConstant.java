/*
 * Gathers shared constants for music playback: action strings for start, position, duration,
 * current time and stop, int codes for four play modes, and extra key names.
 */
package ai.bradenia.music.entitys;

public class PlayerConstant {
    // 开始音乐广播
    public static final String ACTION_MUSIC_START = "ai.smart.player.ACTION_MUSIC_START";
    public static final String ACTION_MUSIC_POSITON = "ai.smart.player.ACTION_MUSIC_POSITON";
    // 音乐时长
    public static final String ACTION_MUSIC_DURATION = "ai.smart.player.ACTION_MUSIC_DURATION";
    // 当前播放到几秒
    public static final String ACTION_MUSIC_CURRENT = "ai.smart.player.ACTION_MUSIC_CURRENT";
    /**
     * Action string for stopping music, alongside the start action above.
     */
    public static final String ACTION_MUSIC_STOP = "ai.smart.player.ACTION_MUSIC_STOP";

    /**
     * 播放模式
     */
    public class PlayerMode {
        // 单曲循环
        public static final int PLAY_SINGLE_LOOP = 1;
        // 列表循环
        public static final int PLAY_LIST_LOOP = 2;
        // 列表只播放一次
        public static final int PLAY_SEQUENTIAL = 3;
        // 随机播放
        public static final int PLAY_SHUFFLE = 4;
    }

    /**
     * The constant POSITON maps to the key "position", so the field name and the stored key
     * spelling differ.
     */
    public class PlayerExtra {
        public static final String DURATION = "duration";
        public static final String POSITON = "position";
        public static final String CURRENT_TIME = "currentTime";
        public static final String STATUS = "status";
    }
}
