/*
 * Marks where the baby falls on a seven-stage Montessori rule. init reads the saved birthday. When
 * it is positive, init computes the completed years of age, caps them at 6 and selects that stage
 * as both ends of the range. Without a birthday the rule stays unmarked.
 */
package com.cyredex.smart.module.montessori;

import android.os.Bundle;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.view.widget.MontessoriRuleView;

import java.util.Calendar;

/**
 * 蒙特梭利：七个年龄段（第1到第7年）的标尺，标出宝宝当前所在的一段；没有宝宝生日时不标
 */
public class MontessoriActivity extends XFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_montessori;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.montessori_title;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        long birthday = SpExUtils.getBabyBirthday();
        if (birthday > 0) {
            MontessoriRuleView ruleView = findViewById(R.id.montessori_rule);
            // The cap keeps the index within stages 0 to 6. For example, age 2 selects stage 2 and
            // age 9 selects stage 6.
            int stage = Math.min(ageInYears(birthday, System.currentTimeMillis()), 6);
            ruleView.selectRule(stage, stage);
        }
    }

    /**
     * 满几周岁，生日在以后时算 0
     */
    static int ageInYears(long birthday, long now) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        // The year difference is reduced by one when this year's day-of-year is still before the
        // birth day-of-year. For example, a birthday on day 200 of one year checked on day 100
        // three years later gives 3 − 1 = 2.
        int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(years, 0);
    }
}
