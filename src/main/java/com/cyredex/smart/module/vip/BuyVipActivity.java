/*
 * Shows the user's membership card, a list of purchasable membership plans and a fixed grid of
 * member perks, and lets the user start a trial, pay for a plan or share an invitation card. init
 * builds the lists, then initData fetches the plan prices and the server time, stores that time in
 * mServerTime, and calls updateVipStatus. updateVipStatus reads the cached VipInfo, picks a
 * VipInfo.State, and passes it to initVipCardView, which switches the card widgets on and off. All
 * expiry comparisons use mServerTime as the clock, so it must be set before the status is shown.
 * The invitation-card flow fetches a card from the server, opens a dialog with two share buttons,
 * and sends a web link through the Umeng share API to one of the platforms prepared in
 * initPlatforms.
 */
package com.cyredex.smart.module.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.common.utils.TimeUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.Membership;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.vip.VipInfo;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.data.respone.MemberInvitationCard;
import com.cyredex.smart.data.respone.PushMessage;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.SingleBackActivity;
import com.cyredex.smart.ui.SingleBackPage;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.widget.CustomDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * mCompositeDisposable, showShortToast, setActionBarTitle and the layout and init hooks are not
 * declared here, so they come from XFragmentActivity or a class above it; every Rx subscription on
 * this screen is added to that disposable.
 */
public class BuyVipActivity extends XFragmentActivity {
    private static final String MEMBER_ID = "memberId";
    /**
     * Used by every log call, including those in the static nested share listener, which can reach
     * it because it is a static field of the outer class.
     */
    private static final String TAG = "BuyVipFragment";

    /**
     * Holds the membership plans; its adapter positions index straight into adapter.getData() when
     * a pay button is clicked.
     */
    @BindView(R.id.recyclerview)
    RecyclerView rvList;
    @BindView(R.id.iv_head)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_vip_sign)
    ImageView ivVipSign;
    @BindView(R.id.tv_vip_desc)
    TextView tvVipDesc;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_invit_card)
    TextView tvInvitCard;
    @BindView(R.id.recyclerview_member_special)
    RecyclerView recyclerviewMemberSpecial;
    /**
     * Shown only in the VIP state; every other branch of initVipCardView either hides it or leaves
     * it as it was.
     */
    @BindView(R.id.vip_group)
    Group vipGroup;

    /**
     * Invitation-card area. It becomes visible only when the cached invitation count is above
     * zero, in the VIP, EXP_VIP or VIP_NO_INVIT states.
     */
    @BindView(R.id.vip_member_privileges)
    Group groupMemberPrivileges;

    /**
     * Trial offer block. NO_VIP and DEFAULT show it; the member states hide it.
     */
    @BindView(R.id.layout_new_vip_try)
    ConstraintLayout viewTryVip;


    /**
     * Server time taken from the price response. It stays 0 until the first successful response,
     * and a 0 clock makes any positive VIP end time count as not yet expired.
     */
    private long mServerTime;

    /**
     * Tapping either the privileges group or its label fetches a fresh invitation card and, on
     * success, opens the share dialog.
     */
    @OnClick({R.id.vip_member_privileges, R.id.tv_member_privileges})
    public void MemberPrivileges() {
        initMemberInvitationCard();
    }

    /**
     * Html.fromHtml renders the count bold and enlarged inside the sentence; for example, nums = 3
     * shows the figure 3 emphasised between the surrounding words.
     */
    public void setInvitCardNums(int nums) {
        tvInvitCard.setText(Html.fromHtml("剩余 <b><big>" + nums + "</big></b> 张体验卡"));
    }

    /**
     * 获取会员邀请卡
     */
    private void initMemberInvitationCard() {
        // Only a successful response with non-null data opens the share dialog. An unsuccessful or
        // empty response does nothing, and a thrown error shows a failure toast.
        mCompositeDisposable.add(SmartApiHelper.getMemberInvitationCard()
                .subscribe(new Consumer<Resp<MemberInvitationCard>>() {
                               @Override
                               public void accept(Resp<MemberInvitationCard> memberInvitationCardResp) throws Exception {
                                   if (memberInvitationCardResp.isSuccess() && memberInvitationCardResp.getData() != null) {
                                       share(memberInvitationCardResp.getData());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showShortToast("获取邀请卡失败");
                            }
                        }));
    }

    /**
     * Each branch sets only its own set of widgets, so any view a branch does not touch keeps its
     * earlier visibility. For example, NO_VIP leaves groupMemberPrivileges unchanged, and DEFAULT
     * leaves tvVipDesc and vipGroup unchanged. The cached VipInfo is read again on every call.
     */
    public void initVipCardView(VipInfo.State state) {
        VipInfo localVipInfo = DataSource.providerVipDataSource().getVipInfo();
        switch (state) {
            case VIP:
                tvVipDesc.setVisibility(View.GONE);
                ivVipSign.setVisibility(View.VISIBLE);
                ivVipSign.setImageResource(R.drawable.ic_vip_sign_gold);
                vipGroup.setVisibility(View.VISIBLE);
                viewTryVip.setVisibility(View.GONE);
                groupMemberPrivileges.setVisibility(View.GONE);
                // The count comes from the local cache; a null cache or a count of zero leaves the
                // privileges group hidden, as set just above.
                if (localVipInfo != null && localVipInfo.getInvitations() > 0) {
                    setInvitCardNums(localVipInfo.getInvitations());
                    groupMemberPrivileges.setVisibility(View.VISIBLE);
                }
                break;
            case EXP_VIP:
                tvVipDesc.setVisibility(View.VISIBLE);
                vipGroup.setVisibility(View.GONE);
                ivVipSign.setVisibility(View.VISIBLE);
                ivVipSign.setImageResource(R.drawable.ic_vip_sign_gold);
                viewTryVip.setVisibility(View.GONE);
                groupMemberPrivileges.setVisibility(View.GONE);
                //如果体验已经到期, tvVipDesc 也隐藏
                if (isOutofDate(localVipInfo)) {
                    groupMemberPrivileges.setVisibility(View.GONE);
                    tvVipDesc.setVisibility(View.GONE);
                } else if (localVipInfo.getInvitations() > 0) {
                    groupMemberPrivileges.setVisibility(View.VISIBLE);
                    setInvitCardNums(localVipInfo.getInvitations());
                }

                break;
            // An expired member gets the non-member sign icon, and every extra card section is
            // hidden.
            case OUT_DATE_VIP:
                tvName.setVisibility(View.VISIBLE);
                tvVipDesc.setVisibility(View.GONE);
                vipGroup.setVisibility(View.GONE);
                ivVipSign.setVisibility(View.VISIBLE);
                ivVipSign.setImageResource(R.drawable.ic_no_vip_sign);
                viewTryVip.setVisibility(View.GONE);
                groupMemberPrivileges.setVisibility(View.GONE);
                break;
            // The date line is replaced by the not-a-member text. setVipInfo is not called for
            // this state, so that text stays.
            case NO_VIP:
                ivVipSign.setVisibility(View.INVISIBLE);
                tvVipDesc.setVisibility(View.GONE);
                vipGroup.setVisibility(View.GONE);
                tvDate.setText(R.string.is_no_vip);
                viewTryVip.setVisibility(View.VISIBLE);
                break;
            // A member without invitations: the gold sign is shown but vipGroup is hidden, and
            // privileges appear only if the cached count is still above zero.
            case VIP_NO_INVIT:
                tvVipDesc.setVisibility(View.GONE);
                ivVipSign.setVisibility(View.VISIBLE);
                ivVipSign.setImageResource(R.drawable.ic_vip_sign_gold);
                vipGroup.setVisibility(View.GONE);
                viewTryVip.setVisibility(View.GONE);
                if (localVipInfo.getInvitations() > 0) {
                    groupMemberPrivileges.setVisibility(View.VISIBLE);
                    setInvitCardNums(localVipInfo.getInvitations());
                }
                break;
            // Fallback used when there is no network or a request fails; the card offers the trial
            // and hides the sign.
            case DEFAULT:
                ivVipSign.setVisibility(View.GONE);
                viewTryVip.setVisibility(View.VISIBLE);
                groupMemberPrivileges.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts this screen from any Context without extras; when the Context is not an Activity,
     * Android needs FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BuyVipActivity.class);
        context.startActivity(intent);
    }

    private List<MySection> mData;

    /**
     * Builds the perk grid from fixed local data in a four-column GridLayoutManager; it needs no
     * network.
     */
    private void initVipSpecial() {
        mData = getSpecialVipData();
        SectionAdapter sectionAdapter = new SectionAdapter(R.layout.item_section_content, R.layout.def_section_head, mData);
        recyclerviewMemberSpecial.addItemDecoration(new GridSectionAverageGapItemDecoration(20, 20, 20, 0));
        recyclerviewMemberSpecial.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerviewMemberSpecial.setAdapter(sectionAdapter);
    }

    /**
     * The first entry is a section header and the four after it are perk items, each with a
     * drawable and a label; SectionAdapter renders them with the content and header layouts given
     * above.
     */
    private List<MySection> getSpecialVipData() {
        List<MySection> datas = new ArrayList<>();
        datas.add(new MySection(true, "Section 1", true));
        datas.add(new MySection(new VipSpecial(R.drawable.ic_vip_special_1, "会员精选专辑")));
        datas.add(new MySection(new VipSpecial(R.drawable.ic_vip_special_2, "课程专享价")));
        datas.add(new MySection(new VipSpecial(R.drawable.ic_vip_special_3, "海量资源畅听")));
        datas.add(new MySection(new VipSpecial(R.drawable.ic_vip_special_4, "亲友体验卡")));
        return datas;
    }

    /**
     * Plan adapter. It must exist before initData runs, because the price callback writes into it
     * with setNewData.
     */
    private VipAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bug_vip;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * The order of steps matters: the adapter is created and attached before initData, whose
     * callback fills it. initPlatforms runs before any share can happen, because share(int, ...)
     * indexes into platforms.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        setActionBarTitle(R.string.title_vip_exclusive);
        adapter = new VipAdapter(R.layout.item_buy_vip);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this));
        rvList.setAdapter(adapter);

        initData();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the pay button inside a row leads to payment; clicks on other child views
                // are ignored.
                if (view.getId() == R.id.btn_pay) {
                    intentToPay(position);
                }
            }
        });
        // A click on the row itself only redraws the list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            adapter.notifyDataSetChanged();
        });

        initVipSpecial();
        setUserName();
        GlideImageLoader.displayHead(this, ivHead);

        initPlatforms();
    }

    /**
     * Every resume adds a new push-message request; a successful response with data shows a dialog
     * with its title and body, while a failure shows nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        mCompositeDisposable.add(SmartApiHelper.pushMessage().subscribe(new Consumer<Resp<PushMessage>>() {
            @Override
            public void accept(Resp<PushMessage> pushMessageResp) throws Exception {
                if (pushMessageResp.isSuccess() && pushMessageResp.getData() != null) {
                    PushMessage pushMessage = pushMessageResp.getData();
                    CustomDialog.Builder builder = new CustomDialog.Builder(BuyVipActivity.this);
                    builder.setContentView(View.inflate(BuyVipActivity.this, R.layout.dialog_push_message, null));
                    builder.setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setTitle(pushMessage.getTitle());
                    builder.setMessage(pushMessage.getBody());
                    builder.create().show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    /**
     * One listener serves both buttons of the trial dialog, told apart by the button constant in
     * which. The positive button requests a trial on the io scheduler and handles the result on
     * the main thread. On success it switches the card to EXP_VIP at once, then syncs VipInfo; a
     * failure is only logged.
     */
    private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE://开通
                    dialog.dismiss();
                    mCompositeDisposable.add(SmartApiHelper.tasteMemberShip()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Resp>() {
                                @Override
                                public void accept(Resp resp) {
                                    if (resp.isSuccess()) {
                                        ToastUtils.showToast("开通成功");
                                        initVipCardView(VipInfo.State.EXP_VIP);
                                        SyncDataManager.syncVipInfo();
                                    }
                                }
                            }, e -> {
                                Log.e(TAG, "tryVip error:", e);
                            }));
                    break;
                case DialogInterface.BUTTON_NEGATIVE://取消
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * The share dialog that is currently open. share(MemberInvitationCard) sets it, and the
     * platform buttons clear it, so a second tap after the first finds null and does not share
     * again.
     */
    private CustomDialog customDialog = null;

    /**
     * Both buttons route to dialogButtonClickListener; only the positive button triggers the trial
     * request.
     */
    public void showExpDiaog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View view = View.inflate(this, R.layout.layout_exp_dialog, null);
        builder.setContentView(view);
        builder.setMessage("恭喜你获得新用户免费试用3天机会 3天后即将过期");
        builder.setPositiveButton("确认开通", dialogButtonClickListener);
        builder.setNegativeButton("取消", dialogButtonClickListener);
        builder.create().show();
    }

    @OnClick(R.id.btn_try_vip)
    public void tryVip() {
        showExpDiaog();
    }

    /**
     * With no connection, the card is set to DEFAULT and no request is made. On success,
     * mServerTime is stored before updateVipStatus so that its expiry checks use the server clock.
     * A null or unsuccessful response changes nothing, and an error falls back to DEFAULT.
     */
    void initData() {
        if (!NetworkUtils.isConnected()) {
            initVipCardView(VipInfo.State.DEFAULT);
            return;
        }
        mCompositeDisposable.add(
                SmartApiHelper.getVipPrices()
                        .subscribe(respData -> {
                            if (respData != null && respData.isSuccess()) {
                                mServerTime = respData.getTime();
                                adapter.setNewData(respData.getData());
                                SyncDataManager.syncVipInfo();
                                updateVipStatus();
                            }
                        }, e -> {
                            initVipCardView(VipInfo.State.DEFAULT);
                            Log.d(TAG, "Get vip prices error:", e);
                        })
        );
    }

    /**
     * When the stored name is empty, the name view keeps whatever text the layout gave it.
     */
    private void setUserName() {
        String user_phone_no = SpExUtils.getUserName(getString(R.string.app_name));
        if (!TextUtils.isEmpty(user_phone_no)) {
            tvName.setText(user_phone_no);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.transaction_record, menu);
        return true;
    }

    /**
     * Only the transaction-record item is handled here; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_transaction_record) {
            TransactionRecordActivity.start(BuyVipActivity.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 更新vip状态
     */
    public void updateVipStatus() {
        // VipInfo is read on the io scheduler and the view is updated on the main thread. Order
        // matters: a non-member gets NO_VIP; otherwise expiry is checked first, so an expired
        // trial shows OUT_DATE_VIP, not EXP_VIP. Then a trial gets EXP_VIP, a member with
        // invitations gets VIP, and the rest get VIP_NO_INVIT. For members the date line is then
        // filled in by setVipInfo, and an error shows DEFAULT.
        mCompositeDisposable.add(DataSource.providerVipDataSource().vipInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipInfo>() {

                    @Override
                    public void accept(VipInfo vipInfo) throws Exception {
                        if (!vipInfo.isVip()) {
                            initVipCardView(VipInfo.State.NO_VIP);
                        } else {
                            if (vipInfo.isOutDateVip(mServerTime)) {
                                initVipCardView(VipInfo.State.OUT_DATE_VIP);
                            } else if (vipInfo.isExpVip()) {
                                initVipCardView(VipInfo.State.EXP_VIP);
                            } else if (vipInfo.isVipHasInvit()) {
                                initVipCardView(VipInfo.State.VIP);
                            } else if (vipInfo.isVip()) {
                                initVipCardView(VipInfo.State.VIP_NO_INVIT);
                            }
                            setVipInfo(vipInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        initVipCardView(VipInfo.State.DEFAULT);
                    }
                }));
    }

    /**
     * 设置VIP信息
     */
    public void setVipInfo(VipInfo vipInfo) {
        // An end time later than the server time shows the formatted end date; otherwise the line
        // shows how many days ago it expired, computed by TimeUtils.diffDay. Because the test is
        // strict, an end time equal to the server time takes the expired branch here, while
        // isOutofDate treats that same value as not expired.
        if (vipInfo == null) return;
        long vipEndTime = vipInfo.getVipEndTime();
        if (vipInfo.getVipEndTime() > mServerTime) {
            tvDate.setText(TimeUtils.millis2String(vipEndTime, TimeUtils.simpleDateFormat2));
        } else {
            tvDate.setText(String.format("已过期 %d 天", TimeUtils.diffDay(mServerTime, vipInfo.getVipEndTime())));
        }
    }

    /**
     * VIP是否已经过期
     */
    public boolean isOutofDate(VipInfo vipInfo) {
        // A missing VipInfo counts as expired; this lets callers read fields of vipInfo when it
        // returns false.
        if (vipInfo == null) return true;
        return vipInfo.getVipEndTime() < mServerTime;
    }

    @OnClick(R.id.tv_vip_argument)
    public void onViewClicked() {

    }

    /**
     * Opens the membership licence page when the licence label is tapped.
     */
    @OnClick(R.id.tv_vip_argument)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_vip_argument:
                intentLicence();
                break;
        }
    }

    /**
     * Wraps the licence page address into WebFragment arguments and shows it in SingleBackActivity
     * as the Web page.
     */
    private void intentLicence() {
        Bundle bundle = WebFragment.build("https://licence.example/html/vip-licence.html");
        SingleBackActivity.showSimpleBack(this, SingleBackPage.Web, bundle);
    }

    public void order() {

    }


    /**
     * 跳转到支付页面
     */
    private void intentToPay(int position) {
        //点击支付
        if (!adapter.getData().isEmpty()) {
            // The position comes from the adapter click, so it indexes the same list the adapter
            // shows. The plan's id and type form a single OrderItem, which PayActivity receives as
            // a one-item list.
            Membership membership = adapter.getData().get(position);
            long id = membership.getId();
            OrderItem orderItem = new OrderItem(id, membership.getType());
            ArrayList<OrderItem> orderItems = new ArrayList<>();
            orderItems.add(orderItem);
            PayActivity.start(BuyVipActivity.this, PayActivity.build(orderItems));
        } else {
            // An empty plan list means no order is started; only a log line is written.
            Log.e(TAG, "intentToPay get data is empty");
        }
    }

    /**
     * Index 0 is WEIXIN and index 1 is WEIXIN_CIRCLE. The two dialog buttons pass 0 and 1 to
     * share(int, ...), so this order must match them.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();

    private void initPlatforms() {
        // Clearing first keeps the list at two entries if this method runs more than once.
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
    }

    /**
     * Holds the activity only through a WeakReference, so the share SDK keeping this callback does
     * not keep the activity alive.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<BuyVipActivity> mActivity;

        private CustomShareListener(BuyVipActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            android.util.Log.d(TAG, platform + " startForResult");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A success is logged only for platforms outside the listed set; WEIXIN and
            // WEIXIN_CIRCLE are not in that set, so their successes are logged.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Log.i(TAG, platform + " share success");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Each error is logged with its platform and throwable, whatever the platform.
            android.util.Log.e(TAG, platform + " share fail:" + t);
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share is only logged.
            android.util.Log.d(TAG, platform + ", share cancle");
        }
    }


    /**
     * Created anew on each call to share(MemberInvitationCard) and passed as the callback in
     * share(int, ...).
     */
    private CustomShareListener mShareListener = null;

    // 分享
    public void share(MemberInvitationCard memberInvitationCard) {
        mShareListener = new BuyVipActivity.CustomShareListener(this);
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        icons.add(getResources().getDrawable(R.drawable.umeng_socialize_wechat));
        icons.add(getResources().getDrawable(R.drawable.umeng_socialize_wxcircle));
        for (SnsPlatform platform : platforms) {
            texts.add(platform.mShowWord);
        }

        CustomDialog.Builder shareDialogBuilder = new CustomDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.dialog_umeng_share, null);

        contentView.findViewById(R.id.umeng_socialize_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets only the first tap share; the tap clears customDialog before
                // the share starts.
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                    share(0, memberInvitationCard);
                }
            }
        });
        contentView.findViewById(R.id.umeng_socialize_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                    share(1, memberInvitationCard);
                }
            }
        });
        shareDialogBuilder.setContentView(contentView);
        shareDialogBuilder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = shareDialogBuilder.create();
        customDialog.show();
    }


    private void share(int position, MemberInvitationCard memberInvitationCard) {
        // If the platform app is not installed, its display name is put into the uninstalled
        // message, a toast is shown, and nothing is shared.
        if (!UMShareAPI.get(this).isInstall(this, platforms.get(position).mPlatform)) {
            showShortToast(String.format(getString(R.string.platform_uninstall_app), platforms.get(position).mPlatform.toSnsPlatform().mShowWord));
            return;
        }

        // 分享链接
        try {
            // The card's URL, title, description and picture become the shared web link and its
            // thumbnail. Any exception while building or sending the share is logged and not shown
            // to the user.
            UMWeb umWeb = new UMWeb(memberInvitationCard.getUrl());
            umWeb.setTitle(memberInvitationCard.getTitle());
            umWeb.setDescription(memberInvitationCard.getDescribe());
            umWeb.setThumb(new UMImage(this, memberInvitationCard.getPic()));
            new ShareAction(this)
                    .withMedia(umWeb)
                    .setPlatform(platforms.get(position).mPlatform)
                    .setCallback(mShareListener)
                    .share();
        } catch (Exception e) {
            Log.e(TAG, "Share action ex:", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, so the share SDK can handle results that come
        // back from the platform apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
