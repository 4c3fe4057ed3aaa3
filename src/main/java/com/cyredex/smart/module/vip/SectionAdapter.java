/*
 * Fills a sectioned list of membership items, drawing each item's icon and name. A click on a
 * header's intro view or on a whole item row opens the same member privileges web page. That page
 * is shown in a single-back host activity, using a bundle built by WebFragment.
 */
package com.cyredex.smart.module.vip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.ui.SingleBackActivity;
import com.cyredex.smart.ui.SingleBackPage;

import java.util.List;
import java.util.Locale;

class SectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public SectionAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        // Header rows take nothing from item; only the intro view's click is wired.
        helper.itemView.findViewById(R.id.tv_intro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentMemberPrivileges(v.getContext());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        // item.t is the wrapped element of the section entry, and its img value is used as a
        // drawable resource id.
        helper.setImageResource(R.id.iv_icon, item.t.getImg());
        helper.setText(R.id.tv_name, item.t.getName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentMemberPrivileges(v.getContext());
            }
        });
    }

    private void intentMemberPrivileges(Context context) {
        // The page address is ApiHelper.BASE_URL with the fixed path appended; the %s%s format
        // only joins the two strings.
        Bundle data = WebFragment.build(String.format(Locale.getDefault(), "%s%s", ApiHelper.BASE_URL, "/activity/app/getMemberPrivileges"));
        SingleBackActivity.showSimpleBack(context, SingleBackPage.Web, data);
    }
}
