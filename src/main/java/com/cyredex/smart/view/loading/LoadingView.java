/*
 * Overlays a loading indicator or one of several empty states (no network, no data, no course) on
 * a section of a screen. All of them sit inside one inflated body view, which hide turns off. Each
 * show method makes body visible and picks which child is shown. showDefaultError and
 * showCourseError choose between these states and a list adapter's load-more footer, based on
 * network state and whether the adapter already holds items.
 */
package com.cyredex.smart.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;

public class LoadingView extends LinearLayout {

    /**
     * Package-visible view references, bound once in init from the inflated layout.
     */
    View llNoCourse;
    View llNoData;
    ProgressBar loading;
    TextView tvRefresh;
    Button btnGo;
    View body;
    ImageView imgNoData;
    TextView tvNoData;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Inflating with a null parent drops the root's layout parameters, so addView gives it
        // default ones; init then calls hide, so the view starts hidden.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_view, null);
        addView(view);
        llNoCourse = view.findViewById(R.id.ll_no_course);
        llNoData = view.findViewById(R.id.ll_no_data);
        loading = (ProgressBar) view.findViewById(R.id.loading);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
        btnGo = (Button) view.findViewById(R.id.btn_go);
        body = view.findViewById(R.id.body);
        imgNoData = (ImageView) view.findViewById(R.id.img_no_data);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        hide();
    }

    public void setClickListener(OnClickListener listener) {
        // A null listener hides the refresh text, so the state offers no retry action.
        tvRefresh.setVisibility(listener == null ? GONE : View.VISIBLE);
        tvRefresh.setOnClickListener(listener);
    }

    public void setGoListener(OnClickListener listener) {
        btnGo.setVisibility(listener == null ? GONE : View.VISIBLE);
        btnGo.setOnClickListener(listener);
    }

    public void show() {
        body.setVisibility(VISIBLE);
    }

    public void showSuccess() {
        hide();
    }

    public void showLoading() {
        body.setVisibility(VISIBLE);
        loading.setVisibility(VISIBLE);
        llNoData.setVisibility(GONE);
        llNoCourse.setVisibility(GONE);
    }

    public void showNoNet(OnClickListener listener) {
        body.setVisibility(VISIBLE);
        // tvRefresh is forced visible after the listener is set, so the refresh text shows even
        // when the listener is null.
        setClickListener(listener);
        loading.setVisibility(GONE);
        llNoData.setVisibility(VISIBLE);
        llNoCourse.setVisibility(GONE);
        tvRefresh.setVisibility(View.VISIBLE);

        imgNoData.setImageResource(LoadingNoData.NET.getResource());
        tvNoData.setText(LoadingNoData.NET.getTitle());
    }

    public void showNoData() {
        showNoData(LoadingNoData.DATA);
    }

    public void showNoData(LoadingNoData data) {
        body.setVisibility(VISIBLE);
        loading.setVisibility(GONE);
        llNoData.setVisibility(VISIBLE);
        llNoCourse.setVisibility(GONE);

        imgNoData.setImageResource(data.getResource());
        tvNoData.setText(data.getTitle());
        // INVISIBLE hides the refresh text but keeps its space in the layout.
        tvRefresh.setVisibility(INVISIBLE);
    }

    public void showNoCourse(OnClickListener onClickListener) {
        body.setVisibility(VISIBLE);
        setGoListener(onClickListener);
        loading.setVisibility(GONE);
        llNoData.setVisibility(GONE);
        llNoCourse.setVisibility(VISIBLE);
    }

    public void hide() {
        body.setVisibility(GONE);
    }


    public void showDefaultError(OnClickListener noNetListener) {
        // These overloads fill in DATA as the empty-state case, and true for showLoadMore and
        // checkNetWork unless given.
        showDefaultError(null, LoadingNoData.DATA, noNetListener, true, true);
    }

    public void showDefaultError(BaseQuickAdapter adapter, OnClickListener noNetListener) {
        showDefaultError(adapter, LoadingNoData.DATA, noNetListener, true, true);
    }

    public void showDefaultError(BaseQuickAdapter adapter, OnClickListener noNetListener, boolean showLoadMore) {
        showDefaultError(adapter, LoadingNoData.DATA, noNetListener, showLoadMore, true);
    }


    public void showDefaultError(BaseQuickAdapter adapter, LoadingNoData noDataTips, OnClickListener noDataListener) {
        showDefaultError(adapter, noDataTips, noDataListener, true, true);
    }

    public void showDefaultError(BaseQuickAdapter adapter, LoadingNoData noDataTips, OnClickListener noDataListener, boolean showLoadMore, boolean checkNetWork) {
        // Passing checkNetWork as false always takes the no-network branch without querying the
        // connection.
        if (!checkNetWork || !NetworkUtils.isConnected()) {
            // When items are already loaded, the adapter's footer shows the failure instead of
            // replacing the list with the empty state.
            if (adapter == null || adapter.getData().size() == 0) {
                showNoNet(noDataListener);
            } else {
                adapter.loadMoreFail();
            }
        } else {
            if (adapter == null || adapter.getData().size() == 0) {
                showNoData(noDataTips);
            } else {
                // BaseQuickAdapter's loadMoreEnd takes a flag that hides the end footer, so
                // showLoadMore true passes false and keeps the end footer visible.
                adapter.loadMoreEnd(!showLoadMore);
            }
        }
    }

    /**
     * Unlike showDefaultError, a missing network shows the no-network state even when the adapter
     * has items. When connected, adapter must be non-null.
     */
    public void showCourseError(BaseQuickAdapter adapter, OnClickListener goListener, OnClickListener noNetListener) {
        if (!NetworkUtils.isConnected()) {
            showNoNet(noNetListener);
        } else {
            // When connected, an empty list shows the no-course state with the go button wired to
            // goListener, and a filled list marks load-more as failed.
            if (adapter.getData().size() == 0) {
                showNoCourse(goListener);
            } else {
                adapter.loadMoreFail();
            }
        }
    }
}
