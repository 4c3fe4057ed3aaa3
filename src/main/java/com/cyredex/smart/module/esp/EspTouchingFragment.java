/*
 * Drives the screen shown while a device is given Wi-Fi credentials and then bound on the server.
 * initView reads the bean and entry type that newInstance packed. From the failure page it calls
 * binding() directly. Otherwise it starts networking through the shared MNetworkingProvider and,
 * after 5 seconds, startRetryRequest, which repeats bindNoScreen until success, code 601 or the
 * attempt limit. In networking-only mode it waits up to 60 seconds for a matching EspSuccessEvent
 * on RxBus instead of binding. Outcomes reach the host EsptounchActivity through fail(), finish()
 * or the back stack, and onDestroyView stops networking and drops the RxBus subscription.
 */
package com.cyredex.smart.module.esp;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.elnovex.shop.net.Resp;
import com.elnovex.shop.net.utils.MD5;
import com.cyredex.common.ApiErrorCode;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.common.utils.SPUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.event.RxMessageEvent;
import com.cyredex.smart.networking.MNetworkingProvider;
import com.cyredex.smart.networking.OnNetworkingListener;
import com.cyredex.smart.networking.udp.IEsptouchListener;
import com.cyredex.smart.networking.udp.IEsptouchResult;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.WaveView;
import com.cyredex.smart.view.widget.CustomDialog;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class EspTouchingFragment extends BaseFragment {
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.wave_view)
    WaveView mWaveView;

    //type为1 说明是配网失败页面进入的
    public static final int FAIL = 1;
    /**
     * Passed to EsptounchActivity.fail when no bean arrived or when the 60 second networking-only
     * wait runs out; FAIL is passed instead once every server bind attempt is used up.
     */
    public static final int SETTING = 2;

    /**
     * Argument keys shared by newInstance and initView: ARG holds the Parcelable EspBean, TYPE the
     * entry type.
     */
    static final String ARG = "args";
    static final String TYPE = "type";
    private static final String TAG = "EspTouchingFragment";
    /**
     * Set by a cast of getActivity() in initView and used by startRetryRequest's failure path,
     * while most other code re-reads the host through getEsptounchActivity().
     */
    private EsptounchActivity esptounchActivity;
    private EspBean espBean;
    private int inNum;

    /**
     * Starts at -1, but whenever arguments exist it is overwritten: Bundle.getInt returns 0 for a
     * missing TYPE key.
     */
    private int type = -1;


    public EspTouchingFragment() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Stops playback and any networking run left active from an earlier screen before a new
        // run may start.
        LocalPlayer.getInstance().stop();
        esptounchActivity = (EsptounchActivity) getActivity();
        MNetworkingProvider.getInstance().stopNetworking();
        Bundle arguments = getArguments();
        if (arguments != null) {
            espBean = (EspBean) arguments.get(ARG);
            type = arguments.getInt(TYPE);
        }
        MNetworkingProvider.getInstance().setNetworkingListener(mOnNetworkingListener);

        // inNum counts initView calls on the current view, so networking and binding are not
        // started twice on it. onDestroyView stops them and resets the count, so a view recreated
        // from the back stack starts them again.
        inNum++;
        if (inNum > 1) return;

        Log.e(TAG, "type = " + type + ", isOnlyEsp = " + getEsptounchActivity().isOnlyEsp + ", inNum = " + inNum);
        // With type FAIL and binding allowed, no networking is started and the device is bound
        // right away with the credentials saved in preferences; every other case, including FAIL
        // in networking-only mode, takes the else branch.
        if (type == FAIL && !getEsptounchActivity().isOnlyEsp) { // 配网失败进来的绑定

            binding();

        } else {

            if (espBean != null) {
                MNetworkingProvider.getInstance().startNetworking(espBean.getSsid(),
                        espBean.getBssid(), espBean.getPassword());
                // The timer fires once, 5 seconds after networking starts; only then, and only
                // when binding is allowed, does the bind loop begin, using new strings built from
                // the bean's SSID and password.
                mCompositeDisposable.add(Flowable.timer(5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.e(TAG, "accept: ====> " + aLong);
                        if (!getEsptounchActivity().isOnlyEsp) {
                            startRetryRequest(new String(espBean.getSsid()), new String(espBean.getPassword()));
                        } else {
                            Log.e(TAG, "只进行配网");
                        }
                    }
                }));
            } else {
                // Without a bean nothing can be sent, so the host's fail is called with SETTING
                // and no bind timer is started.
                if (esptounchActivity != null) {
                    esptounchActivity.fail(SETTING);
                } else {
                    Log.e(TAG, "esp touch activity is null");
                }
                Log.e(TAG, "onCreateView espBean is null");
            }

            // Networking-only mode: success arrives as an EspSuccessEvent, not from a bind call.
            // The 60 second timer reports failure unless dealWithOnlyEspSuccess disposes it first,
            // and it is also added to mCompositeDisposable alongside the fragment's other
            // subscriptions.
            if (getEsptounchActivity().isOnlyEsp) {

                Disposable disposable = Flowable.timer(60, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.e(TAG, "单独配网失败");
                        dealWithOnlyEspFail();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "单独配网失败", throwable);
                        dealWithOnlyEspFail();
                    }
                });

                mCompositeDisposable.add(disposable);
                dealWithOnlyEspSuccess(disposable);
            }

        }


        // Reached only on the first initView of each view, because the guard above returns earlier
        // on later calls, so the wave is not restarted.
        mWaveView.setInitialRadius(85);
        mWaveView.setDuration(5000L);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(0x00f2792c);
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        mWaveView.start();

    }

    //配网失败
    private void dealWithOnlyEspFail() {
        MNetworkingProvider.getInstance().stopNetworking();
        if (getActivity() != null) {
            getEsptounchActivity().fail(SETTING);
        }
    }

    //配网成功
    private void dealWithOnlyEspSuccess(final Disposable subscribe) {
        RxBus.getDefault().subscribe(this, new RxBus.Callback<EspSuccessEvent>() {
            @Override
            public void onEvent(EspSuccessEvent espSuccessEvent) {
                Log.e(TAG, "onEvent 配网成功");
                if (espSuccessEvent != null) {
                    long deviceId = espSuccessEvent.getDeviceId();
                    if (getEsptounchActivity().currentEspDeviceId == deviceId) {
                        if (subscribe != null) {
                            subscribe.dispose();
                        }
                        MNetworkingProvider.getInstance().stopNetworking();
                        Navigator.navigateToMain(mBaseActivity);
                    }
                }
            }
        });
    }

    /**
     * Returns null when the fragment is detached or hosted by a different activity type.
     */
    public EsptounchActivity getEsptounchActivity() {
        if (getActivity() instanceof EsptounchActivity)
            return (EsptounchActivity) getActivity();
        return null;
    }

    private IEsptouchListener myListener = new IEsptouchListener() {
        @Override
        public void onEsptouchResultAdded(IEsptouchResult result) {
            onEsptoucResultAddedPerform(result);
        }
    };

    private void onEsptoucResultAddedPerform(final IEsptouchResult result) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "onEsptoucResultAddedPerform result:" + String.valueOf(result));
                if (result.isSuc()) {
                    boolean isOnlyEsp = getEsptounchActivity().isOnlyEsp;
                }
            }
        });
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_esp_touch;
    }

    /**
     * Set on the provider in initView; both callbacks only log, so results are acted on through
     * the timers, bind requests and RxBus instead.
     */
    private OnNetworkingListener mOnNetworkingListener = new OnNetworkingListener() {
        @Override
        public void onNetworkingFail() {
            Log.e(TAG, "配网失败");
        }

        @Override
        public void onNetworkingSuccess() {
            Log.e(TAG, "配网成功");
        }
    };

    /**
     * Reached through the debounced click listener set by the view binding; asks for confirmation
     * before leaving.
     */
    @OnClick(R.id.btn_exit)
    public void exit() {
        showCustomDialog(exit);
    }

    /**
     * 显示自定义dialog
     *
     * @param actionListener
     */
    public void showCustomDialog(DialogInterface.OnClickListener actionListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("现在退出，可能会绑定失败哦");
        builder.setTitle("提示");
        builder.setPositiveButton("退出", actionListener);
        builder.setNegativeButton("取消", actionListener);
        builder.create().show();
    }

    /**
     * Confirm stops networking and finishes the whole host activity; cancel only dismisses the
     * dialog.
     */
    private DialogInterface.OnClickListener exit = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:// "确认"按钮退出程序
                dialog.dismiss();
                MNetworkingProvider.getInstance().stopNetworking();
                if (getActivity() != null)
                    getActivity().finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                dialog.dismiss();
                break;
            default:
                break;
        }
    };


    /**
     * 配网失败后绑定设备
     */
    public void binding() {
        String ssid = SPUtils.getInstance().getString("ssid");
        String wifi_password = SPUtils.getInstance().getString("wifi_password");
        mCompositeDisposable.add(SmartApiHelper.bindNoScreen(ssid, MD5.getMD5(wifi_password))
                .subscribe(new Consumer<Resp<DeviceInfo>>() {
                               @Override
                               public void accept(Resp<DeviceInfo> familesBeanResp) throws Exception {
                                   if (familesBeanResp != null && familesBeanResp.isSuccess()) {
                                       SyncDataManager.syncDeviceAndGroupChatList();
                                       ToastUtils.showToast("配网成功");
                                       if (getActivity() != null)
                                           getActivity().finish();
                                   } else {
                                       Log.d(TAG, "update family fail");
                                       if (getFragmentManager() != null)
                                           getFragmentManager().popBackStack();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e(TAG, "bind error:" + throwable);

                                if (getFragmentManager() != null)
                                    getFragmentManager().popBackStack();
                            }
                        }));
    }

    /**
     * Attempt limit and counter; mRetryCount starts at 1 for the first attempt and lives on the
     * fragment, so a later call to startRetryRequest continues from the count an earlier call
     * left.
     */
    private int MAX_RETY_COUNT = 20;
    private int mRetryCount = 1;

    /**
     * 配网后向服务器绑定设备，如果失败，每隔5s重试，最多重试20次
     */
    private void startRetryRequest(String ssid, String wifi_password) {
        // Each subscription makes one bindNoScreen call and turns its response into a signal:
        // success emits the device id then completes, code 601 completes, anything else emits an
        // error that retryWhen turns into a 5 second wait and a new attempt. Trace: attempts 1 to
        // 19 fail quietly; on attempt 20 the check 20 <= 20 holds, so networking stops, a toast
        // shows and fail(FAIL) runs, then retryWhen raises the count to 21, which exceeds 20, and
        // the error reaches mObserver.onError.
        Observable mSource = Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(final ObservableEmitter<Long> emitter) throws Exception {
                mCompositeDisposable.add(SmartApiHelper.bindNoScreen(ssid, MD5.getMD5(ssid + wifi_password))
                        .subscribe(new Consumer<Resp<DeviceInfo>>() {
                                       @Override
                                       public void accept(Resp<DeviceInfo> familesBeanResp) throws Exception {
                                           if (familesBeanResp != null && familesBeanResp.isSuccess()) {
                                               Log.e(TAG, "familesBeanResp " + familesBeanResp.toString());
                                               DeviceInfo data = familesBeanResp.getData();
                                               SyncDataManager.syncDeviceAndGroupChatList();

                                               MNetworkingProvider.getInstance().stopNetworking();
                                               ToastUtils.showToast("配网成功");
                                               //设备绑定成功后，发送绑定成功消息
                                               RxBus.getDefault().post(new RxMessageEvent("device_setting_bind_success"));
                                               // The activity is finished before the id is emitted;
                                               // mObserver still receives the id afterwards on the
                                               // main thread.
                                               if (getActivity() != null)
                                                   getActivity().finish();
                                               emitter.onNext(data.deviceId);
                                               emitter.onComplete();
                                           } else if (familesBeanResp != null && ApiErrorCode.CODE_601.getCode().equals(familesBeanResp.getCode())) {
                                               mBaseActivity.finish();
                                               ToastUtils.showToast(ApiErrorCode.CODE_601.getMsg());
                                               emitter.onComplete();
                                           } else {
                                               Log.d(TAG, "MAX_RETY_COUNT:" + MAX_RETY_COUNT +
                                                       ",mRetryCount:" + mRetryCount);
                                               //重试次数用完，提示失败
                                               if (MAX_RETY_COUNT <= mRetryCount) {
                                                   MNetworkingProvider.getInstance().stopNetworking();
                                                   ToastUtils.showToast("再试试多点几次就会成功哦");
                                                   esptounchActivity.fail(FAIL);
                                               }
                                               // The error carries no detail; it exists only to
                                               // trigger retryWhen.
                                               emitter.onError(new Throwable());
                                           }
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e(TAG, "bind error:" + throwable);
                                        // A network or parse error follows the same count rule as
                                        // a failed response.
                                        if (MAX_RETY_COUNT <= mRetryCount) {
                                            MNetworkingProvider.getInstance().stopNetworking();
                                            ToastUtils.showToast("再试试多点几次就会成功哦");
                                            esptounchActivity.fail(FAIL);
                                        }
                                        emitter.onError(new Throwable());
                                    }
                                }));
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
                return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        // The attempt that just failed is counted before deciding; with the count
                        // starting at 1 this allows 19 attempts after the first.
                        mRetryCount++;
                        // the timer emitting re-subscribes to the source; passing the error on stops retrying
                        return mRetryCount <= MAX_RETY_COUNT ? Observable.timer(5000, TimeUnit.MILLISECONDS) : Observable.error(throwable);
                    }
                });

            }
        });

        // Runs on the main thread through observeOn. onNext makes the bound device the current one
        // in the device data source and announces it with a BindDeviceEvent; errors and completion
        // are only logged.
        DisposableObserver<Long> mObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long value) {
                LogUtils.d(TAG, "DisposableObserver onNext value = " + value);
                //切换设备
                DataSource.provideDeviceInfoDataSource().changeCurrentDevice(value);
                RxBus.getDefault().post(new BindDeviceEvent(value));
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "DisposableObserver onError=" + e);
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "DisposableObserver onComplete");
            }
        };
        mSource.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);

        // Tracking the observer disposes the whole retry loop, timers included, together with the
        // fragment's other subscriptions.
        mCompositeDisposable.add(mObserver);

    }

    /**
     * 根据type判断机型
     *
     * @param type
     * @return 1 或 0
     */
    private int getProductType(String type) {
        int productType = 0;
        if (type.length() == 24 && type.startsWith("A1010C1003")) {
            productType = 1;
        }

        return productType;
    }


    /**
     * Packs the bean as a Parcelable under ARG and the entry type under TYPE, the keys initView
     * reads back.
     */
    public static EspTouchingFragment newInstance(EspBean param1, int param2) {
        Bundle args = new Bundle();
        args.putParcelable(ARG, param1);
        args.putInt(TYPE, param2);
        return newInstance(args);
    }

    public static EspTouchingFragment newInstance(Bundle bundle) {
        EspTouchingFragment fragment = new EspTouchingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MNetworkingProvider.getInstance().stopNetworking();
        if (mWaveView != null)
            mWaveView.stop();
        RxBus.getDefault().unregister(this);
        inNum = 0;
    }

    /**
     * Shows the same warning dialog as exit, but confirming pops this fragment off the back stack
     * instead of finishing the activity.
     */
    public void onViewClicked() {
        showCustomDialog(back);
    }

    private DialogInterface.OnClickListener back = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:// "确认"按钮退出程序
                dialog.dismiss();
                MNetworkingProvider.getInstance().stopNetworking();
                if (getFragmentManager() != null)
                    getFragmentManager().popBackStack();
                break;
            case DialogInterface.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                dialog.dismiss();
                break;
            default:
                break;
        }
    };
}
