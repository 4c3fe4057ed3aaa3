/*
 * Base fragment that inflates bindLayout, binds views with ButterKnife, and then calls initView
 * and initEvent. It defers initData until the view exists and the fragment is visible to the user.
 */
package com.cyredex.smart.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * 懒加载Fragment：视图创建后 initView、initEvent，对用户可见时才 initData（每个视图一次）。
 */
public abstract class RxLazyFragment extends Fragment {

    private boolean isPrepared;
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(bindLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initEvent();
        // Set only after the views are bound and set up, so initData never runs against unbound
        // views.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can change before the view exists, so lazyLoad's isPrepared check
        // defers loading until onViewCreated.
        lazyLoad();
    }

    private void lazyLoad() {
        // Outside a pager the hint defaults to true, so loading happens straight from
        // onViewCreated.
        if (isPrepared && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes a recreated view, such as a page a ViewPager brings back,
        // load its data again.
        isPrepared = false;
        isLoaded = false;
    }

    @LayoutRes
    protected abstract int bindLayout();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();
}
