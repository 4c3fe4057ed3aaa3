/* Stand-in for the Aliyun VOD player SDK's AliyunVodPlayer (not served by any registry): a player
   without a renderer. It decodes nothing and draws nothing; it keeps the player's state and
   position with the clock, so the app's code runs through prepare, play, pause, seek, stop and
   completion with the listeners called in that order.
   - A URL/file source (AliyunLocalSource) is prepared with the duration the platform's
     MediaMetadataRetriever reads from it; if it can't read one, the player reports an error.
   - A VOD-cloud source (AliyunPlayAuth, AliyunVidSts) needs the VOD service, which can't be had:
     it always ends in an error.
   Buffering, loading, info, PCM, replay and expiry events never happen (nothing is streamed or
   decoded), so those listeners are only kept. Listeners are called on the main thread. */
package com.aliyun.vodplayer.media;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.HashMap;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    public static final int ERROR_VOD_SERVICE_UNREACHABLE = 1;
    public static final int ERROR_SOURCE_UNREADABLE = 2;
    public static final int ERROR_QUALITY_UNAVAILABLE = 4;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endOfMedia = this::onEndOfMedia;
    private PlayerState state = PlayerState.Idle;
    private int prepareGeneration;
    private boolean autoPlay;
    private boolean firstFrameShown;
    private long duration;
    private long position;
    private long startedAt;
    private String currentQuality = "";
    private AliyunMediaInfo mediaInfo;
    private SurfaceHolder display;
    private int volume = 100;

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnStoppedListener stoppedListener;
    private OnFirstFrameStartListener firstFrameStartListener;
    private OnAutoPlayListener autoPlayListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnChangeQualityListener changeQualityListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnLoadingListener loadingListener;
    private OnPcmDataListener pcmDataListener;
    private OnRePlayListener rePlayListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnTimeExpiredErrorListener timeExpiredErrorListener;
    private OnUrlTimeExpiredListener urlTimeExpiredListener;

    public AliyunVodPlayer(Context context) {
        this.context = context;
    }

    public void prepareAsync(AliyunLocalSource source) {
        int generation = newPrepare();
        String url = source.getSource();
        String title = source.getTitle();
        new Thread(() -> {
            long length = readDuration(url);
            handler.post(() -> {
                if (generation != prepareGeneration) {
                    return;
                }
                if (length < 0) {
                    error(ERROR_SOURCE_UNREADABLE, "can't read the media at " + url);
                } else {
                    prepared(length, title);
                }
            });
        }, "AliyunVodPlayer-prepare").start();
    }

    public void prepareAsync(AliyunPlayAuth playAuth) {
        int generation = newPrepare();
        handler.post(() -> {
            if (generation == prepareGeneration) {
                error(ERROR_VOD_SERVICE_UNREACHABLE, "VOD service can't be reached for video " + playAuth.getVid());
            }
        });
    }

    public void prepareAsync(AliyunVidSts vidSts) {
        int generation = newPrepare();
        handler.post(() -> {
            if (generation == prepareGeneration) {
                error(ERROR_VOD_SERVICE_UNREACHABLE, "VOD service can't be reached for video " + vidSts.getVid());
            }
        });
    }

    private int newPrepare() {
        handler.removeCallbacks(endOfMedia);
        state = PlayerState.Idle;
        duration = 0;
        position = 0;
        mediaInfo = null;
        firstFrameShown = false;
        return ++prepareGeneration;
    }

    /** Duration in ms, or -1 if it can't be read. */
    private static long readDuration(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? -1 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void prepared(long length, String title) {
        duration = length;
        position = 0;
        mediaInfo = new AliyunMediaInfo();
        mediaInfo.setTitle(title);
        mediaInfo.setDuration((int) length);
        state = PlayerState.Prepared;
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (autoPlay && state == PlayerState.Prepared) {
            start();
            if (autoPlayListener != null) {
                autoPlayListener.onAutoPlayStarted();
            }
        }
    }

    private void error(int code, String msg) {
        handler.removeCallbacks(endOfMedia);
        state = PlayerState.Error;
        if (errorListener != null) {
            errorListener.onError(code, 0, msg);
        }
    }

    public void start() {
        if (state == PlayerState.Completed) {
            position = 0;
        } else if (state != PlayerState.Prepared && state != PlayerState.Paused) {
            return;
        }
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(endOfMedia);
        handler.postDelayed(endOfMedia, duration - position);
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.post(() -> {
                if (firstFrameStartListener != null && state == PlayerState.Started) {
                    firstFrameStartListener.onFirstFrameStart();
                }
            });
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            state = PlayerState.Paused;
            handler.removeCallbacks(endOfMedia);
        }
    }

    public void stop() {
        if (state == PlayerState.Prepared || state == PlayerState.Started || state == PlayerState.Paused
                || state == PlayerState.Completed) {
            position = getCurrentPosition();
            state = PlayerState.Stopped;
            handler.removeCallbacks(endOfMedia);
            if (stoppedListener != null) {
                stoppedListener.onStopped();
            }
        }
    }

    public void release() {
        prepareGeneration++;
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Released;
        display = null;
    }

    public void seekTo(int ms) {
        if (state != PlayerState.Prepared && state != PlayerState.Started && state != PlayerState.Paused
                && state != PlayerState.Completed) {
            return;
        }
        position = Math.max(0, Math.min(ms, duration));
        if (state == PlayerState.Completed) {
            state = PlayerState.Paused;
        }
        if (state == PlayerState.Started) {
            startedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(endOfMedia);
            handler.postDelayed(endOfMedia, duration - position);
        }
        handler.post(() -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete();
            }
        });
    }

    private void onEndOfMedia() {
        position = duration;
        state = PlayerState.Completed;
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (state == PlayerState.Started) {
            return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
        }
        return position;
    }

    /** Nothing is streamed, so once prepared the whole media counts as buffered. */
    public long getBufferingPosition() {
        return mediaInfo == null ? 0 : duration;
    }

    /** A URL source has no quality levels, so the current one is "" and it can't be changed. */
    public String getCurrentQuality() {
        return currentQuality;
    }

    public void changeQuality(String quality) {
        handler.post(() -> {
            if (changeQualityListener == null) {
                return;
            }
            if (currentQuality.equals(quality) || (mediaInfo != null && mediaInfo.getQualities().contains(quality))) {
                currentQuality = quality;
                changeQualityListener.onChangeQualitySuccess(quality);
            } else {
                changeQualityListener.onChangeQualityFail(ERROR_QUALITY_UNAVAILABLE, "no quality " + quality);
            }
        });
    }

    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** Kept; nothing is drawn on it. */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void surfaceChanged() {
    }

    public int getVolume() {
        return volume;
    }

    /** Player volume 0..100; there is no sound output to apply it to. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    /** Brightness 0..100 of the activity's window. */
    public void setScreenBrightness(int brightness) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.screenBrightness = Math.max(0, Math.min(100, brightness)) / 100f;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnStoppedListner(OnStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        firstFrameStartListener = listener;
    }

    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        autoPlayListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        changeQualityListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
    }

    public void setOnPcmDataListener(OnPcmDataListener listener) {
        pcmDataListener = listener;
    }

    public void setOnRePlayListener(OnRePlayListener listener) {
        rePlayListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        timeExpiredErrorListener = listener;
    }

    public void setOnUrlTimeExpiredListener(OnUrlTimeExpiredListener listener) {
        urlTimeExpiredListener = listener;
    }
}
