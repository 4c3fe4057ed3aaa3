/*
 * Activity that defers entirely to the inherited Umeng WeChat callback activity, adding no
 * behaviour.
 */
package com.cyredex.smart.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
