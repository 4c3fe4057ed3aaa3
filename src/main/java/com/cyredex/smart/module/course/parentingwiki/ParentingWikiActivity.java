/*
 * Shows the parenting wiki for one menu id: a search entry, hot search tags set through
 * showSearchHotTag, and one article list whose header is a four-column category grid. loadWiki
 * fetches every group for the menu and splits their items by type into sorts and articles. Both
 * adapters were given those lists at creation and read them directly, so the lists are cleared and
 * refilled in place before the adapters are notified. The presenter is subscribed in init and
 * unsubscribed in onDestroy.
 */
package com.cyredex.smart.module.course.parentingwiki;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.course.adapter.ParentingWikiArticleListAdapter;
import com.cyredex.smart.module.course.adapter.ParentingWikiSortAdapter;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.view.WrapLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 育儿百科首页：搜索入口和热门搜索，分类（进入分类文章列表）和文章列表
 */
public class ParentingWikiActivity extends XFragmentActivity implements ParentingWikiContract.View {
    private static final String TAG = "ParentingWikiActivity";
    /**
     * Intent extra key for the menu id; without it ListenBooksBean.m3_parenting_wiki is the
     * default.
     */
    public static final String M3_PARENTING_WIKI = "m3_parenting_wiki";
    /** 条目类型：分类 */
    private static final int ITEM_TYPE_SORT = 7;

    @BindView(R.id.ll_root_layout)
    LinearLayout llRootLayout;
    @BindView(R.id.rv_articles_list)
    RecyclerView rvArticlesList;

    /**
     * Created in init; setPresenter may replace it, and onDestroy unsubscribes whichever instance
     * is current.
     */
    private ParentingWikiContract.Presenter mPresenter;
    private WrapLinearLayout hotSearch;
    /**
     * Final and shared with the adapters, so they must be changed in place, never replaced.
     */
    private final List<ListenBooksBean.ItemsBean> sorts = new ArrayList<>();
    private final List<ListenBooksBean.ItemsBean> articles = new ArrayList<>();
    private ParentingWikiSortAdapter sortAdapter;
    private ParentingWikiArticleListAdapter articleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parenting_wiki;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.parenting_wiki_title;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        long menuId = getIntent().getLongExtra(M3_PARENTING_WIKI, ListenBooksBean.m3_parenting_wiki);
        hotSearch = findViewById(R.id.hot_search);
        findViewById(R.id.parenting_wiki_search).setOnClickListener(v -> Navigator.navigateToSearchActivity(this));

        // 分类在文章列表的头部，每行四个
        RecyclerView rvSort = new RecyclerView(this);
        rvSort.setLayoutManager(new GridLayoutManager(this, 4));
        sortAdapter = new ParentingWikiSortAdapter(sorts);
        rvSort.setAdapter(sortAdapter);
        articleAdapter = new ParentingWikiArticleListAdapter(articles);
        // As an adapter header, the category grid scrolls together with the articles.
        articleAdapter.addHeaderView(rvSort);
        rvArticlesList.setLayoutManager(new LinearLayoutManager(this));
        rvArticlesList.setAdapter(articleAdapter);

        mPresenter = new ParentingWikiPresenter(this);
        mPresenter.subscribe();
        loadWiki(menuId);
    }

    private void loadWiki(long menuId) {
        // A successful non-null response replaces both lists completely; a failed response or an
        // error keeps the current content and is only logged.
        mCompositeDisposable.add(SmartApiHelper.getParentingWikiSort(menuId).subscribe(resp -> {
            if (resp.isSuccess() && resp.getData() != null) {
                sorts.clear();
                articles.clear();
                for (ListenBooksBean bean : resp.getData()) {
                    // Groups whose item list EmptyUtils reports as empty add nothing.
                    if (EmptyUtils.isEmpty(bean.getItems())) {
                        continue;
                    }
                    for (ListenBooksBean.ItemsBean item : bean.getItems()) {
                        // Items of type 7 fill the category grid; every other type, from any
                        // group, counts as an article, keeping the response order.
                        if (item.getType() == ITEM_TYPE_SORT) {
                            sorts.add(item);
                        } else {
                            articles.add(item);
                        }
                    }
                }
                // Both adapters are notified only after the whole loop, when both lists are
                // complete.
                sortAdapter.notifyDataSetChanged();
                articleAdapter.notifyDataSetChanged();
            }
        }, throwable -> Log.e(TAG, "getParentingWikiSort error:", throwable)));
    }

    @Override
    public void showSearchHotTag(List<String> dataList) {
        // A null list keeps the current tags, while an empty list clears them all.
        if (dataList == null) {
            return;
        }
        hotSearch.removeAllViews();
        for (String text : dataList) {
            TextView textView = new TextView(this);
            textView.setText(text);
            textView.setTextSize(12f);
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            textView.setBackgroundResource(R.drawable.tag_search_tv_bg);
            // Padding is given in raw pixels, not dp, so tags look larger or smaller depending on
            // screen density.
            textView.setPadding(36, 18, 36, 18);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // 点热门词直接搜索
            textView.setOnClickListener(v -> Navigator.navigateToParentingWikiSearchActivity(this, text));
            hotSearch.addView(textView);
        }
    }

    @Override
    public void setPresenter(ParentingWikiContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before the base class destroys the activity.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }
}
