/*
 * Shows the membership goods fetched for the current device, lets the user pick Alipay or WeChat,
 * places an order for the item passed in the launching intent, and then confirms payment with the
 * server. Tapping pay asks for storage permission. pay() then chains order placement into a
 * pay-info request, and that response goes to the matching SDK helper. The field mOrderId is
 * shared state: it is set once pay info arrives and cleared by each SDK callback, and if it is
 * still nonzero on resume it triggers a delayed status query. The status query and the result
 * helpers open the result screen and close this one.
 */
package com.cyredex.smart.module.kougou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.elnovex.shop.net.Resp;
import com.google.gson.Gson;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.Membership;
import com.cyredex.smart.data.bean.Order;
import com.cyredex.smart.data.bean.OrderInfo;
import com.cyredex.smart.data.bean.OrderStatus;
import com.cyredex.smart.data.bean.PayResult;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.persistence.kugou.KGActive;
import com.cyredex.smart.data.persistence.kugou.KGOrderItem;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.pay.Alipay;
import com.cyredex.smart.module.pay.PayEvent;
import com.cyredex.smart.module.pay.WXPay;
import com.cyredex.smart.module.pay.WeixinPay;
import com.cyredex.smart.module.vip.PayResultActivity;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.reactivestreams.Publisher;

public class KGPayActivity extends XFragmentActivity {

    private static final String REQUEST_CODE = "requset_code";

    public static final String FROM_TYPE = "from_type";

    public static final String PAY_INFO = "payinfo";
    /**
     * Holds the same text as the literal key that paySuccess uses for the goods extra.
     */
    public static final String GOODS = "goods";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.cb_ali)
    CheckBox cbAli;
    @BindView(R.id.view_ali)
    ConstraintLayout viewAli;
    @BindView(R.id.tv_wechat_pay)
    TextView tvWechatPay;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWechatPay;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.view_wechat)
    ConstraintLayout viewWechat;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.goodRecycle)
    RecyclerView goodRecycle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_price_sum)
    TextView tvPriceSum;

    private static final String TAG = "PayFragment";

    /**
     * Sets the "data" extra that init reads back with getParcelableExtra, so the item passed here
     * is the one pay() orders.
     */
    public static void start(Context context, KGActive kgActive) {
        Intent intent = new Intent(context, KGPayActivity.class);
        intent.putExtra("data", kgActive);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected int toolbarStyle() {
        return STYLE_WHITE;
    }

    /**
     * Order awaiting confirmation, where 0 means none. pay()'s subscriber sets it before handing
     * off to an SDK, and each SDK callback and the empty-input guards reset it to 0. mRun and
     * onResume read it.
     */
    private long mOrderId;
    /**
     * Copied from the placed order in pay()'s flatMap and passed as text in the success PayResult.
     */
    private double mAmount; // 支付金额
    /**
     * Created with the activity, so it posts to the thread that built the activity, and mRun's
     * status query starts there.
     */
    Handler mHandler = new Handler();
    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            // Checked again here because a callback may clear the id during the 500 ms delay
            // posted by onResume.
            if (mOrderId != 0) {
                queryOderInfo(mOrderId);
            }
        }
    };

    private KGActive kgActive;
    private KGOrderAdapter goodAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle(getString(R.string.pay_result));
        // Alipay is the default choice; the checkbox state later picks both the pay type code and
        // the SDK branch.
        cbWechat.setChecked(false);
        cbAli.setChecked(true);


        // Can be null when started without start(); pay() then returns without paying.
        kgActive = getIntent().getParcelableExtra("data");
        initGoodView();
    }

    public void initGoodView(){
        goodAdapter = new KGOrderAdapter();
        goodRecycle.setAdapter(goodAdapter);
        goodRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The second list is hidden; only goodRecycle shows data, and loadPayInfo fills it
        // asynchronously.
        recyclerview.setVisibility(View.GONE);
        loadPayInfo();
    }

    /**
     * 拉取最新支付信息
     */
    private void loadPayInfo() {
        // Looks up the stored record for the selected device; its IoT type, channel code and
        // serial number key the goods request.
        DeviceInfo deviceInfo = DataSource.provideDeviceInfoDataSource().getDeviceInfo(SpExUtils.getCurrentDeviceId());
        if (deviceInfo == null) {
            showShortToast("没有机器信息");
            return;
        }
        mCompositeDisposable.add(SmartApiHelper.getKGOrder(deviceInfo.kugouIotType,deviceInfo.channelCode,deviceInfo.sn).subscribe(
                resp -> {
            // Only a successful, nonempty list updates the screen; an empty list leaves the views
            // as laid out, and errors are only logged.
            if (resp.isSuccess() && resp.getData() != null && resp.getData().size() > 0) {
                List<Membership> goods = getGoodsList(resp.getData());
                if(goods.size()>0) {
                    // The first remaining good sets both the price and the total line, so a list
                    // whose first item costs 15 shows 15 in both, formatted through the
                    // normal_price string.
                    tvPrice.setText(CommonUtils.formatPrice(goods.get(0).getPrice(), R.string.normal_price));
                    tvPriceSum.setText(String.valueOf("合计：" + CommonUtils.formatPrice(goods.get(0).getPrice(), R.string.normal_price)));
                    goodAdapter.setNewData(goods);
                }

            }
        }, e -> Log.e(TAG, "init payinfo error:", e)));
    }

    /**
     * Removes every entry of type 0 in place through the iterator, which avoids a concurrent
     * modification error, and returns the same list. Null or empty input gives a new empty list.
     * For types [0, 1, 0, 2] the result holds the entries of type 1 and 2.
     */
    public List<Membership> getGoodsList(List<Membership> defaultList){
        if(defaultList == null || defaultList.isEmpty()){
            return new ArrayList<Membership>();
        }else{
            Iterator<Membership> iterator = defaultList.iterator();
            while (iterator.hasNext()) {
                if(iterator.next().getType() == 0){
                    iterator.remove();
                }
            }
            return defaultList;
        }
    }

    @OnClick({R.id.view_ali, R.id.view_wechat, R.id.btn_pay})
    public void onViewClicked(View view) {
        // The two payment rows act as radio buttons: each tap checks its own box and unchecks the
        // other, so one box stays checked.
        switch (view.getId()) {
            case R.id.view_ali:
                cbWechat.setChecked(false);
                cbAli.setChecked(true);
                break;
            case R.id.view_wechat:
                cbWechat.setChecked(true);
                cbAli.setChecked(false);
                break;
            case R.id.btn_pay:
                // Payment starts only when the request emits granted; a denial does nothing and no
                // dialog is opened.
                RxPermissions rxPermissions = new RxPermissions(this);
                mCompositeDisposable.add(rxPermissions
                        .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(granted -> {
                            if (granted) {
                                // This dialog is closed in pay()'s failure paths, in the status
                                // query consumers and in the cancel callbacks.
                                startProgressDialog();
                                pay();
                            }
                        }));
                break;
            default:
                break;
        }
    }

    /**
     * 支付
     */
    private void pay() {
        DeviceInfo deviceInfo = DataSource.provideDeviceInfoDataSource().getDeviceInfo(SpExUtils.getCurrentDeviceId());
        if (deviceInfo == null || kgActive == null) {
            stopProgressDialog();
            Log.e(TAG, "pay: missing device info or item");
            return;
        }
        KGOrderItem kgOrderItem = new KGOrderItem();
        // The order names the chosen item by id and carries the device's IoT type and serial
        // number.
        kgOrderItem.setGoodsId(kgActive.getId());
        // deviceInfo and kgActive are checked above.
        kgOrderItem.setGoodsType(deviceInfo.kugouIotType);
        kgOrderItem.setSn(deviceInfo.sn);
        mCompositeDisposable.add(SmartApiHelper
                .placeKGOrder(kgOrderItem)//下单
                .flatMap(new Function<Resp<Order>, Publisher<Resp<OrderInfo>>>() {
                    @Override
                    public Publisher<Resp<OrderInfo>> apply(Resp<Order> response) throws Exception {
                        // Throwing here skips getPayInfo and routes to the error consumer below,
                        // which closes the dialog.
                        if (!response.isSuccess() || response.getData() == null) {
                            throw new Exception("place order failed");
                        }
                        mAmount = response.getData().getAmount();
                        // Sends pay type code 2 when Alipay is checked and 1 for WeChat, together
                        // with the id of the order just placed.
                        return SmartApiHelper.getPayInfo(cbAli.isChecked() ? 2 : 1, response.getData().getOrderId());
                    }
                })
                .subscribe(new Consumer<Resp<OrderInfo>>() {
                    @Override
                    public void accept(Resp<OrderInfo> response) throws Exception {
                        // A failed response closes the dialog; otherwise the checked method
                        // picks the branch.
                        if (!response.isSuccess() || response.getData() == null) {
                            stopProgressDialog();
                            Log.e(TAG, "Get pay info failed");
                            return;
                        }
                        if (cbAli.isChecked()) {
                            OrderInfo orderInfo = response.getData();
                            String payInfo = orderInfo.getPayInfo();
                            Log.e(TAG, "支付getOrderId = " + orderInfo.getOrderId());
                            // Stored before the SDK opens, so that if the user comes back from the
                            // payment app without a callback, onResume can still query this order.
                            mOrderId = orderInfo.getOrderId();
                            executeAliPay(payInfo, orderInfo.getOrderId());
                        } else {
                            OrderInfo orderInfo = response.getData();
                            String payInfo = orderInfo.getPayInfo();
                            Log.e(TAG, "支付getOrderId = " + orderInfo.getOrderId());
                            mOrderId = orderInfo.getOrderId();
                            // WeChat pay info is a JSON string parsed into WeixinPay, while
                            // Alipay's string goes to its SDK unchanged.
                            WeixinPay weixinPay = new Gson().fromJson(payInfo, WeixinPay.class);
                            excuteWechatPay(weixinPay, orderInfo.getOrderId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stopProgressDialog();
                        Log.e(TAG, "Get pay info error:", throwable);
                    }
                }));

    }

    /**
     * 查询支付状态
     */
    public void queryOderInfo(long orderId) {
        // Runs one status check. Paid leads to paySuccess and a true PayEvent on RxBus; any other
        // answer posts false and opens the failure screen. Both consumers close the dialog first.
        mCompositeDisposable.add(SmartApiHelper.getOrderStatus(orderId)
                .subscribe(new Consumer<Resp<OrderStatus>>() {
                    @Override
                    public void accept(Resp<OrderStatus> resp) throws Exception {
                        stopProgressDialog();
                        if (resp.isSuccess() && resp.getData() != null && resp.getData().isPaySuccess()) {
                            paySuccess(new PayResult(true, orderId, String.valueOf(mAmount)));
                            RxBus.getDefault().post(new PayEvent(true));
                        } else {
                            RxBus.getDefault().post(new PayEvent(false));
                            payFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stopProgressDialog();
                        Log.e(TAG, "queryOderInfo:", throwable);
                        RxBus.getDefault().post(new PayEvent(false));
                        // Only this network-error path refreshes VIP info before its result screen
                        // opens.
                        SyncDataManager.syncVipInfo();
                        payNetworkError();
                    }
                }));
    }

    /**
     * Each result helper opens PayResultActivity with pay_type 1 and a PayResult, then finishes so
     * that back does not return here. This one passes 2 as the last PayResult argument, where
     * payFail passes 0.
     */
    public void payNetworkError(){
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("pay_result", new PayResult(false, 0, null, 2));
        intent.putExtra("pay_type", 1);
        startActivity(intent);
        finish();
    }

    public void payFail(){
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("pay_result", new PayResult(false, 0, null, 0));
        intent.putExtra("pay_type", 1);
        startActivity(intent);
        finish();
    }

    public void paySuccess(PayResult payResult) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("pay_type", 1);
        intent.putExtra("pay_result", payResult);
        // The success screen also gets the ordered item under "goods" when one was passed in.
        if(kgActive != null) {
            intent.putExtra("goods", kgActive);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 执行支付宝支付
     */
    private void executeAliPay(String alipay, long orderId) {
        // Empty pay info clears the pending order so onResume will not query it, and returns
        // without starting the SDK.
        if (TextUtils.isEmpty(alipay)) {
            mOrderId = 0L;
            Log.e(TAG, "doAliPay error alipayInfo is null");
            return;
        }
        Alipay alipayUtil = new Alipay(this, alipay, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                // Success and "dealing" both confirm with the server rather than the SDK result,
                // so the result screen follows the server's status.
                mOrderId = 0L;
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_LONG).show();
                queryOderInfo(orderId);
            }

            @Override
            public void onDealing() {
                mOrderId = 0L;
                queryOderInfo(orderId);
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(int error) {
                // SDK errors skip the status query and go straight to the failure screen; the
                // error code only picks the toast text.
                mOrderId = 0L;
                payFail();
                switch (error) {
                    case 1:
                        Toast.makeText(getApplication(), "支付失败:支付结果解析错误", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "支付错误:支付码支付失败", Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败:网络连接错误", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(getApplication(), "支付错误", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                mOrderId = 0L;
                stopProgressDialog();
                Toast.makeText(getApplication(), "支付宝支付取消!!!", Toast.LENGTH_LONG).show();
            }
        });
        alipayUtil.doPay();
    }

    /**
     * 执行微信支付
     */
    private void excuteWechatPay(WeixinPay weixinPay, long orderId) {
        // A null parse result clears the pending order and returns without calling the SDK.
        if (weixinPay == null) {
            mOrderId = 0L;
            return;
        }
        // WXPay is set up with the app id carried in the pay info before its shared instance pays.
        WXPay.init(this, weixinPay.appId());
        WXPay.getInstance().doPay(weixinPay, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                mOrderId = 0L;
                queryOderInfo(orderId);
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(int error_code) {
                mOrderId = 0L;
                payFail();
                Log.e(TAG, "weixin pay failure code:" + error_code);
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onCancel() {
                // Like the Alipay cancel: the dialog closes and the user can pay again.
                mOrderId = 0L;
                stopProgressDialog();
                Toast.makeText(getApplication(), "微信支付取消!!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "查询支付状态：" + mOrderId);
        // A pending id on resume means no callback has cleared it yet, for example after returning
        // from the payment app, so the status is queried after 500 ms.
        if (mOrderId != 0) {
            mHandler.postDelayed(mRun, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "取消状态查询");
        // Removes any queued query so it cannot run while paused; onResume posts it again if still
        // needed.
        mHandler.removeCallbacks(mRun);
    }
}
