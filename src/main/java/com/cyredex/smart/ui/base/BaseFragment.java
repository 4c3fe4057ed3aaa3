/*
 * Gives fragments a shared lifecycle: onCreateView inflates the subclass layout, binds ButterKnife
 * fields to it, then calls initView, so bound views are usable from initView onward. Subscriptions
 * added to mCompositeDisposable end when the view is destroyed, and the toast and loading helpers
 * forward to the current context or activity.
 */
package com.cyredex.smart.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.loading.LoadingUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 基础Fragment：加载 getFragmentLayoutId 的布局，绑定视图后调用 initView。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 宿主Activity，宿主不是 XFragmentActivity 时为 null
     */
    protected XFragmentActivity mBaseActivity;
    /**
     * Cleared rather than disposed in onDestroyView, so the container keeps accepting
     * subscriptions when the view is recreated, for example on return from the back stack.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof XFragmentActivity) {
            mBaseActivity = (XFragmentActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(savedInstanceState);
        return view;
    }

    @LayoutRes
    public abstract int getFragmentLayoutId();

    /**
     * 视图绑定之后调用
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * 返回键：默认交给宿主Activity
     */
    public void onBackPressed() {
        // getActivity is null once the fragment is detached, so a back press then does nothing.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void showShortToast(String text) {
        ToastUtils.showShortToast(getContext(), text);
    }

    public void showShortToast(int resId) {
        ToastUtils.showShortToast(getContext(), getString(resId));
    }

    public void startProgressDialog() {
        LoadingUtils.showLoadingDialog(getActivity());
    }

    public void startProgressDialog(String msg) {
        LoadingUtils.showLoadingDialog(getActivity(), msg);
    }

    public void stopProgressDialog() {
        LoadingUtils.closeLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        // Ends pending work before the view goes away, so late results cannot reach views that are
        // being torn down.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
