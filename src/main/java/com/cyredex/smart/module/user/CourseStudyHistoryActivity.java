/*
 * Shows the user's course study history as two swipeable tabs: courses still to study and
 * completed courses. init builds a fragment list and a title list in matching order and gives both
 * to a FragmentAdapter behind the ViewPager. It then links the tab strip to the pager and replaces
 * each tab's view with a SmartTabItem that carries the same title. Finally it selects the first
 * tab.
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

public class CourseStudyHistoryActivity extends XFragmentActivity {

    @BindView(R.id.sliding_tabs)
    SmartTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CourseStudyHistoryActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_study_history;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        tvTitle.setText(R.string.title_course_study_history);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // The order of titles must match fragments, because tab i shows titles.get(i) over page i.
        titles.add("待学习课程");
        titles.add("已完成课程");
        // Argument 1 makes the fragment request courses in progress, and 2 makes it request
        // finished ones.
        CourseStudyHistoryFragment studyingFragment
                = CourseStudyHistoryFragment.getInstance(1);
        CourseStudyHistoryFragment studiedFragment
                = CourseStudyHistoryFragment.getInstance(2);
        fragments.add(studyingFragment);
        fragments.add(studiedFragment);
        FragmentAdapter fragmentAdapter
                = new FragmentAdapter(getSupportFragmentManager(), this, fragments, titles);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager, false);
        // Each tab's default view is replaced by a SmartTabItem with the matching title and the
        // two text sizes from R.dimen.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab itemAt = tabLayout.getTabAt(i);
            SmartTabItem smartTabItem = new SmartTabItem(this, titles.get(i), true);
            smartTabItem.setCustomFont(R.dimen.textsize17, R.dimen.textsize20);
            itemAt.setCustomView(smartTabItem);
        }
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        if (tabAt != null) {
            tabAt.select();
        }
    }

}
