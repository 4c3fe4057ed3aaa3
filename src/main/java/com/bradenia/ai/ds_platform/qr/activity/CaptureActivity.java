/*
 * Runs a QR scan screen that reads codes from the live camera preview or from a gallery image, and
 * opens a device bind screen when the code carries an accepted serial. Each resume goes through
 * initPermission, then initCamera(), which either opens the camera driver at once or registers
 * this activity as the SurfaceHolder callback and waits for surfaceCreated. The hasSurface flag,
 * shared by the lifecycle methods and the surface callbacks, picks between those two paths. Camera
 * decoding runs through CaptureActivityHandler, which reports back through handleDecode. Camera
 * and gallery text both end in parseQrResult, and closeCamera releases the handler and driver on
 * pause or when the surface is destroyed.
 */
package com.bradenia.ai.ds_platform.qr.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bradenia.ai.ds_platform.R;
import com.bradenia.ai.ds_platform.qr.camera.CameraManager;
import com.bradenia.ai.ds_platform.qr.decoding.CaptureActivityHandler;
import com.bradenia.ai.ds_platform.qr.decoding.InactivityTimer;
import com.bradenia.ai.ds_platform.qr.util.CheckPermissionUtils;
import com.bradenia.ai.ds_platform.qr.util.FileUtil;
import com.bradenia.ai.ds_platform.qr.util.QRCodeUtil;
import com.bradenia.ai.ds_platform.qr.util.ToastUtils;
import com.bradenia.ai.ds_platform.qr.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.cyredex.common.DeviceManager;
import com.cyredex.common.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * 二维码扫描
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private static final String TAG = "CaptureActivity";
    private TextView mTvClose, mRightText;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    /**
     * Set true in onStart and in initCamera(SurfaceHolder), cleared in closeCamera,
     * surfaceDestroyed and initCamera(); its value decides whether initCamera() opens the camera
     * now or waits for surfaceCreated.
     */
    private boolean hasSurface = false;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * MediaPlayer.setVolume takes a 0.0 to 1.0 gain per channel, so this plays the beep at ten
     * percent on both channels.
     */
    private static final float BEEP_VOLUME = 0.10f;

    /**
     * Milliseconds passed to Vibrator.vibrate on each camera decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Request codes that let onRequestPermissionsResult tell the camera prompt from the album
     * prompt.
     */
    private static final int request_camera_permission = 100;
    private static final int request_photo_album_permission = 101;
    /**
     * 从相册选取二维码图片
     */
    private static final int REQUEST_CODE = 112;

    /**
     * Non-null only while a camera session is open; it is built in initCamera(SurfaceHolder) and
     * dropped in closeCamera and onDestroy.
     */
    private CaptureActivityHandler handler;

    /**
     * Intent extra key under which the parsed serial is handed to the bind screen.
     */
    public static final String SCAN_DEVICE_SN = "scan_device_sn";

    //扫码间隔
    private static final int SCAN_INTERVAL = 2000;

    /**
     * Both are reset to null in every onResume before a handler is built, so each new handler
     * receives null formats and charset.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        //保持屏幕点亮,不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must come before addListener, which sets listeners on the views it looks up;
        // loadData runs CameraManager.init before onResume reaches CameraManager.get().
        initView();
        loadData();
        addListener();
    }

    /**
     * 加载view
     */
    public void initView() {
        viewfinderView = findViewById(R.id.viewfinder_view);
        mTvClose = findViewById(R.id.tv_close);
        TextView mTitle = findViewById(R.id.tv_title);
        mRightText = findViewById(R.id.right_text);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The timer is poked in handleDecode on every decode and shut down in onDestroy.
        inactivityTimer = new InactivityTimer(this);
        CameraManager.init(getApplication());
    }

    /**
     * 加载监听
     */
    public void addListener() {

        //关闭扫描
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.this.finish();
            }
        });

        //打开从相册选取二维码图片
        mRightText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The helper returns the permissions still missing; an empty array opens the album
                // at once, otherwise the missing ones are requested and the answer arrives under
                // request_photo_album_permission.
                String[] permissions = CheckPermissionUtils.checkPermission(CaptureActivity.this);
                if (permissions.length == 0) {
                    openPhotoAlbum();
                } else {
                    //申请缺少的权限
                    ActivityCompat.requestPermissions(CaptureActivity.this, permissions, request_photo_album_permission);
                }
            }
        });
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        // The preview view is looked up on the first camera start and reused afterwards.
        if (surfaceView == null) {
            surfaceView = findViewById(R.id.preview_view);
        }
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // After onStart the flag is true, so it is cleared and this activity registers as
        // callback; surfaceCreated then sees false and opens the camera. When the flag is already
        // false, the driver opens right here.
        if (!hasSurface) {
            LogUtils.d(TAG, "initCamera hasSurface");
            //初始化相机
            initCamera(surfaceHolder);
        } else {
            hasSurface = false;
            surfaceHolder.addCallback(this);
            LogUtils.d(TAG, "initCamera surfaceHolder addCallback");
        }
    }

    /**
     * 是否拥有相机权限
     */
    private void initPermission() {
        // With the permission granted the camera starts now; otherwise the answer is handled in
        // onRequestPermissionsResult, where a denial closes the screen.
        if (CheckPermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            //已经拥有相机了权限
            //初始化相机
            initCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, request_camera_permission);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Being true here makes the next initCamera() take the branch that waits for the surface
        // callback.
        hasSurface = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //资源重置
        decodeFormats = null;
        characterSet = null;

        //执行扫码操作
        initPermission();

        //开放声音
        playBeep = true;
        AudioManager audioManager = (AudioManager) this.getSystemService(Activity.AUDIO_SERVICE);
        // The beep is kept only in normal ringer mode; when it is off, initBeepSound builds no
        // player.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
        LogUtils.d(TAG, "onResume hasSurface " + hasSurface);
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
        LogUtils.d(TAG, "onPause hasSurface " + hasSurface);
    }

    private void closeCamera() {
        // A non-null handler means a session is open: decoding is stopped, pending messages such
        // as a delayed restart_preview are dropped, then the driver is closed. Any exception in
        // these steps finishes the activity.
        if (handler != null) {
            try {
                handler.quitSynchronously();
                handler.removeCallbacksAndMessages(null);
                handler = null;
                CameraManager.get().closeDriver();
            } catch (Exception e) {
                finish();
            }
        }
        // Clearing the flag and removing the callback stop a later surfaceCreated from reopening
        // the camera while the screen is paused.
        hasSurface = false;
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the inactivity timer and drops any handler still held, together with its queued
        // messages.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 打开相册
     */
    private void openPhotoAlbum() {
        // ACTION_PICK with an image MIME type lets the user choose a picture; the result returns
        // to onActivityResult under REQUEST_CODE.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 摄像扫码结果
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Beep and vibration happen before the text is checked; null or empty text only shows an
        // error toast.
        inactivityTimer.onActivity();
        //发出声音
        playBeepSoundAndVibrate();
        if (rawResult != null && !TextUtils.isEmpty(rawResult.getText())) {
            parseQrResult(rawResult.getText(), true);
        } else {
            ToastUtils.showToast(this, "二维码不正确", Toast.LENGTH_LONG, Gravity.CENTER);
        }
    }

    /**
     * hasSurface is set before openDriver, so a later surfaceCreated skips a second open. If
     * opening fails the activity finishes and no handler is made; an existing handler is reused
     * rather than replaced.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            hasSurface = true;
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception e) {
            LogUtils.d(TAG, "initCamera e " + e);
            finish();
            return;
        }
        if (handler == null) {
            LogUtils.d(TAG, "initCamera handler ");
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet, viewfinderView);
        }
    }


    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Opens the camera only when initCamera() cleared the flag and registered this callback.
        if (!hasSurface) {
            LogUtils.d(TAG, "surfaceCreated hasSurface true");
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Losing the surface ends the session through closeCamera.
        hasSurface = false;
        LogUtils.d(TAG, "surfaceDestroyed hasSurface false");
        closeCamera();
    }


    /**
     * Returns null between camera sessions.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /***
     * 扫描声音
     */
    private void initBeepSound() {
        // The player is created once and kept across resumes, and only when the beep is enabled.
        // The raw resource is read through a descriptor with start offset and length; on
        // IOException the reference is dropped, so playBeepSoundAndVibrate plays no sound.
        if (playBeep && mediaPlayer == null) {
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }


    /***
     * 提示音播放完后回到开头
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        // Rewinds so the next start() plays the beep from its beginning.
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 峰鸣器进行震动
     */
    private void playBeepSoundAndVibrate() {
        // Sound needs both the ringer check and a prepared player; vibration is set true on every
        // resume.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 打开相册选二维码图片回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album request with non-null data is handled; resultCode is not examined.
        if (requestCode == REQUEST_CODE && data != null) {
            // The content Uri is turned into a file path for QRCodeUtil. Success goes to
            // parseQrResult with isCamera false, so no preview restart is queued; failure shows a
            // toast, and any exception is printed and skipped.
            Uri uri = data.getData();
            try {
                /**
                 * 扫描二维码/条码回调
                 */
                QRCodeUtil.parseQRCode(FileUtil.getFilePathByUri(this, uri), new QRCodeUtil.QrCodeParseCallback() {
                    @Override
                    public void onQrCodeParseSuccess(String text) {
                        parseQrResult(text, false);
                    }

                    @Override
                    public void onQrCodeParseFailed() {
                        ToastUtils.showToast(CaptureActivity.this, "未识别到二维码", Toast.LENGTH_LONG, Gravity.CENTER);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析二维码
     *
     * @param text 二维码
     */
    private void parseQrResult(String text, boolean isCamera) {
        String result = text.trim();
        //扫码支持http开头的二维码
        if (result.startsWith("http") && result.contains("?")) {
            String param = result.substring(result.lastIndexOf("?") + 1);
            if (param.contains("sn")) {
                //sn参数标识
                String deviceSn = "";
                String[] params = param.split("&");
                for (String item : params) {
                    if (item.contains("sn")) {
                        deviceSn = item.substring(item.indexOf("=") + 1);
                    }
                }
                // An accepted serial opens the bind screen. Each rejected camera scan shows a
                // toast and queues restart_preview after SCAN_INTERVAL, so scanning resumes 2000
                // ms later.
                if (DeviceManager.isOurDevice(deviceSn)) {
                    //打开绑定设备页
                    openDeviceBindPage(deviceSn);
                } else {
                    ToastUtils.showToast(this, "二维码不正确", Toast.LENGTH_LONG, Gravity.CENTER);
                    //继续扫描
                    if (isCamera) {
                        handler.sendEmptyMessageDelayed(R.id.restart_preview, SCAN_INTERVAL);
                    }
                }
            } else {
                //未匹配
                ToastUtils.showToast(this, "二维码不正确", Toast.LENGTH_LONG, Gravity.CENTER);
                //继续扫描
                if (isCamera) {
                    handler.sendEmptyMessageDelayed(R.id.restart_preview, SCAN_INTERVAL);
                }
            }
        } else {
            ToastUtils.showToast(this, "二维码不正确", Toast.LENGTH_LONG, Gravity.CENTER);
            //继续扫描
            if (isCamera) {
                handler.sendEmptyMessageDelayed(R.id.restart_preview, SCAN_INTERVAL);
            }
        }
    }

    /**
     * 打开设备绑定页
     *
     * @param sn 设备序列号
     */
    private void openDeviceBindPage(String sn) {
        // The launch runs on the main thread 200 ms later, whatever thread parseQrResult was
        // called on. The target is named by a fixed class name inside this app's own package.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                ComponentName componentName = new ComponentName(getPackageName(), "com.cyredex.smart.module.device.BindScreenDeviceActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.putExtra(SCAN_DEVICE_SN, sn);
                startActivity(intent);
            }
        }, 200, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == request_camera_permission) {
            //相机权限
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
                for (int i = 0; i < permissions.length; i++) {
                    //不再询问了
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        ToastUtils.showToast(this, "打开扫一扫功能需要相机权限，请前往设置->应用->动声在家->权限中打开照相机权限", Toast.LENGTH_LONG, Gravity.CENTER);
                    }
                }
            }
        } else if (requestCode == request_photo_album_permission) {
            //相册权限
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhotoAlbum();
            } else {
                for (int i = 0; i < permissions.length; i++) {
                    //不再询问了
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        ToastUtils.showToast(this, "打开相册功能需要文件存储权限，请前往设置->应用->动声在家->权限中打开文件存储权限", Toast.LENGTH_LONG, Gravity.CENTER);
                    }
                }
            }
        }
        // The superclass call comes last, after both request codes are handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
