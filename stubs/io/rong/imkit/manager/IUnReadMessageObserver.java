/* Stand-in for RongCloud IMKit's IUnReadMessageObserver (not served by any registry): told the
   total unread count of the conversation types it was registered for, whenever it may change. */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
