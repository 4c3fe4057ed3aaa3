/*
 * Builds every screen on one shell. onCreate sets activity_base, inflates the toolbar stub when
 * wanted, inflates the subclass layout into base_content, binds views and colours the status bar,
 * and only then calls init, so subclass code there sees toolbar, tvTitle and bound views ready.
 * Overridable hooks and setToolbarStyle decide the toolbar's look, and setToolbarStyle also places
 * base_content below or beneath the toolbar. showQuickControl creates the bottom mini player on
 * demand, and checkUpdate shows an update prompt throttled through SpExUtils. Subscriptions and
 * the loading dialog are released in onDestroy.
 */
package com.cyredex.smart.ui.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.UpdateBean;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.module.play.QuickControlsFragment;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.loading.LoadingUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 基础Activity：内容布局放在 activity_base 中，可选标题栏（layout_base_toolbar）和底部迷你播放条。
 * 子类给出 getLayoutId，在 init 里初始化；标题栏由 hasToolbar/hasBackButton/hasTitle/getToolbarTitle/toolbarStyle 决定。
 */
public abstract class XFragmentActivity extends AppCompatActivity {
    private static final String TAG = "XFragmentActivity";

    /** 默认：标题栏在内容上方，底色随 getGrayBar */
    public static final int STYLE_DEFAULT = 0;
    /** 白色标题栏，在内容上方 */
    public static final int STYLE_WHITE = 1;
    /** 透明标题栏，盖在内容上，深色文字 */
    public static final int STYLE_TRANSPARENT = 2;
    /** 隐藏标题栏（全屏） */
    public static final int STYLE_HIDE = 4;
    /** 透明标题栏，盖在内容上，白色文字 */
    public static final int STYLE_TRANSPARENT_LIGHT = 6;

    /**
     * Lint checks style arguments against these constants at compile time; with SOURCE retention
     * nothing remains at runtime, and the values are compared with ==, never combined as bit
     * flags.
     */
    @IntDef({STYLE_DEFAULT, STYLE_WHITE, STYLE_TRANSPARENT, STYLE_HIDE, STYLE_TRANSPARENT_LIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToolbarStyle {
    }

    /**
     * Null, like tvTitle and tvRight, when hasToolbar returns false; setToolbarStyle and
     * setActionBarTitle check for that.
     */
    public Toolbar toolbar;
    public TextView tvTitle;
    protected TextView tvRight;
    /**
     * Created before init runs, so subclasses may request permissions from init.
     */
    public RxPermissions mRxPermissions;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * 迷你播放条，showQuickControl(true) 之后才有
     */
    protected QuickControlsFragment fragment;

    /**
     * The base_content container holding the subclass layout; setToolbarStyle rewrites its
     * RelativeLayout params.
     */
    private ViewGroup contentView;
    /**
     * Stays false through onCreate and init, so title changes made then do not reach tvTitle
     * through onTitleChanged.
     */
    private boolean titleReady;
    /**
     * The base_quick_control container, shown and hidden together with the player fragment.
     */
    private View quickControlView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, since all base ids live in activity_base.
        setContentView(R.layout.activity_base);
        contentView = findViewById(R.id.base_content);
        quickControlView = findViewById(R.id.base_quick_control);
        // The toolbar is inflated before the subclass layout, so tvTitle already exists when init
        // runs.
        if (hasToolbar()) {
            initToolbar();
        }
        // With attachToRoot true, the layout goes straight into base_content, and the returned
        // view is the container rather than the layout root.
        getLayoutInflater().inflate(getLayoutId(), contentView, true);
        // Binding after both inflations lets ButterKnife find views in the subclass layout and in
        // the toolbar alike.
        ButterKnife.bind(this);
        mRxPermissions = new RxPermissions(this);
        if (hasNeedInitBar()) {
            // The status bar takes the same gray or white choice that the default toolbar style
            // uses, so the two match.
            ImmersionBar.with(this)
                    .statusBarColor(getGrayBar() ? R.color.base_bar_gray : R.color.base_bar_white)
                    .fitsSystemWindows(true)
                    .init();
        }
        // Called last, so an init override sees a fully built screen; savedInstanceState is passed
        // through so subclasses can tell first creation from recreation.
        init(savedInstanceState);
    }

    private void initToolbar() {
        // ViewStub.inflate replaces the stub and works only once, so this method must run at most
        // once per activity.
        toolbar = (Toolbar) ((ViewStub) findViewById(R.id.base_toolbar_stub)).inflate();
        tvTitle = toolbar.findViewById(R.id.toolbar_title);
        tvRight = toolbar.findViewById(R.id.toolbar_right_text);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in action bar title is turned off because tvTitle shows the title instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
        }
        if (hasBackButton()) {
            // Routed through onBackPressed, so subclass back handling also applies to the toolbar
            // arrow.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        tvTitle.setVisibility(hasTitle() ? View.VISIBLE : View.GONE);
        // 0 means no title resource, and tvTitle then keeps whatever text the layout gives it.
        if (getToolbarTitle() != 0) {
            tvTitle.setText(getToolbarTitle());
        }
        if (hasRightText()) {
            tvRight.setVisibility(View.VISIBLE);
            // getRightText must return a real string resource here, since setText with 0 fails to
            // resolve.
            tvRight.setText(getRightText());
            tvRight.setOnClickListener(v -> onRightClick());
        }
        // Applied last, so it can tint the navigation icon that enabling home-as-up created.
        setToolbarStyle(toolbarStyle());
    }

    /**
     * 切换标题栏样式，见 {@link ToolbarStyle}；没有标题栏时不做任何事。
     */
    public void setToolbarStyle(@ToolbarStyle int style) {
        if (toolbar == null) {
            return;
        }
        toolbar.setVisibility(style == STYLE_HIDE ? View.GONE : View.VISIBLE);
        // Only the two transparent styles overlay the content. STYLE_WHITE (1) keeps the content
        // below and paints base_bar_white, and any other int, such as 3, falls into that same
        // opaque white branch with dark text.
        boolean overlay = style == STYLE_TRANSPARENT || style == STYLE_TRANSPARENT_LIGHT;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        if (overlay) {
            // With BELOW removed, base_content starts at the top of the parent, and bringToFront
            // keeps the toolbar drawn over it.
            lp.removeRule(RelativeLayout.BELOW);
            toolbar.bringToFront();
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // The same params object is reused on every call, so re-adding the rule undoes an
            // earlier overlay style.
            lp.addRule(RelativeLayout.BELOW, R.id.toolbar);
            // Gray applies only to STYLE_DEFAULT; STYLE_WHITE stays white even when getGrayBar
            // returns true.
            boolean gray = style == STYLE_DEFAULT && getGrayBar();
            toolbar.setBackgroundColor(ContextCompat.getColor(this, gray ? R.color.base_bar_gray : R.color.base_bar_white));
        }
        // Setting the params back triggers a new layout; editing lp alone would not move the
        // content.
        contentView.setLayoutParams(lp);
        // Light text is used only for STYLE_TRANSPARENT_LIGHT; every other style, hidden included,
        // uses dark text.
        int textColor = ContextCompat.getColor(this,
                style == STYLE_TRANSPARENT_LIGHT ? R.color.base_text_light : R.color.base_text_dark);
        tvTitle.setTextColor(textColor);
        tvRight.setTextColor(textColor);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // mutate keeps the tint from spreading to other users of the same drawable, and wrap
            // makes tinting work on older platforms.
            navigationIcon = DrawableCompat.wrap(navigationIcon.mutate());
            DrawableCompat.setTint(navigationIcon, textColor);
            // Setting the icon again makes the toolbar draw the tinted wrapper rather than the
            // original drawable.
            toolbar.setNavigationIcon(navigationIcon);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Set after super.onPostCreate, because that call itself reports the current title through
        // onTitleChanged; setting it earlier would let that report overwrite tvTitle.
        titleReady = true;
    }

    /**
     * 创建完成后 setTitle 的标题显示在标题栏上（创建时系统用清单里的 label 调用，不覆盖 init 设的标题）
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleReady && tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Writes tvTitle directly without going through setTitle, so it works during init and leaves
     * the activity's own title unchanged.
     */
    public void setActionBarTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setActionBarTitle(int resId) {
        setActionBarTitle(getString(resId));
    }

    /**
     * 在底部显示/隐藏迷你播放条；第一次显示时创建 {@link #fragment}。
     */
    public void showQuickControl(boolean show) {
        if (show) {
            // The first show adds the fragment and later shows only unhide it, so its state
            // survives hide and show cycles.
            if (fragment == null) {
                fragment = QuickControlsFragment.newInstance();
                // commitAllowingStateLoss does not throw after onSaveInstanceState; the cost is
                // that such a change may not be restored.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.base_quick_control, fragment)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            }
            quickControlView.setVisibility(View.VISIBLE);
        } else {
            // Before the first show there is no fragment to hide, so only the container is
            // collapsed.
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
            quickControlView.setVisibility(View.GONE);
        }
    }

    /**
     * 检查新版本：服务器返回了升级信息时提示用户，一天最多提示一次。
     */
    protected void checkUpdate() {
        mCompositeDisposable.add(ApiHelper.update().subscribe(resp -> {
            // One timestamp serves both the once-a-day check and the record, so the two agree.
            long now = System.currentTimeMillis();
            // isFinishing keeps a dialog from being built for a closing activity; the throttle
            // time is stored only when the prompt is really shown.
            if (resp.isSuccess() && resp.getData() != null && SpExUtils.isShow(now) && !isFinishing()) {
                SpExUtils.setLastShowTime(now);
                UpdateBean update = resp.getData();
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.base_update_title, update.getVersionName()))
                        .setMessage(update.getDesc())
                        .setPositiveButton(R.string.base_update_ok, (dialog, which) ->
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl()))))
                        .show();
            }
        }, throwable -> Log.e(TAG, "checkUpdate: " + throwable)));
    }

    public void showShortToast(String text) {
        ToastUtils.showShortToast(this, text);
    }

    public void showShortToast(int resId) {
        ToastUtils.showShortToast(this, getString(resId));
    }

    public void showLongToast(int resId) {
        ToastUtils.showLongToast(this, getString(resId));
    }

    public void startProgressDialog() {
        LoadingUtils.showLoadingDialog(this);
    }

    public void startProgressDialog(String msg) {
        LoadingUtils.showLoadingDialog(this, msg);
    }

    public void stopProgressDialog() {
        LoadingUtils.closeLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests here keeps checkUpdate from showing a dialog on a destroyed
        // activity.
        mCompositeDisposable.clear();
        LoadingUtils.closeLoadingDialogDestroy(this);
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 视图绑定之后调用
     */
    protected void init(Bundle savedInstanceState) {
    }

    /**
     * Returning false skips the stub inflation and leaves toolbar, tvTitle and tvRight null.
     */
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Also shows the up arrow and routes its click to onBackPressed.
     */
    protected boolean hasBackButton() {
        return false;
    }

    protected boolean hasTitle() {
        return true;
    }

    /**
     * 标题文字资源，0 表示不设置
     */
    protected int getToolbarTitle() {
        return 0;
    }

    @ToolbarStyle
    protected int toolbarStyle() {
        return STYLE_DEFAULT;
    }

    /**
     * 状态栏（默认样式下也包括标题栏）用灰色底
     */
    public boolean getGrayBar() {
        return false;
    }

    /**
     * false：子类自己设置状态栏
     */
    protected boolean hasNeedInitBar() {
        return true;
    }

    /**
     * When true, getRightText must supply a string resource, and onRightClick handles taps on the
     * text.
     */
    protected boolean hasRightText() {
        return false;
    }

    protected int getRightText() {
        return 0;
    }

    protected void onRightClick() {
    }
}
