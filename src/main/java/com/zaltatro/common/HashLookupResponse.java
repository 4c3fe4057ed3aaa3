/*
 * Second stage of the chain. It scans the listing for the entry whose hash equals the parent's
 * hash. If one is found, it asks the api to delete it by file id; otherwise it reports failure to
 * the original listener.
 */
package com.zaltatro.common;

import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HashLookupResponse implements IKGMusicHttpResp {
    final CollectCountResponse parent;

    HashLookupResponse(CollectCountResponse parent) {
        this.parent = parent;
    }

    @Override
    public void onFail(String err) {
        parent.listener.onFail(err);
    }

    @Override
    public void onSuccess(JSONObject result) {
        // -1 means not found. A JSON error partway through the scan also leaves it at -1, so the
        // reply becomes the onFail message below. The hash match is an exact, case-sensitive
        // equals.
        int fileId = -1;
        try {
            JSONObject data = result.getJSONObject("data");
            JSONArray songs = new JSONArray(data.get("info").toString());
            for (int i = 0; i < songs.length(); i++) {
                JSONObject song = songs.getJSONObject(i);
                String hash = song.getString("hash");
                if (parent.hash.equals(hash)) {
                    fileId = song.getInt("fileid");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (fileId >= 0) {
            parent.api.deleteSong(fileId, new ForwardingResponse(this));
        } else {
            parent.listener.onFail("cancel collect song error: can't find the song with the hash!");
        }
    }
}
