/*
 * Hosts the baby-info form in the single-back container under a fixed title. It skips its parent's
 * page lookup, because the intent carries no page extra and the parent's init would dereference a
 * null page.
 */
package com.cyredex.smart.ui;

import android.os.Bundle;

import com.cyredex.smart.R;
import com.cyredex.smart.ui.fragment.user.BabyInfoFragment;

/**
 * 完善资料：宝宝的生日和性别（{@link BabyInfoFragment}，保存成功后关闭）。
 * 继承 SingleBackActivity，因为 SingleBackFragment 要求宿主是它。
 */
public class FillUserInfoActivity extends SingleBackActivity {

    @Override
    protected int getToolbarTitle() {
        return R.string.fill_user_info_title;
    }

    /**
     * 不调 super.init：这里没有 SingleBackPage，直接放宝宝信息页（重建时由 FragmentManager 恢复）
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Adding the fragment again on recreation would replace the restored instance and lose
        // whatever the user had entered.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.single_back_container, new BabyInfoFragment())
                    .commit();
        }
    }
}
