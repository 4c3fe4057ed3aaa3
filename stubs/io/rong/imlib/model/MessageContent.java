/* Stand-in for RongCloud IMLib's MessageContent (not served by any registry): the base of the
   message bodies (text, voice, command); parcelable so a Message can travel in an Intent. */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
