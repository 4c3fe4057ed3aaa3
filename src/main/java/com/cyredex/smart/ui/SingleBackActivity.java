/*
 * Opens any fragment listed in SingleBackPage inside a screen with a back button. showSimpleBack
 * packs the page constant and an argument bundle into the intent, and init rebuilds the fragment
 * from them on first creation only. The page travels as a Serializable enum, so every constant
 * must name a Fragment class that FragmentFactory can build by class name with a no-argument
 * constructor.
 */
package com.cyredex.smart.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyredex.smart.R;
import com.cyredex.smart.ui.base.XFragmentActivity;

/**
 * 带返回键的单页容器，显示 {@link SingleBackPage} 中的一个 Fragment，页面参数放在 Fragment 的 arguments 里。
 */
public class SingleBackActivity extends XFragmentActivity {
    private static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    private static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    public static void showSimpleBack(Context context, SingleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SingleBackActivity.class);
        intent.putExtra(BUNDLE_KEY_PAGE, page);
        intent.putExtra(BUNDLE_KEY_ARGS, args);
        // A service or application context needs a new task; when launched from an activity, the
        // screen joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_back;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // 重建时 FragmentManager 会恢复原来的页面
        if (savedInstanceState == null) {
            // A launch that skips showSimpleBack has no page extra, so page is null here and the
            // next call throws.
            SingleBackPage page = (SingleBackPage) getIntent().getSerializableExtra(BUNDLE_KEY_PAGE);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), page.getClz().getName());
            // Args are null when the caller passed none; the fragment then simply has no
            // arguments.
            fragment.setArguments(getIntent().getBundleExtra(BUNDLE_KEY_ARGS));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.single_back_container, fragment)
                    .commit();
        }
    }
}
