/* Stand-in for RongCloud IMKit's input-bar click listener (not served by any registry): what the
   conversation input bar (RongExtension) tells its conversation screen. */
package io.rong.imkit;

import android.view.View;
import android.view.ViewGroup;

public interface IExtensionClickListener {
    void onSendToggleClick(View v, String text);

    void onPluginToggleClick(View v, ViewGroup pluginBoard);

    void onEmoticonToggleClick(View v, ViewGroup emoticonBoard);
}
