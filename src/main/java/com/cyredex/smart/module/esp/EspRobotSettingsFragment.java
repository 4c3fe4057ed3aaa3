/*
 * Shows the robot-side instruction step of provisioning, choosing its picture and title from the
 * from_flag argument. On next it hands its whole argument Bundle to EsptounchActivity.touching.
 * newInstance stores the EspBean under "args" together with the type and the flag, so instances
 * have to be created through it. Skip finishes the activity.
 */
package com.cyredex.smart.module.esp;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.ui.base.BaseFragment;

public class EspRobotSettingsFragment extends BaseFragment {
    private static final String TAG = "EspRobotFragment";
    private static final String FROM_FLAG = "from_flag";
    private int mFromFlag = 0;
    @BindView(R.id.action_tip_pic)
    ImageView actionTipPic;
    @BindView(R.id.title)
    TextView title;

    public static EspRobotSettingsFragment newInstance(EspBean espBean, int type, int fromFlag) {
        EspRobotSettingsFragment fragment = new EspRobotSettingsFragment();
        Bundle args = new Bundle();
        args.putParcelable("args", espBean);
        args.putInt("type", type);
        args.putInt(FROM_FLAG, fromFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Needs the arguments set by newInstance. A flag of 1 picks the second picture and title,
        // while 0 or any other value picks the first.
        mFromFlag = getArguments().getInt(FROM_FLAG);
        LogUtils.e("fzt----mFromFlag=", String.valueOf(mFromFlag));

        if (mFromFlag != 1) {
            actionTipPic.setImageResource(R.drawable.icon_esp_guide);
            title.setText(getString(R.string.esp_robot_settings_title));
        } else {
            actionTipPic.setImageResource(R.drawable.xiao_bei_esp);
            title.setText(getString(R.string.esp_robot_settings_title_desc_new));
        }
    }

    /**
     * Returns null once the fragment is detached, which is why onNextBtnClicked checks for null
     * before using it.
     */
    private EsptounchActivity activity() {
        return (EsptounchActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.btn_next)
    public void onNextBtnClicked() {
        EsptounchActivity activity = activity();
        if (activity != null) {
            // Passes on the whole arguments Bundle unchanged, with the bean under "args" plus type
            // and from_flag.
            activity.touching(getArguments());
        } else {
            Log.e(TAG, "onNextBtnClicked activity = null");
        }
    }

    @OnClick(R.id.btn_skip)
    public void onSkipBtnClicked() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_esp_robot_settings;
    }
}
