/*
 * String constants: three intent action names and three extra keys, grouped under wake-up,
 * understander and upload analysis.
 */
package ai.bradenia.speech.aiui.service;

public class SpeechAction {

    public static final String ACTION_WAKE_UP = "ai.bradenia.smart.aiui.wakeup";
    public static final String EXTRA_WAKE_UP = "wake_up";
    public static final String EXTRA_WAKE_UP_TIME_OUT = "wake_up_time_out";

    public static final String ACTION_UNDER_STANDER = "ai.bradenia.smart.aiui.understander";
    public static final String EXTRA_UNDER_STANDER = "under_stander";

    public static final String ACTION_UPLOAD_ANALYSIS = "ai.bradenia.smart.aiui.upload_analysis";
}
