/*
 * Shows a failure screen inside EsptounchActivity. On confirm it pops itself off the back stack
 * and restarts either device binding or network setup, depending on the reason integer passed
 * through newInstance. The reason is read from the arguments in initView, so only instances made
 * through newInstance carry it; any other instance keeps 0 and takes the network-setup path. A
 * separate button finishes the whole activity.
 */
package com.cyredex.smart.module.esp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyredex.smart.R;
import com.cyredex.smart.ui.base.BaseFragment;

public class EspFailFragment extends BaseFragment {
    @BindView(R.id.confirm_btn)
    Button confirm;
    @BindView(R.id.tv_over)
    TextView tvOver;
    private EsptounchActivity esptounchActivity;
    public static final String FAIL_REASON = "REASON";
    public static final int FAIL_REASON_BINDING = 1;
    public static final int FAIL_REASON_ESP = 2;
    /**
     * Holds FAIL_REASON_BINDING (1) or FAIL_REASON_ESP (2); any value other than 1 is handled the
     * same way as 2.
     */
    private int failReson;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null)
            failReson = getArguments().getInt(FAIL_REASON);
        // The host must be an EsptounchActivity; with any other host this cast throws
        // ClassCastException.
        esptounchActivity = (EsptounchActivity) getActivity();
    }

    public static EspFailFragment newInstance(int failReson) {
        EspFailFragment fragment = new EspFailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FAIL_REASON, failReson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.confirm_btn)
    public void confirm(View view) {
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();

        if (failReson == FAIL_REASON_BINDING) {//重新绑定设备
            // Binding is retried with an empty bean whose Wi-Fi arrays are null, plus 1 as the
            // second argument.
            esptounchActivity.touching(new EspBean(), 1);
        } else {//重新配网
            esptounchActivity.setting();
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_esp_fail;
    }

    /**
     * A back press acts exactly like confirm; passing null is fine because confirm never reads its
     * view argument.
     */
    public void onBackClicked() {
        confirm(null);
    }

    @OnClick(R.id.tv_over)
    public void onViewClicked() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
