/*
 * Runs the checks needed before Wi-Fi provisioning when the next button is tapped. It checks
 * Bluetooth first, then location permission, the location service and the Wi-Fi connection, and
 * only when all of them pass does it ask EsptounchActivity to move to the setting step. If
 * Bluetooth LE is present but switched off, it asks the system to enable it and stops; the user
 * has to tap next again afterwards, since onActivityResult only logs. Permission results arrive
 * through RxPermissions, and each failed check ends in a toast or in a dialog that can open the
 * matching system settings screen.
 */
package com.cyredex.smart.module.esp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.app.SmartApplication;
import com.cyredex.smart.networking.MNetworkingProvider;
import com.cyredex.smart.networking.ble.BleModel;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class EspPreFragment extends BaseFragment {

    /**
     * Matched in onActivityResult to recognise the Bluetooth-enable result; the value only needs
     * to differ from any other request code this fragment uses.
     */
    private static final int REQUEST_ENABLE_BT = 79;//请求打开蓝牙的请求码
    private static final String TAG = SmartApplication.TAG;

    @BindView(R.id.btn_next)
    Button btnNext;
    private EsptounchActivity esptounchActivity;
    private RxPermissions rxPermissions;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth request is recognised, and it is just logged; provisioning does not
        // continue from here.
        if(requestCode == REQUEST_ENABLE_BT) {
            Log.e(TAG, "------**********-----");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Created with this fragment, so permission requests and their results go through this
        // fragment.
        rxPermissions = new RxPermissions(this);
        esptounchActivity = (EsptounchActivity) getActivity();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While Bluetooth is off, the return below skips the permission checks for this
                // tap.
                if(isBleDisenable()){
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }
                requestPermissions();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        /*定位权限*/
        rxPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Permission>() {

            @Override
            public void accept(Permission permission) throws Exception {
                // With both location permissions combined, granted means both were granted, and
                // shouldShowRequestPermissionRationale means a denied one can still be asked for
                // again. The last branch covers permissions denied with no further prompts.
                if(permission.granted){
                    //开启权限
                    /*定位是否开启*/
                    if(isLocationEnabled()){
                        //已连接wifi
                        if(NetworkUtils.isWifiConnected()){
                            // Reached only when permission is granted, location is on and Wi-Fi is
                            // connected; without Wi-Fi, a toast asks the user to check and retry.
                            esptounchActivity.setting();//跳转
                        }else{
                            ToastUtils.showToast("未获取到WiFi信息，请确认后重试");
                        }
                    }else
                        showLocationDialog();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    //拒绝权限但是没有选择不再询问
                    ToastUtils.showToast(getContext(),"未获取定位权限，联网功能无法正常使用！");
                } else {
                    //用户选择不再询问并拒绝了某一权限
                    showPermissionDialog();
                }
            }
        });
    }

    /**
     * 手机蓝牙是否未开启
     *
     * @return boolean
     */
    private boolean isBleDisenable(){
        // Returns false, meaning "not disabled", whenever Bluetooth cannot be checked: no
        // BleModel, no BLE feature, no BluetoothManager or no adapter. In each of these cases the
        // tap goes straight to the permission checks.
        BleModel bleModel = MNetworkingProvider.getInstance().getBleModel();
        if (bleModel == null) {
            return false;
        }

        PackageManager packageManager = SmartApplication.getInstance().getApplicationContext().getPackageManager();
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }

        BluetoothManager bluetoothMgr = (BluetoothManager) SmartApplication.getInstance().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothMgr == null) {
            return false;
        }
        BluetoothAdapter bluetoothAdapter = bluetoothMgr.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }

        // True only for an adapter that exists and is switched off.
        return !bluetoothAdapter.isEnabled();
    }

    public boolean isLocationEnabled() {
        // Below API 23, location is assumed to be on; from API 23 only the GPS provider is
        // checked, so a device with network-only location counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) SmartApplication.getInstance().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return true;
    }

    private void showPermissionDialog() {
        // Shown when a location permission was denied with no further prompts; the positive button
        // opens this app's details page in system settings, where the user can grant it.
        new AlertDialog.Builder(getContext())
                .setTitle("温馨提醒")
                .setMessage("请前往设置->应用->小星学堂->权限中打开定位权限，否则联网功能无法正常使用！")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The package URI built from this app's package name picks which app's
                        // details page opens.
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showLocationDialog() {
        // Shown when permission is granted but GPS location is off; the positive button opens the
        // location source settings.
        new AlertDialog.Builder(getContext())
                .setTitle("温馨提醒")
                .setMessage("联网功能需要打开您的定位服务哦")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_esp_pre;
    }
}
