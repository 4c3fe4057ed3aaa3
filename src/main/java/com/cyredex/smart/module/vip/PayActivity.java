/*
 * Runs a checkout screen for the order items passed in the launching intent, lets the user choose
 * between two payment methods, and carries the payment through a chain of server calls. If the
 * request holds at least two items and one of them has goods type 0, the screen loads a membership
 * price list. It preselects the last tier and swaps that tier's id into every type-0 item of
 * mRequest before prices are fetched; otherwise prices load directly. Paying places the order,
 * fetches payment info for the checked method, hands it to the Alipay or WXPay client, and then
 * asks the server for the order status before opening PayResultActivity and finishing. mOrderId
 * holds the order while the user is away in the payment app, so onResume can query its status
 * once, 500 ms after returning, while the id is nonzero.
 */
package com.cyredex.smart.module.vip;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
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
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.Membership;
import com.cyredex.smart.data.bean.Order;
import com.cyredex.smart.data.bean.OrderInfo;
import com.cyredex.smart.data.bean.OrderStatus;
import com.cyredex.smart.data.bean.PayResult;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.pay.Alipay;
import com.cyredex.smart.module.pay.PayEvent;
import com.cyredex.smart.module.pay.WXPay;
import com.cyredex.smart.module.pay.WeixinPay;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.umeng.UmengAgent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.reactivestreams.Publisher;

public class PayActivity extends XFragmentActivity {
    /**
     * Intent extra keys: build stores the item list under PAY_INFO, the source type under
     * FROM_TYPE and optional goods under GOODS, and init reads each back under the same key.
     */
    public static final String PAY_INFO = "payinfo";
    public static final String GOODS = "goods";
    public static final String FROM_TYPE = "from_type";
    private static final String REQUEST_CODE = "requset_code";
    private static final String TAG = "PayFragment";

    /**
     * setClass replaces any component already on the intent, so the launched screen is always this
     * activity; callers normally pass an intent from build.
     */
    public static void startForResult(Activity activity, int requestCode, Intent intent) {
        intent.setClass(activity, PayActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, Intent intent) {
        intent.setClass(context, PayActivity.class);
        context.startActivity(intent);
    }

    /**
     * The shorter build overloads fill in fromType 0 and null goods.
     */
    public static Intent build(ArrayList<OrderItem> request) {
        return build(request, 0);
    }

    public static Intent build(ArrayList<OrderItem> request, int fromType) {
        return build(request, null, fromType);
    }

    public static Intent build(ArrayList<OrderItem> request, Parcelable goods) {
        return build(request, goods, 0);
    }

    public static Intent build(ArrayList<OrderItem> request, Parcelable goods, int fromType) {
        Intent intent = new Intent();
        intent.putExtra(PAY_INFO, request);
        intent.putExtra(FROM_TYPE, fromType);
        // Goods are only stored when non-null, so in that case init reads null and paySuccess
        // forwards no goods.
        if (goods != null) {
            intent.putExtra(GOODS, goods);
        }
        return intent;
    }

    /**
     * Items read from the intent. switchVip replaces entries in place, so later price and order
     * calls send the currently selected membership.
     */
    private ArrayList<OrderItem> mRequest;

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
    /**
     * Order awaiting a status check. It is set when payment info arrives and reset to 0 by every
     * payment callback and by empty payment info, so 0 means there is nothing to query.
     */
    private long mOrderId;
    Handler mHandler = new Handler();
    /**
     * Posted on mHandler by onResume; it re-checks the id because a payment callback may clear it
     * during the 500 ms delay.
     */
    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            if (mOrderId != 0L) {
                queryOderInfo(mOrderId);
            }
        }
    };
    private Parcelable parcelable;
    private VipGoodAdapter goodAdapter;
    private int fromType;
    /**
     * Latest priced order from loadPayInfo; queryOderInfo takes the amount for the success result
     * from it.
     */
    private Order mOrder;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle(getString(R.string.pay_result));
        mRequest = getIntent().getParcelableArrayListExtra(PAY_INFO);
        parcelable = getIntent().getParcelableExtra(GOODS);
        fromType = getIntent().getIntExtra(FROM_TYPE, 0);
        // Alipay is the default. onViewClicked keeps the two boxes mutually exclusive, and pay
        // reads only cbAli.
        cbWechat.setChecked(false);
        cbAli.setChecked(true);
        // goodAdapter must exist before initVipRecycleView runs, because both of its branches lead
        // to loadPayInfo, which fills that adapter.
        initGoodView();
        initVipRecycleView();
    }

    /**
     * With no membership to choose, the vip list gets no adapter and prices load at once.
     * Otherwise loadVipData loads prices only after the tiers arrive.
     */
    public void initVipRecycleView() {
        if (!show()) {
            loadPayInfo();
            return;
        }
        VipAdapter2 adapter = new VipAdapter2();
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        loadVipData(adapter);
    }

    public void initGoodView() {
        goodAdapter = new VipGoodAdapter();
        goodRecycle.setAdapter(goodAdapter);
        goodRecycle.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * Example: tiers [A, B, C] arrive, so C is marked checked, its id replaces each type-0 item,
     * prices are fetched for the updated request, and the list is shown. An empty list still loads
     * prices for the unchanged request. A null or failed response loads neither prices nor the
     * list.
     */
    private void loadVipData(VipAdapter2 adapter) {
        mCompositeDisposable.add(SmartApiHelper.getVipPrices().subscribe(resp -> {
            if (resp == null || !resp.isSuccess())
                return;
            List<Membership> list = resp.getData();
            if (list != null && !list.isEmpty()) {

                list.get(list.size() - 1).isCheck = true;
                switchVip(list.get(list.size() - 1));
            }

            loadPayInfo();
            adapter.setNewData(list);
        }, e -> Log.e(TAG, "Get vip prices error:", e)));

        // Clicking position 1 checks B alone, swaps B's id into the request, fetches prices again,
        // and redraws all rows so the check marks update.
        adapter.setOnItemClickListener((adapter1, itemView, position) -> {
                    List<Membership> list = adapter.getData();
                    setCheck(list, position);
                    switchVip(list.get(position));
                    loadPayInfo();
                    adapter.notifyDataSetChanged();
                }
        );
    }

    /**
     * Each type-0 item is replaced by a new OrderItem holding the membership id and type 0; items
     * of other types keep their place. If there are several type-0 items, all of them get the same
     * id.
     */
    public void switchVip(Membership membership) {
        for (int i = 0; i < mRequest.size(); i++) {
            if (mRequest.get(i).getGoodsType() == 0) {
                OrderItem orderItem = new OrderItem(membership.getId(), 0);
                mRequest.set(i, orderItem);
            }
        }
    }

    /**
     * Single selection: only the item at position ends up checked, and a position outside the list
     * leaves every item unchecked.
     */
    public void setCheck(List<Membership> membershipList, int position) {
        for (int i = 0; i < membershipList.size(); i++) {
            Membership membership = membershipList.get(i);
            if (i == position) {
                membership.isCheck = true;
            } else {
                membership.isCheck = false;
            }
        }
    }

    /**
     * True only for two or more items where at least one has goods type 0. For example, [type 0,
     * type 1] gives true, while a lone type-0 item gives false. loadPayInfo also uses this to
     * decide whether to show tvDetail and to set hasVip.
     */
    public boolean show() {
        if (mRequest == null || mRequest.isEmpty() || mRequest.size() < 2) {
            Log.e(TAG, "request is null");
            return false;
        }
        for (OrderItem item : mRequest) {
            if (item.getGoodsType() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prices the current mRequest and fills the summary texts and the lower goods list from the
     * returned order.
     */
    private void loadPayInfo() {
        mCompositeDisposable.add(SmartApiHelper.getGoodsPrices(mRequest).subscribe(resp -> {
            if (resp.isSuccess()) {
                mOrder = resp.getData();
                if (mOrder != null) {
                    String originalTitle = mOrder.getTitle();
                    // Only one trailing newline is dropped, so "Gold\n" becomes "Gold".
                    if (originalTitle.endsWith("\n")) {
                        originalTitle = originalTitle.substring(0, originalTitle.length() - 1);
                    }
                    if (show()) {
                        tvDetail.setVisibility(View.VISIBLE);
                        tvDetail.setText(originalTitle);
                    } else {
                        tvDetail.setVisibility(View.GONE);
                    }
                    tvPrice.setText(mOrder.amount());
                    tvPriceSum.setText(String.valueOf("合计：" + "￥" + mOrder.amount()));
                    List<Membership> list = getGoodsList(mOrder.getGoods());
                    // Vip validity is checked against the time carried in the response, not the
                    // device clock. The adapter is told the user has vip when it is already valid
                    // or when this order includes a membership.
                    boolean vip = DataSource.providerVipDataSource().getVipInfo().isVipVaild(resp.getTime());
                    goodAdapter.setHasVip(vip || show());
                    goodAdapter.setNewData(list);
                }
            }
        }, e -> Log.e(TAG, "init payinfo error:", e)));
    }

    /**
     * Removes type-0 entries through the iterator, which modifies the list passed in and then
     * returns it. A null or empty list gives a new empty list.
     */
    public List<Membership> getGoodsList(List<Membership> membershipList) {
        if (membershipList == null || membershipList.isEmpty()) {
            return new ArrayList<>();
        }
        Iterator<Membership> iterator = membershipList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getType() == 0) {
                iterator.remove();
            }
        }
        return membershipList;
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

    @OnClick({R.id.view_ali, R.id.view_wechat, R.id.btn_pay})
    public void onViewClicked(View view) {
        // Tapping either payment row sets both boxes, so exactly one stays checked.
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
                // Payment starts only once the storage permission is granted; if it is denied,
                // nothing happens and no dialog opens. The dialog opened here is closed by a
                // failure branch in pay, by a cancel callback, or by queryOderInfo.
                RxPermissions rxPermissions = new RxPermissions(this);
                mCompositeDisposable.add(rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                startProgressDialog();
                                pay();
                            }
                        }));
                break;
        }

    }

    /**
     * Chains two calls: placeOrder creates the order from mRequest, and that order's id is passed
     * to getPayInfo together with the checked method's code.
     */
    private void pay() {
        mCompositeDisposable.add(
                SmartApiHelper.placeOrder(mRequest)
                        .flatMap(new Function<Resp<Order>, Publisher<Resp<OrderInfo>>>() {
                            @Override
                            public Publisher<Resp<OrderInfo>> apply(Resp<Order> resp) throws Exception {
                                // pay type: 2 = Alipay, 1 = WeChat
                                return SmartApiHelper.getPayInfo(cbAli.isChecked() ? 2 : 1,
                                        resp.getData().getOrderId());
                            }
                        })
                        .subscribe(new Consumer<Resp<OrderInfo>>() {
                            @Override
                            public void accept(Resp<OrderInfo> resp) throws Exception {
                                // A failed response closes the dialog; otherwise the checked
                                // method picks the branch.
                                if (!resp.isSuccess() || resp.getData() == null) {
                                    stopProgressDialog();
                                    Log.e(TAG, "Get pay info failed");
                                    return;
                                }
                                if (cbAli.isChecked()) {
                                    final OrderInfo orderInfo = resp.getData();
                                    Log.e(TAG, "支付getOrderId = " + orderInfo.getOrderId());
                                    // mOrderId is set before the payment client starts, so if the
                                    // app resumes without any callback, onResume can still query
                                    // the status.
                                    mOrderId = orderInfo.getOrderId();
                                    executeAliPay(orderInfo.getPayInfo(), orderInfo.getOrderId());
                                } else {
                                    OrderInfo orderInfo = resp.getData();
                                    String payInfo = orderInfo.getPayInfo();
                                    Log.e(TAG, "支付getOrderId = " + orderInfo.getOrderId());
                                    mOrderId = orderInfo.getOrderId();
                                    // WeChat payment info arrives as a JSON string and is parsed
                                    // into WeixinPay before use.
                                    WeixinPay weixinPay = new Gson().fromJson(payInfo, WeixinPay.class);
                                    excuteWechatPay(weixinPay, orderInfo.getOrderId());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // Errors from either chained call end here.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // 支付失败
                                stopProgressDialog();
                                Log.e(TAG, "Get pay info error:", throwable);
                            }
                        })
        );

    }

    /**
     * Every outcome closes the dialog, posts a PayEvent on RxBus and leaves for the result screen.
     * On success the amount comes from mOrder. Vip info is synced on success and on a request
     * error, but not when the server reports the order unpaid.
     */
    public void queryOderInfo(long orderId) {
        mCompositeDisposable.add(SmartApiHelper.getOrderStatus(orderId).subscribe(new Consumer<Resp<OrderStatus>>() {
            @Override
            public void accept(Resp<OrderStatus> resp) throws Exception {
                stopProgressDialog();
                if (resp.isSuccess() && resp.getData() != null && resp.getData().isPaySuccess()) {
                    paySuccess(new PayResult(true, orderId, mOrder.amount()));
                    RxBus.getDefault().post(new PayEvent(true));
                    SyncDataManager.syncVipInfo();
                    reportAlbumPaySuccess();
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
                SyncDataManager.syncVipInfo();
                payNetworkError();
            }
        }));
    }

    /**
     * Reports each item's goods id once, and only when fromType is 400, 401 or 402; every other
     * value, including the default 0, reports nothing.
     */
    private void reportAlbumPaySuccess() {
        if (mRequest != null && (fromType == 400 || fromType == 401 || fromType == 402)) {
            for (int i = 0; i < mRequest.size(); i++) {
                String goodId = String.valueOf(mRequest.get(i).getGoodsId());
                UmengAgent.reportAlbumPaySuccess(PayActivity.this, goodId);
            }
        }
    }

    /**
     * payNetworkError and payFail pass a failed result with order id 0 and no amount. They differ
     * only in the final code argument, 2 here and 0 in payFail.
     */
    public void payNetworkError() {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("pay_result", new PayResult(false, 0L, null, 2));
        startActivity(intent);
        finish();
    }

    public void payFail() {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("pay_result", new PayResult(false, 0L, null, 0));
        startActivity(intent);
        finish();
    }

    /**
     * Goods are forwarded under "goods", the same key as GOODS.
     */
    public void paySuccess(PayResult payResult) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("pay_result", payResult);
        if (parcelable != null)
            intent.putExtra("goods", parcelable);
        startActivity(intent);
        finish();
    }

    /**
     * Empty payment info clears mOrderId so onResume will not query, and returns without starting
     * the client. In the callbacks, success and "dealing" both query the status, an error goes
     * straight to the failure screen, and a cancel only closes the dialog and keeps this screen
     * open. Each callback clears mOrderId first, so a later onResume does not query again.
     */
    private void executeAliPay(String alipayInfo, final long orderId) {
        if (TextUtils.isEmpty(alipayInfo)) {
            mOrderId = 0;
            Log.e(TAG, "doAliPay error alipayInfo is null");
            return;
        }
        Alipay alipay = new Alipay(PayActivity.this, alipayInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                mOrderId = 0;
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_LONG).show();
                queryOderInfo(orderId);
            }

            @Override
            public void onDealing() {
                mOrderId = 0;
                queryOderInfo(orderId);
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(int error) {
                mOrderId = 0;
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
                mOrderId = 0;
                stopProgressDialog();
                Toast.makeText(getApplication(), "支付宝支付取消!!!", Toast.LENGTH_LONG).show();
            }
        });
        alipay.doPay();
    }

    /**
     * A null parse result clears mOrderId and starts nothing. WXPay is initialised with this
     * payment's app id before its shared instance is used. Success queries the status, an error
     * opens the failure screen, and a cancel stays on this screen.
     */
    private void excuteWechatPay(WeixinPay weixinPay, final long orderId) {
        if (weixinPay == null) {
            mOrderId = 0;
            return;
        }
        WXPay.init(this, weixinPay.appId());

        WXPay.getInstance().doPay(weixinPay, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                mOrderId = 0;
                queryOderInfo(orderId);
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(int error_code) {
                mOrderId = 0;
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
                mOrderId = 0;
                stopProgressDialog();
                Toast.makeText(getApplication(), "微信支付取消!!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs on return from a payment app. If no callback has cleared mOrderId, a status query is
     * scheduled 500 ms later.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "查询支付状态：" + mOrderId);
        if (mOrderId != 0L) {
            mHandler.postDelayed(mRun, 500);
        }
    }

    /**
     * Drops any pending status query so it cannot fire while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "取消状态查询");
        mHandler.removeCallbacks(mRun);
    }
}
