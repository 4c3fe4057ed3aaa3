/* Stand-in for the Umeng share SDK's WXCallbackActivity (not served by any registry): the activity
   a platform app returns to after a share or sign-in. No platform SDK is behind this stand-in, so
   there is no result to hand on: it closes at once. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
