/*
 * Hosts the play history screen as two tabs, video and audio, in a ViewPager with a custom tab
 * layout. Titles and fragments are added in matching order, so title i labels fragment i. After
 * the pager is wired, each tab's view is replaced by a SmartTabItem, and the first tab is
 * selected.
 */
package com.cyredex.smart.module.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.cyredex.smart.R;
import com.cyredex.smart.adapter.FragmentAdapter;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.view.widget.tab.SmartTabItem;
import com.cyredex.smart.view.widget.tab.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryActivity extends XFragmentActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, PlayHistoryActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.fragment_history_tablayout)
    SmartTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager      viewPager;

    private static final String TAG = PlayHistoryActivity.class.getName();

    private List<Fragment> fragments = null;

    private List<String> titles;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        tvTitle.setText(R.string.setting_item_play_history);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // The order here must match the fragments added below: index 0 is the video history and
        // index 1 is the audio history.
        titles.add(getResources().getString(R.string.tab_item_video));
        titles.add(getResources().getString(R.string.tab_item_audio));
        fragments.add(new CourseVideoHistoryFragment());
        fragments.add(new HistoryMusicFragment());

        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), this, fragments, titles);
        viewPager.setAdapter(mAdapter);

        // The tabs are created from the pager adapter at this point, so the loop below can read
        // the tab count.
        tabLayout.setupWithViewPager(viewPager, false);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Takes titles.get(i) for each tab, so the tab count must not be larger than the
            // titles list; a new fragment needs a matching title.
            SmartTabItem item = new SmartTabItem(this, titles.get(i), true);
            item.setCustomFont(R.dimen.textsize17, R.dimen.textsize20);
            tab.setCustomView(item);
        }

        // Selects the first tab after the custom views are set; a null tab is skipped.
        TabLayout.Tab tab =tabLayout.getTabAt(0);
        if(tab!=null)tab.select();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_history;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }
}
