/* Stand-in for the Umeng share SDK's SnsPlatform (not served by any registry): a platform as
   shown on a share board. */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
    public String mShowWord;
}
