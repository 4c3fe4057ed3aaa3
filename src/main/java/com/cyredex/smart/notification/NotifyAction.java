/*
 * Holds the action strings that NotificationReceiver matches by exact equality, plus request codes
 * one to six for the control actions. A sender must use these same constants for its broadcast to
 * be recognised.
 */
package com.cyredex.smart.notification;

public class NotifyAction {
    public static final String ACTION_STOP = "bradenia_notify_action_stop";
    public static final String ACTION_PLAY = "bradenia_notify_action_play";
    public static final String ACTION_PAUSE = "bradenia_notify_action_pause";
    public static final String ACTION_PREV = "bradenia_notify_action_pre";
    public static final String ACTION_NEXT = "bradenia_notify_action_next";
    /**
     * NotificationReceiver uses this action to refresh the notification, not to drive playback.
     */
    public static final String ACTION_ACTIVITY = "bradenia_notify_action_top_activity";
    public static final String ACTION_PROGRESS = "bradenia_notify_action_progress";

    public static final int REQUEST_CODE_STOP = 1;
    public static final int REQUEST_CODE_PLAY = 2;
    public static final int REQUEST_CODE_PAUSE = 3;
    public static final int REQUEST_CODE_PREV = 4;
    public static final int REQUEST_CODEN_NEXT = 5;
    public static final int REQUEST_CODE_PROGRESS = 6;

}
