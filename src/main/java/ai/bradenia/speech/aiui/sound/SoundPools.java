/*
 * Loads every sound in SOUNDS into a one-stream SoundPool and plays them by index, so the ids in
 * mSoundIds line up with SOUNDS.
 */
package ai.bradenia.speech.aiui.sound;

import ai.bradenia.speech.aiui.R;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * 语音交互的提示音。play 的序号是 SOUNDS 里的位置，0 为唤醒提示音。
 */
public class SoundPools {

    private static final int[] SOUNDS = {R.raw.beep};

    private SoundPool mSoundPool;
    /**
     * Same length as SOUNDS; entry i is the pool id for SOUNDS[i].
     */
    private int[] mSoundIds = new int[SOUNDS.length];

    public void initSoundPool(Context context) {
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        for (int i = 0; i < SOUNDS.length; i++) {
            mSoundIds[i] = mSoundPool.load(context, SOUNDS[i], 1);
        }
    }

    public void play(int index) {
        // Calls made before initSoundPool, or with an index outside 0 to length-1, are ignored;
        // with one stream, a new play replaces a sound that is still playing.
        if (mSoundPool != null && index >= 0 && index < mSoundIds.length) {
            mSoundPool.play(mSoundIds[index], 1f, 1f, 1, 0, 1f);
        }
    }
}
