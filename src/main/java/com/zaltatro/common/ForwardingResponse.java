/*
 * Final stage of the delete chain: it passes the delete result or error unchanged to the listener
 * held by the CollectCountResponse two levels up.
 */
package com.zaltatro.common;

import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import org.json.JSONObject;

class ForwardingResponse implements IKGMusicHttpResp {
    final HashLookupResponse parent;

    ForwardingResponse(HashLookupResponse parent) {
        this.parent = parent;
    }

    @Override
    public void onFail(String err) {
        parent.parent.listener.onFail(err);
    }

    @Override
    public void onSuccess(JSONObject result) {
        parent.parent.listener.onSuccess(result);
    }
}
