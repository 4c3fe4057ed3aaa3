/*
 * Immutable event carrying only an int type, which tells receivers what changed.
 */
package com.cyredex.smart.chat.event;

/**
 * 群组更新事件（RxBus），type 为更新的种类
 */
public class RxEventUpdateChat {

    private int type;

    public RxEventUpdateChat(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
