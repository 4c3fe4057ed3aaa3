/*
 * Binder that finds the fragment's loading view, content layout and group list under a root view
 * supplied by the caller and assigns them to the fragment's fields; unbind sets them back to null.
 * Only the root-taking constructor exists, so the caller must pass the fragment's inflated view.
 * Each lookup fails if the id is missing or the view has a different type.
 */
package com.cyredex.smart.module.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

public class GroupChatFragment_ViewBinding implements Unbinder {
  private GroupChatFragment target;

  @UiThread
  public GroupChatFragment_ViewBinding(GroupChatFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.group_chat_empty, "field 'loadingView'", LoadingView.class);
    target.mGroupChatContent = Utils.findRequiredViewAsType(source, R.id.group_chat_content, "field 'mGroupChatContent'", LinearLayout.class);
    target.mRvGroupChatList = Utils.findRequiredViewAsType(source, R.id.group_chat_list, "field 'mRvGroupChatList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.mGroupChatContent = null;
    target.mRvGroupChatList = null;
  }
}
