/* Stand-in for the Aliyun VOD player SDK's IAliyunVodPlayer (not served by any registry): the
   player states and listener types of AliyunVodPlayer. */
package com.aliyun.vodplayer.media;

/**
 * Only the player states and listener types are declared here; the SDK's IAliyunVodPlayer also
 * declares the player's own control methods, and none of them exist in this stub.
 */
public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Error, Released
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnAutoPlayListener {
        void onAutoPlayStarted();
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String quality);

        void onChangeQualityFail(int code, String msg);
    }

    interface OnErrorListener {
        void onError(int code, int extra, String msg);
    }

    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnPcmDataListener {
        void onPcmData(byte[] data, int size);
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    interface OnUrlTimeExpiredListener {
        void onUrlTimeExpired(String vid, String quality);
    }
}
