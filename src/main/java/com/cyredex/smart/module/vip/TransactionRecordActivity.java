/*
 * Shows membership order records as a paged list. init sets up the list and the loading view.
 * loadData then requests the first page with the current time as cursor; later pages come from
 * loadMore, which uses the last shown record's creation time. A page of fewer than 20 records ends
 * paging. Any failure on the first page shows an error view, and tapping it reloads from the
 * start. Each request's subscription is added to mCompositeDisposable.
 */
package com.cyredex.smart.module.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.TimeUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.OrderRecord;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordActivity extends XFragmentActivity {

    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.rv_play_list)
    RecyclerView rvPlayList;
    private RecordAdapter adapter;

    /**
     * The Intent carries no extras, so the screen needs none to start.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TransactionRecordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActionBarTitle(R.string.title_vip_pay_record);
        adapter = new RecordAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvPlayList.setLayoutManager(manager);
        rvPlayList.setAdapter(adapter);
        // The loading view covers the list until the first response or error replaces it.
        loadingView.showLoading();
        loadData();
    }

    public void loadData() {
        // The current time as cursor follows the same rule as loadMore, so the first page starts
        // just below the present moment.
        mCompositeDisposable.add(
                SmartApiHelper.getOrderRecords("membership", System.currentTimeMillis())
                        .subscribe(new Consumer<Resp<ArrayList<OrderRecord>>>() {
                            @Override
                            public void accept(Resp<ArrayList<OrderRecord>> response) throws Exception {
                                // A failed response, a null list and an empty list all go to
                                // loadError: online that shows the no-data page (an account with
                                // no orders), offline the no-network page with retry.
                                if (response.isSuccess()) {
                                    loadingView.showSuccess();
                                    ArrayList<OrderRecord> list = response.getData();
                                    if (null != list && !list.isEmpty()) {
                                        // A first page under 20 records, say 12, holds the whole
                                        // history, so load-more is ended at once; the true
                                        // argument hides the footer.
                                        if (list.size() < 20) {
                                            adapter.loadMoreEnd(true);
                                        }
                                        adapter.setNewData(list);
                                    } else {
                                        loadError();
                                    }
                                } else {
                                    loadError();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                loadError();
                            }
                        }));
        // Binding the listener to rvPlayList lets the adapter call loadMore when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvPlayList);
    }

    private void loadError() {
        // The retry switches back to the loading view and reruns loadData, which fetches the first
        // page again from the current time.
        loadingView.showDefaultError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                loadData();
            }
        });
    }

    private void loadMore() {
        List<OrderRecord> oldData = adapter.getData();
        // Fewer than 20 records in the whole list, for example 15, means the first page was short
        // and nothing is left to fetch, so paging ends with the footer hidden.
        if (!oldData.isEmpty() && oldData.size() >= 20) {
            // The cursor is the last record's createTime minus 1, so the next page starts below it.
            // For example, if the last shown record has createTime 1000, the request carries 999.
            OrderRecord orderRecord = oldData.get(oldData.size() - 1);
            mCompositeDisposable.add(
                    SmartApiHelper.getOrderRecords("membership", orderRecord.getCreateTime() - 1)
                            .subscribe(new Consumer<Resp<ArrayList<OrderRecord>>>() {
                                @Override
                                public void accept(Resp<ArrayList<OrderRecord>> response) throws Exception {
                                    // On success the page is appended and the footer reset. A page
                                    // under 20 records then marks the end, and loadMoreEnd with no
                                    // argument leaves the no-more footer visible.
                                    if (response.isSuccess()) {
                                        ArrayList<OrderRecord> list = response.getData();
                                        adapter.addData(list);
                                        adapter.loadMoreComplete();
                                        if (list.size() < 20) {
                                            adapter.loadMoreEnd();
                                        }
                                    } else {
                                        // A failed response, like a thrown error below, also ends
                                        // paging, so no further page is requested after a failure.
                                        adapter.loadMoreComplete();
                                        adapter.loadMoreEnd();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    adapter.loadMoreComplete();
                                    adapter.loadMoreEnd();
                                }
                            }));
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int toolbarStyle() {
        return STYLE_WHITE;
    }

    /**
     * Fills one transaction row from an order record: price, goods name, purchase time, membership
     * start and end times, order id and payment method.
     */
    public class RecordAdapter extends BaseQuickAdapter<OrderRecord, BaseViewHolder> {

        public RecordAdapter() {
            super(R.layout.item_record_transaction);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderRecord item) {
            TextView mTvPayDate = helper.getView(R.id.tv_vip_pay_date);
            TextView mTvGoodsName = helper.getView(R.id.tv_goods_name);
            TextView mTvGoodsPrice = helper.getView(R.id.tv_goods_price);
            TextView mTvStartDate = helper.getView(R.id.tv_vip_start_date);
            TextView mTvEndDate = helper.getView(R.id.tv_vip_end_date);
            TextView mTvPayOrder = helper.getView(R.id.tv_vip_pay_order);
            TextView mTvPayMethod = helper.getView(R.id.tv_vip_pay_method);
            // Any exception while filling a row is printed and swallowed, so one bad record cannot
            // crash the list; fields after the failing one keep whatever text they had.
            try {
                mTvGoodsPrice.setText(String.format("¥%s", item.price()));
                mTvGoodsName.setText(item.getGoodsName());
                // Each time value is epoch milliseconds, turned into text with
                // TimeUtils.simpleDateFormat.
                mTvPayDate.setText(String.format("购买时间： %s", TimeUtils.millis2String(item.getCreateTime(), TimeUtils.simpleDateFormat)));
                mTvStartDate.setText(String.format("会员生效时间： %s", TimeUtils.millis2String(item.getVipStartTime(), TimeUtils.simpleDateFormat)));
                mTvEndDate.setText(String.format("会员到期时间： %s", TimeUtils.millis2String(item.getVipEndTime(), TimeUtils.simpleDateFormat)));
                // %d needs getOrderId to return an integer type; any other type throws and lands
                // in the catch.
                mTvPayOrder.setText(String.format("订单编号：%d", item.getOrderId()));
                // item.method() gives a string resource id, which the enclosing activity's
                // getString resolves.
                mTvPayMethod.setText(String.format("支付方式：%s", getString(item.method())));
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }
}
