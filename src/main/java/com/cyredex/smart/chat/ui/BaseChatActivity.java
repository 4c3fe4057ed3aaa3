/*
 * Base for chat screens that requires each subclass to report its conversation id as a string.
 */
package com.cyredex.smart.chat.ui;

import com.cyredex.smart.ui.base.XFragmentActivity;

public abstract class BaseChatActivity extends XFragmentActivity {

    /**
     * 获取会话ID
     */
    public abstract String getTargetId();
}
