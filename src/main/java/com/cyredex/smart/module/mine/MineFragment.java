/*
 * Shows the "mine" tab. The header holds the nickname, phone number and avatar and opens the
 * user-info screen, and each row below starts another screen. On every onResume it first fills the
 * header from the locally saved name and number. It then asks the server for user info, stores the
 * nickname and passport locally, and shows them again. Request errors are ignored, so the local
 * values stay on screen.
 */
package com.cyredex.smart.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.user.User;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.module.user.CourseStudyHistoryActivity;
import com.cyredex.smart.module.user.PlayHistoryActivity;
import com.cyredex.smart.module.user.SuggestActivity;
import com.cyredex.smart.module.vip.BuyVipActivity;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;

/**
 * 首页第四个标签“我的”：头像、昵称、手机号（点开个人信息），以及会员中心、宝宝信息、播放历史、学习记录、意见反馈。
 */
public class MineFragment extends BaseFragment {

    /**
     * Views found in onViewCreated and null before it.
     */
    private ImageView ivHead;
    private TextView tvNickname;
    private TextView tvPhone;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivHead = view.findViewById(R.id.mine_iv_head);
        tvNickname = view.findViewById(R.id.mine_tv_nickname);
        tvPhone = view.findViewById(R.id.mine_tv_phone);
        // Each listener calls getContext when clicked, not when the listener is set.
        view.findViewById(R.id.mine_layout_user).setOnClickListener(v -> Navigator.navigateToUserInfo(getContext()));
        view.findViewById(R.id.mine_item_vip).setOnClickListener(v -> BuyVipActivity.start(getContext()));
        view.findViewById(R.id.mine_item_baby_info).setOnClickListener(v -> Navigator.gotoFillUserInfo(getContext()));
        view.findViewById(R.id.mine_item_play_history).setOnClickListener(v -> PlayHistoryActivity.start(getContext()));
        view.findViewById(R.id.mine_item_study_history).setOnClickListener(v -> CourseStudyHistoryActivity.start(getContext()));
        view.findViewById(R.id.mine_item_suggest).setOnClickListener(v -> SuggestActivity.start(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 先显示本地保存的，再以服务器为准（改昵称、换手机号回来后也会刷新）
        showUser(SpExUtils.getUserName(""), SpExUtils.getUserNumber());
        mCompositeDisposable.add(ApiHelper.userInfo().subscribe(resp -> {
            if (resp.isSuccess() && resp.getData() != null) {
                User user = resp.getData();
                // The nickname is stored even when empty, in which case the header again shows the
                // app name.
                SpExUtils.setUserName(user.getNickname());
                // An empty passport keeps the stored number. The display re-reads SpExUtils, so
                // either way it shows what is stored.
                if (!TextUtils.isEmpty(user.getPassport())) {
                    SpExUtils.setUserNumber(user.getPassport());
                }
                showUser(user.getNickname(), SpExUtils.getUserNumber());
            }
        }, throwable -> {
        }));
    }

    private void showUser(String nickname, String phone) {
        // Returns without drawing while the header views have not been found yet.
        if (tvNickname == null) {
            return;
        }
        tvNickname.setText(TextUtils.isEmpty(nickname) ? getString(R.string.app_name) : nickname);
        tvPhone.setText(phone);
        // The avatar is reloaded on every refresh, not only when the name changes.
        GlideImageLoader.displayHead(getContext(), ivHead);
    }
}
