/*
 * Template for dialog fragments: subclasses supply a layout and an initView, and the base class
 * runs window setup, inflation and view binding around them in a fixed order.
 */
package com.cyredex.smart.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

/**
 * 对话框基类：无标题、透明窗口背景，内容为 getLayoutId 的布局，绑定视图后调用 initView。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown as a plain fragment rather than as a
        // dialog, so the window setup is skipped in that case.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initView so the annotated fields are already set when initView
        // reads them.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void show(FragmentManager manager) {
        // The tag is the subclass's simple name, so every dialog of one class shares the same tag.
        show(manager, getClass().getSimpleName());
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();
}
