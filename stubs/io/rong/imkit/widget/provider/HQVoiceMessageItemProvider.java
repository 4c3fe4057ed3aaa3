/* Stand-in for RongCloud IMKit's HQVoiceMessageItemProvider (not served by any registry): the
   provider for high-quality voice messages. This stand-in has one kind of voice message, so it
   shows and plays VoiceMessage like VoiceMessageItemProvider (whichever is registered last is used). */
package io.rong.imkit.widget.provider;

import android.content.Context;

public class HQVoiceMessageItemProvider extends VoiceMessageItemProvider {

    public HQVoiceMessageItemProvider(Context context) {
        super(context);
    }
}
