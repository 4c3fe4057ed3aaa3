/*
 * Shows seven rule segments, each with a label, and highlights a contiguous span of them through
 * the views' selected state. The segments and labels are looked up once after inflation into two
 * parallel arrays, where the same index refers to the same position. selectRule clears every
 * selection before marking the requested span.
 */
package com.cyredex.smart.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyredex.smart.R;

public class MontessoriRuleView extends ConstraintLayout {

    private View[] rule;
    private View[] tvRule;
    public MontessoriRuleView(Context context) {
        this(context, null);
    }

    public MontessoriRuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MontessoriRuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_montessori_rule, this, true);
        // Both arrays hold exactly seven entries, indices 0 to 6, matching the ranges declared on
        // selectRule.
        rule = new View[7];
        rule[0] = findViewById(R.id.view_montessori_rule_0);
        rule[1] = findViewById(R.id.view_montessori_rule_1);
        rule[2] = findViewById(R.id.view_montessori_rule_2);
        rule[3] = findViewById(R.id.view_montessori_rule_3);
        rule[4] = findViewById(R.id.view_montessori_rule_4);
        rule[5] = findViewById(R.id.view_montessori_rule_5);
        rule[6] = findViewById(R.id.view_montessori_rule_6);

        tvRule = new View[7];
        tvRule[0] = findViewById(R.id.view_montessori_rule_label_0);
        tvRule[1] = findViewById(R.id.view_montessori_rule_label_1);
        tvRule[2] = findViewById(R.id.view_montessori_rule_label_2);
        tvRule[3] = findViewById(R.id.view_montessori_rule_label_3);
        tvRule[4] = findViewById(R.id.view_montessori_rule_label_4);
        tvRule[5] = findViewById(R.id.view_montessori_rule_label_5);
        tvRule[6] = findViewById(R.id.view_montessori_rule_label_6);

    }

    private void cleanSelect(){
        if (rule != null){
            for (View v : rule){
                v.setSelected(false);
            }
        }
        if (tvRule != null){
            for (View v : tvRule){
                v.setSelected(false);
            }
        }
    }

    /**
     * Selects the inclusive span from start to end in both arrays. For example, (2, 4) marks
     * indices 2, 3 and 4 and clears the other four. Indices outside 0..6 fall outside the arrays.
     */
    public void selectRule(@IntRange(from = 0,to = 6) int start,@IntRange(from = 0,to = 6) int end){

        // A reversed span returns before clearing, so the previous selection stays as it was.
        if (start > end)
            return;
        cleanSelect();
        while (start <= end){
            rule[start].setSelected(true);
            tvRule[start].setSelected(true);
            start++;
        }
    }

}
