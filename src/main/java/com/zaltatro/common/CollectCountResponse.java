/*
 * First stage of a chain that removes a song from collection 2. It reads that collection's count
 * from a summary reply, requests the file listing for list 2 using that count, and hands the
 * listing to HashLookupResponse. Failures at this stage go straight to the original listener.
 */
package com.zaltatro.common;

import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CollectCountResponse implements IKGMusicHttpResp {
    final KugouSsoApi api;
    final String hash;
    final IKGMusicHttpResp listener;

    CollectCountResponse(KugouSsoApi api, String hash, IKGMusicHttpResp listener) {
        this.api = api;
        this.hash = hash;
        this.listener = listener;
    }

    @Override
    public void onFail(String err) {
        listener.onFail(err);
    }

    @Override
    public void onSuccess(JSONObject result) {
        // count stays 0 when no entry has collection_id 2 or when parsing throws; the listing
        // request is still made with that 0.
        int count = 0;
        try {
            JSONObject data = result.getJSONObject("data");
            // Re-parsing the string form accepts info either as an array or as a string holding
            // array text. For example,
            // [{"collection_id":1,"count":7},{"collection_id":2,"count":35}] gives count 35.
            JSONArray infoList = new JSONArray(data.get("info").toString());
            for (int i = 0; i < infoList.length(); i++) {
                JSONObject info = infoList.getJSONObject(i);
                if (info.getInt("collection_id") == 2) {
                    count = info.getInt("count");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.requestCloudListAllFile(2, 0,1,  count, new HashLookupResponse(this));
    }
}
