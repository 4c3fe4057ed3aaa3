/*
 * Declares four handlers, each given the Message for one activity lifecycle step: launch, resume,
 * pause or stop.
 */
package ai.bradenia.crash;

import android.os.Message;

public interface IActivityKiller {
    void finishLaunchActivity(Message paramMessage);

    void finishResumeActivity(Message paramMessage);

    void finishPauseActivity(Message paramMessage);

    void finishStopActivity(Message paramMessage);
}
