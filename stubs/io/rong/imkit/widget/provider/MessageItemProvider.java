/* Stand-in for RongCloud IMKit's message item provider base (not served by any registry): says how
   the kit's conversation screen shows one kind of message body (a one-line summary) and what a tap
   on it does. Registered with RongIM.registerMessageTemplate. */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public abstract class MessageItemProvider<T extends MessageContent> {

    private final Class<T> contentType;

    protected MessageItemProvider(Class<T> contentType) {
        this.contentType = contentType;
    }

    public Class<T> getContentType() {
        return contentType;
    }

    public abstract CharSequence getSummary(Context context, T content);

    public void onItemClick(View view, T content, Message message) {
    }
}
