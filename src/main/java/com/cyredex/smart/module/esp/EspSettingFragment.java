/*
 * Lets the user confirm the connected Wi-Fi network and type its password, then hands the SSID,
 * password and BSSID to the hosting EsptounchActivity. A broadcast receiver reacts to each Wi-Fi
 * connection: it fills the SSID view, starts a scan and calls checkWifiChannel. That method
 * classifies the network's bands into the checkWifiChannel field. The next button is enabled from
 * two places, the password TextWatcher and the end of the band check, each only when that field is
 * 1 or 3. The receiver is registered only once coarse location is granted, and onDestroyView
 * unregisters it only if it was registered.
 */
package com.cyredex.smart.module.esp;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.common.utils.SPUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.networking.udp.util.ByteUtil;
import com.cyredex.smart.networking.udp.util.EspNetUtil;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.CommonRxTask;
import com.cyredex.smart.utils.RxJavaUtils;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.loading.LoadingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class EspSettingFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.wifi_name)
    TextView mApSsidTV;
    @BindView(R.id.et_pwd)
    EditText mApPasswordET;
    @BindView(R.id.btn_next)
    Button mConfirmBtn;
    @BindView(R.id.et_name)
    RelativeLayout etName;
    @BindView(R.id.et_code)
    RelativeLayout etCode;
    @BindView(R.id.tv_wifi_desc_error)
    TextView tvWifiError;

    static {
        // Loads the native library of that name once, when the class is first initialized; if it
        // can't be found, UnsatisfiedLinkError is thrown and the class can't be used.
        System.loadLibrary("voiceRecog");
    }
    private static final int REQUEST_PERMISSION = 1;

    /**
     * Host activity, cast in initView; when it is null, onViewClicked only logs and sends nothing.
     */
    EsptounchActivity esptounchActivity;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    /**
     * Band code written at the end of the scan check: 0 no match, 1 only 2.4 GHz, 2 only 5 GHz, 3
     * both. It starts at 0, so password edits keep the button off until a check has finished.
     */
    private int checkWifiChannel;
    /**
     * BSSID of the connected network, set in onWifiChanged and parsed to bytes when the user taps
     * next; it stays null until a connection is seen.
     */
    private String mBssid;

    private static final String TAG = "EspSettingFragment";
    /**
     * Set in onDestroyView so that a permission result arriving after the view is gone does not
     * register the receiver.
     */
    private boolean mDestroyed = false;
    /**
     * Set once registerBroadcastReceiver has run; it keeps registration single and lets
     * onDestroyView unregister only a registered receiver, since unregistering an unknown receiver
     * throws IllegalArgumentException.
     */
    private boolean mReceiverRegistered = false;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // Only a connected state triggers work; disconnects and intermediate states
                    // are ignored, so the SSID view keeps the last network.
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        // Stored in the field rather than a local because onWifiChanged passes
                        // this field on to checkWifiChannel.
                        wifiInfo = wifiManager.getConnectionInfo();
                        onWifiChanged(wifiInfo);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_esp_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The receiver is registered only when coarse location is already granted. A grant that
        // arrives later registers it in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
        } else {
            registerBroadcastReceiver();
        }
        esptounchActivity = (EsptounchActivity) getActivity();
        // The button starts disabled with the fail background until onTextChanged or the band
        // check turns it on.
        mConfirmBtn.setEnabled(false);
        mConfirmBtn.setBackgroundResource(R.drawable.setting_net_is_bind_fail);
        mConfirmBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvWifiError.setVisibility(View.GONE);
        mApPasswordET.setFocusable(true);
        mApPasswordET.addTextChangedListener(this);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mApPasswordET, 0);
    }
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered on the activity, so onDestroyView unregisters it on the same activity.
        getActivity().registerReceiver(mReceiver, filter);
        mReceiverRegistered = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks only coarse location, the same check initView uses, so a denied fine-location
        // grant does not block registration.
        if (requestCode == REQUEST_PERMISSION && !mReceiverRegistered && !mDestroyed
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            registerBroadcastReceiver();
        }
    }

    private void onWifiChanged(WifiInfo info) {
        // 连接wifi状态改变情况下将WiFi提示信息隐藏，用户依然可以点击改变WiFi
        tvWifiError.setVisibility(View.GONE);
        // A fresh scan is started here because checkWifiChannel reads scan results after its
        // delayed task runs.
        wifiManager = (WifiManager) Objects.requireNonNull(getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        wifiManager.startScan();
        // With no connection info, the SSID text and tag are cleared so onViewClicked falls back
        // to the empty text, and the error hint is shown.
        if (info == null) {
            mApSsidTV.setText("");
            mApSsidTV.setTag(null);
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackgroundResource(R.drawable.setting_net_is_bind_fail);
            mConfirmBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));
            tvWifiError.setVisibility(View.VISIBLE);
        } else {
            String ssid = info.getSSID();
            // Android wraps SSIDs that decode as UTF-8 in double quotes; for example, "\"Home\""
            // becomes Home here.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")){
                ssid = ssid.substring(1,ssid.length()-1);
            }
            LogUtils.e(TAG, "onWifiChanged ssid:" + ssid+",tag:"+ ByteUtil.getBytesByString(ssid));
            mApSsidTV.setText(ssid);
            // This tag is replaced two lines below, so the tag ends up holding the bytes from
            // EspUtils.getOriginalSsidBytes, which onViewClicked sends.
            mApSsidTV.setTag(ByteUtil.getBytesByString(ssid));
            byte[] ssidOriginalData = EspUtils.getOriginalSsidBytes(Objects.requireNonNull(getActivity()),info);
            mApSsidTV.setTag(ssidOriginalData);
            mBssid = info.getBSSID();
            // Passes the field wifiInfo, which the receiver has just set to the same object as
            // info.
            checkWifiChannel(wifiInfo);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDestroyed = true;
        if (mReceiverRegistered) {
            // Skipped when the permission was never granted, since the receiver was then never
            // registered.
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    @OnClick({R.id.btn_next})
    public void onViewClicked() {
        byte[] ssid;
        // Prefers the raw SSID bytes stored in the tag; the displayed text is used only when no
        // tag is set, for example after onWifiChanged got null info.
        if (mApSsidTV.getTag() == null) {
            ssid = ByteUtil.getBytesByString(mApSsidTV.getText().toString());
        } else {
            ssid = (byte[]) mApSsidTV.getTag();
        }
        byte[] password = ByteUtil.getBytesByString(mApPasswordET.getText().toString());
        byte[] bssid = EspNetUtil.parseBssid2bytes(mBssid);
        // The device count is sent as the ASCII text "1", one byte long, and the broadcast flag as
        // a single zero byte.
        byte[] deviceCount = "1".getBytes();
        byte[] broadcast = {(byte) 0};
        if (esptounchActivity != null) {
            if (NetworkUtils.isWifiConnected()) {
                // Settings are forwarded and saved only while Wi-Fi is connected; otherwise a
                // toast asks the user to try again.
                esptounchActivity.robotSettings(new EspBean(ssid, password, bssid, deviceCount, broadcast), 2);
                // Both values are stored as strings decoded from their bytes with the platform
                // default charset.
                SPUtils.getInstance().put("ssid", new String(ssid));
                SPUtils.getInstance().put("wifi_password", new String(password));
            } else {
                ToastUtils.showToast("未检测到当前网络，请重新试试哦");
            }
        } else {
            LogUtils.e(TAG, "activity is null");
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // An empty password always disables the button, whatever the last band result was.
        if (TextUtils.isEmpty(charSequence)) {
            // 密码为空-》按钮不能点击
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackgroundResource(R.drawable.setting_net_is_bind_fail);
            mConfirmBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));
        } else if (1 == checkWifiChannel ||
                3 == checkWifiChannel) {
            // 2.4G或者2.4G+5G=》按钮可点击
            tvWifiError.setVisibility(View.GONE);
            // Enabled only for codes 1 or 3, meaning a matching 2.4 GHz entry was found; codes 0
            // or 2 fall to the branch below and show the hint.
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackgroundResource(R.drawable.setting_net_is_bind_success);
            mConfirmBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));
        } else {
            // 不支持2.4G ->显示提示
            tvWifiError.setVisibility(View.VISIBLE);
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackgroundResource(R.drawable.setting_net_is_bind_fail);
            mConfirmBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Shows a loading dialog, then, in the UI step of a delayed Rx task, reads scan results and
     * keeps those with the same SSID and a BSSID sharing its leading octets. It classifies their
     * frequencies into checkWifiChannel, sets the button and hint, and closes the dialog.
     */
    private void checkWifiChannel(@NonNull WifiInfo info) {
        LoadingUtils.showLoadingDialog(getActivity(), "加载中");
        String ssid = info.getSSID();
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        final String finalSsid = ssid;

        String bssid = info.getBSSID();
        // For a BSSID like aa:bb:cc:dd:ee:ff, the 14-character prefix is aa:bb:cc:dd:ee and the
        // 11-character one is aa:bb:cc:dd, so scan entries differing only in the last one or two
        // octets count as the same network.
        final String bssid8 = bssid.substring(0, 14);
        final String bssid10 = bssid.substring(0, 11);
        LogUtils.e("fzt----checkWifiChannel", String.format(Locale.getDefault(), "bssid[%s] 8[%s], 10[%s]", bssid, bssid8, bssid10));
        // The IO step only sets a result; the 3000 ms argument delays the UI step so the scan
        // started in onWifiChanged can finish before results are read.
        RxJavaUtils.executeRxTaskDelay((EsptounchActivity)getActivity(), false, new CommonRxTask<Boolean>() {
            @Override
            public void doInIOThread() {
                setT(true);
            }

            @Override
            public void doInUIThread() throws JSONException {
                List<ScanResult> mScanResList = new ArrayList<>();
                // getScanResults returns the results of the last completed scan, which need not be
                // the scan just started.
                List<ScanResult> scanResults = wifiManager.getScanResults();
                LogUtils.e("fzt----scanResults.size===", scanResults.size() + "");
                for (ScanResult scanResult : scanResults) {
                    LogUtils.e("fzt----scanResult---", "SSID===" + scanResult.SSID + "---BSSID===" + scanResult.BSSID);
                    // Both the SSID and a BSSID prefix must match, so a network with the same name
                    // but unrelated BSSIDs is left out.
                    if (scanResult.SSID.equals(finalSsid)) {
                        if (scanResult.BSSID.startsWith(bssid8) || scanResult.BSSID.startsWith(bssid10)) {
                            mScanResList.add(scanResult);
                        }
                    }
                }

                boolean isChannel2G = false, isChannel5G = false;
                for (ScanResult scanResult : mScanResList) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        LogUtils.d("fzt----checkWifiChannel", String.format(Locale.getDefault(), "frequency[%d] channelWidth[%s]", scanResult.frequency, scanResult.channelWidth));
                    }

                    // Each flag is evaluated only while it is still false, so a later entry in the
                    // other band can't reset it. For example, entries at 2437 and 5180 MHz set
                    // isChannel2G on the first and isChannel5G on the second.
                    if (!isChannel2G) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
//                            CHANNEL_WIDTH_20MHZ = 0x00
//                            CHANNEL_WIDTH_40MHZ = 0x01
//                            CHANNEL_WIDTH_80MHZ = 0x02
//                            CHANNEL_WIDTH_160MHZ = 0x03
//                            CHANNEL_WIDTH_80MHZ_PLUS_MHZ = 0x04

                            isChannel2G = scanResult.frequency > 2400 && scanResult.frequency < 2500;
                            LogUtils.e("fzt----channelWidth=====", "" + scanResult.channelWidth);
                        } else {
                            isChannel2G = scanResult.frequency > 2400 && scanResult.frequency < 2500;
                            LogUtils.e("fzt----channelWidth=====", "" + scanResult.frequency);
                        }
                    }

                    if (!isChannel5G) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            isChannel5G = scanResult.frequency > 4900 && scanResult.frequency < 5900;
                            LogUtils.e("fzt----channelWidth=====", "" + scanResult.channelWidth);
                        } else {
                            isChannel5G = scanResult.frequency > 4900 && scanResult.frequency < 5900;
                            LogUtils.e("fzt----channelWidth=====", "" + scanResult.frequency);
                        }
                    }
                }

                int ret;
                // Combines the flags into a code: both bands give 3, only 5 GHz gives 2, only 2.4
                // GHz gives 1 and neither gives 0; with the example above, ret is 3.
                if (isChannel5G) {
                    if (isChannel2G) {
                        // 同时支持
                        ret = 3;
                    } else {
                        // 只支持5G
                        ret = 2;
                    }
                } else {
                    if (isChannel2G) {
                        // 只支持2.4G
                        ret = 1;
                    } else {
                        // 都不支持
                        ret = 0;
                    }
                }

                // Stored so later password edits in onTextChanged reuse this result without
                // scanning again.
                checkWifiChannel = ret;
                LogUtils.e("fzt----ret=====", ret + "");
                //判断是否需要警告：2.4和5G都支持 只支持2.4 支持
                if (1 == checkWifiChannel ||
                        3 == checkWifiChannel) {
                    tvWifiError.setVisibility(View.GONE);
                    mConfirmBtn.setEnabled(true);
                    mConfirmBtn.setBackgroundResource(R.drawable.setting_net_is_bind_success);
                    mConfirmBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    // 不支持2.4G ->显示提示
                    tvWifiError.setVisibility(View.VISIBLE);
                    mConfirmBtn.setEnabled(false);
                    mConfirmBtn.setBackgroundResource(R.drawable.setting_net_is_bind_fail);
                    mConfirmBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                // Closes the dialog opened at the start of checkWifiChannel once the button state
                // has been set.
                LoadingUtils.closeLoadingDialog();
            }

        }, 3000, TimeUnit.MILLISECONDS);

    }
}
