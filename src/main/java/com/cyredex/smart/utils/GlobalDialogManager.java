/*
 * Tracks the current foreground AppCompatActivity through application lifecycle callbacks and uses
 * it to show family notices: being invited into a family, becoming its admin, or being removed
 * from it. Each check method first discards any held or showing notices, then builds a new one on
 * the main thread. If the current screen is a call or login activity, the notice is queued instead
 * of shown. The queue is flushed when the tracked activity resumes and is neither of those. init
 * must run before the check methods act, since mActivity stays null until an activity starts.
 */
package com.cyredex.smart.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.cyredex.common.DeviceManager;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.chat.ui.BaseChatActivity;
import com.cyredex.smart.chat.ui.ChatGroupInfoActivity;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.module.login.LoginActivity;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.view.dialog.BaseDialogFragment;
import com.cyredex.smart.view.dialog.FamilyInformDialogFragment;
import com.cyredex.smart.view.widget.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.rong.callkit.BaseCallActivity;
import io.rong.notification.CallKitActivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GlobalDialogManager {

    public static final String TAG = "GlobalDialogManager";
    /**
     * Static counters bumped on every resume and pause of any activity. isApplicationInForeground
     * compares them.
     */
    private static int resumed;
    private static int paused;
     private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Last started AppCompatActivity. It is set in onActivityStarted and cleared only when that
     * same activity is destroyed. Every dialog is built on it and shown through its fragment
     * manager.
     */
    private AppCompatActivity mActivity;
    /**
     * Notices held back while a call or login screen is current. showDialog drains them and
     * clearDialog drops them.
     */
    private List<BaseDialogFragment> dialogFragments = new ArrayList<>();
    private List<CustomDialog> dialogs = new ArrayList<>();


    /**
     * Holder is initialised on first access, and JVM class initialisation guarantees a single
     * instance.
     */
    public static GlobalDialogManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each call registers another set of callbacks, so calling it twice would double every counter
     * increment.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Other activity types leave mActivity pointing at the previous AppCompatActivity.
                if (activity instanceof AppCompatActivity) {
                    mActivity = (AppCompatActivity) activity;
                }
                // Every activity, of any type, is handed to the call kit so it knows the current
                // screen.
                CallKitActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed++;
                // 离开通话/登录页后补弹排队的通知
                if (activity == mActivity && !(activity instanceof BaseCallActivity || activity instanceof LoginActivity)) {
                    // Example: a call ends and MainActivity comes back. Its start sets mActivity,
                    // and its resume reaches here and flushes the queue.
                    showDialog();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                paused++;
                // Queued CustomDialogs were created with this finishing activity as their context,
                // so they are dropped. Queued fragments are kept.
                if (activity.isFinishing() && (activity instanceof BaseCallActivity || activity instanceof LoginActivity)) {
                    dialogs.clear();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared by identity, because a later-started activity may already have replaced
                // the tracked one.
                if (activity == mActivity) {
                    mActivity = null;
                }
            }
        });
    }

    /**
     * @return True if more activities have been resumed than paused, i.e. the app is in the foreground
     */
    public static boolean isApplicationInForeground() {
        // Example: A resumes (1 > 0, true), A pauses (1 = 1, false), B resumes (2 > 1, true).
        // Between one activity's pause and the next one's resume it briefly reads false.
        return resumed > paused;
    }


    /**
     * Only dialogs actually on screen are dismissed. Queued ones that were never shown are just
     * forgotten. A fragment not yet shown has a null getDialog, so the null check skips it.
     */
    private void clearDialog() {
        for (CustomDialog dialog : dialogs) {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        for (BaseDialogFragment dialogFragment : dialogFragments) {
            if (null != dialogFragment.getDialog() && dialogFragment.getDialog().isShowing()) {
                dialogFragment.dismiss();
            }
        }
        dialogs.clear();
        dialogFragments.clear();
    }

    /**
     * Shows the queued notices in the order they were added, then empties both lists so each is
     * shown once.
     */
    public void showDialog() {
        for (CustomDialog dialog : dialogs) {
            dialog.show();
        }
        for (BaseDialogFragment dialogFragment : dialogFragments) {
            dialogFragment.show(mActivity.getSupportFragmentManager(), "");
        }
        dialogs.clear();
        dialogFragments.clear();
    }

    /**
     * check if be invited into family
     */
    public void checkIfBeInvitedIntoFamily(final long deviceId, final String familyname) {
        // With no tracked activity the notice is neither shown nor queued.
        if (null == mActivity) {
            return;
        }
        // Clearing first leaves only the newest notice pending or visible.
        clearDialog();
        // Runs on the main thread after 800 ms. mActivity is checked again because the activity
        // can be destroyed during the delay.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (null == mActivity) {
                    return;
                }
                // The device is looked up in local storage. If no record is found, nothing is
                // shown.
                DeviceInfo deviceInfo = DataSource.provideDeviceInfoDataSource().getDeviceInfo(deviceId);
                if (ObjectUtil.isNotEmpty(deviceInfo)) {
                    // proCode and channelCode decide between the plain CustomDialog and the
                    // family-invite fragment.
                    boolean isZhiYueXingDevice = DeviceManager.isZhiYueXingDevice(deviceInfo.proCode, deviceInfo.channelCode);
                    //智悦星设备
                    if (isZhiYueXingDevice) {
                        CustomDialog customDialog = new CustomDialog.Builder(mActivity).hideTitle().setMessage(R.string.bind_ziyuexing_dialog_content)
                                .setNegativeButton(R.string.know_it, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(
                                        R.string.to_study,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                                // Uses whatever mActivity is current when the button
                                                // is clicked, not the activity at build time.
                                                Navigator.navigateToZiYueXingDetails(mActivity);

                                            }
                                        }).create();
                        // Call and login screens get the dialog queued for showDialog. Any other
                        // screen shows it at once.
                        if (mActivity instanceof BaseCallActivity || mActivity instanceof LoginActivity) {
                            dialogs.add(customDialog);
                        } else {
                            customDialog.show();
                        }
                    } else {
                        FamilyInformDialogFragment fragment = new FamilyInformDialogFragment();
                        // The family name fills the format string. A null or empty name falls back
                        // to the app name.
                        fragment.setTitle(String.format(mActivity.getString(R.string.invite_user_into_family_content), TextUtils.isEmpty(familyname) ? mActivity.getString(R.string.app_name) : familyname));
                        fragment.setCancel("知道了");
                        fragment.setSure("点击查看");
                        fragment.setListener(new FamilyInformDialogFragment.OnClickListener() {
                            @Override
                            public void onClick() {
                                // Opens the group info screen for the device that sent the
                                // invitation.
                                ChatGroupInfoActivity.start(mActivity, deviceId);
                            }
                        });
                        if (mActivity instanceof BaseCallActivity || mActivity instanceof LoginActivity) {
                            dialogFragments.add(fragment);
                        } else {
                            fragment.show(mActivity.getSupportFragmentManager(), "");
                        }
                    }
                }
            }
        }, 800, TimeUnit.MILLISECONDS);
    }

    /**
     * check if be admin
     */
    public void checkIfBecomeAdmin(String familyname) {
        if (null == mActivity) {
            return;
        }
        clearDialog();
        // Unlike the other two checks, this runs with no delay and executes immediately if already
        // on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == mActivity) {
                    return;
                }
                FamilyInformDialogFragment fragment = new FamilyInformDialogFragment();
                fragment.setTitle(String.format(mActivity.getString(R.string.become_family_admin_content), TextUtils.isEmpty(familyname) ? mActivity.getString(R.string.app_name) : familyname));
                fragment.setCancel("知道了");
                if (mActivity instanceof BaseCallActivity || mActivity instanceof LoginActivity) {
                    dialogFragments.add(fragment);
                } else {
                    fragment.show(mActivity.getSupportFragmentManager(), "");
                }
            }
        });
    }

    /**
     * check if be remove
     */
    @SuppressLint("CheckResult")
    public void checkIfBeRemoved(String familyname, long id) {
        if (null == mActivity) {
            return;
        }
        clearDialog();
        // Posted to the main thread with no delay, so it runs after the current main-thread work.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (null == mActivity) {
                    return;
                }
                FamilyInformDialogFragment fragment = new FamilyInformDialogFragment();
                fragment.setTitle(String.format(mActivity.getString(R.string.be_remove_from_family), TextUtils.isEmpty(familyname) ? mActivity.getString(R.string.app_name) : familyname));
                fragment.setSure("知道了");
                // The removed device is the one currently selected, so the notice leads back to
                // MainActivity with CLEAR_TOP. Nothing happens if MainActivity is already current.
                if (SpExUtils.getCurrentDeviceId() == id) {
                    fragment.setListener(new FamilyInformDialogFragment.OnClickListener() {
                        @Override
                        public void onClick() {
                            if (!(mActivity instanceof MainActivity)) {
                                Intent intent = new Intent(mActivity, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mActivity.startActivity(intent);
                            }

                        }
                    });
                    // Not cancelable, so the user must press the button and trigger the listener.
                    fragment.setCancelable(false);
                } else {
                    fragment.setListener(new FamilyInformDialogFragment.OnClickListener() {
                        @Override
                        public void onClick() {
                            if (mActivity instanceof BaseChatActivity) {
                                // Only leaves the chat when it targets the removed id. The id is
                                // compared as its decimal string, e.g. 42 matches "42".
                                if (((BaseChatActivity) mActivity).getTargetId().equals(String.valueOf(id))) {
                                    Intent intent = new Intent(mActivity, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mActivity.startActivity(intent);
                                }

                            }
                        }
                    });
                    fragment.setCancelable(false);
                }
                // Same rule as the other notices: call and login screens queue the fragment, any
                // other screen shows it.
                if (mActivity instanceof BaseCallActivity || mActivity instanceof LoginActivity) {
                    dialogFragments.add(fragment);
                } else {
                    fragment.show(mActivity.getSupportFragmentManager(), "");
                }
            }
        });
    }

    private static final class Holder {
        /**
         * Created once, when Holder is first loaded by getInstance.
         */
        private static final GlobalDialogManager INSTANCE = new GlobalDialogManager();
    }
}
