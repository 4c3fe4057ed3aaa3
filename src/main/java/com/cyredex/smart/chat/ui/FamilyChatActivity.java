/*
 * Reads the conversation's target id and title from the launching URI and hosts
 * ConversationFragmentEx. The toolbar's right text opens the group's info screen.
 */
package com.cyredex.smart.chat.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyredex.common.utils.StringUtils;
import com.cyredex.smart.R;

/**
 * 家庭群聊：RongIM.startConversation 和消息通知打开的会话页。
 * 地址为 rong://<包名>/conversation/<类型>?targetId=<群id>&title=<群名>，会话内容由 ConversationFragmentEx 显示。
 */
public class FamilyChatActivity extends BaseChatActivity {

    private String targetId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_chat;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasRightText() {
        return true;
    }

    @Override
    protected int getRightText() {
        return R.string.setting_item_my_family;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        // A launch without data leaves targetId null and uses the app name as the title.
        targetId = uri == null ? null : uri.getQueryParameter("targetId");
        String title = uri == null ? null : uri.getQueryParameter("title");
        setActionBarTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        // On recreation the FragmentManager restores the existing fragment, so adding another here
        // would stack a second conversation view.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.conversation_container, new ConversationFragmentEx())
                    .commit();
        }
    }

    /**
     * 群成员与群信息
     */
    @Override
    protected void onRightClick() {
        // targetId is parsed only when isNumeric accepts it; otherwise the click does nothing.
        if (StringUtils.isNumeric(targetId)) {
            ChatGroupInfoActivity.start(this, Long.parseLong(targetId));
        }
    }

    @Override
    public String getTargetId() {
        return targetId;
    }
}
