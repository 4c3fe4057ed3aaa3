/* Stand-in for RongCloud IMKit's VoiceMessageItemProvider (not served by any registry): shows a
   voice message as its length and plays or stops it on a tap (AudioPlayManager). */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

public class VoiceMessageItemProvider extends MessageItemProvider<VoiceMessage> {

    private final Context context;

    public VoiceMessageItemProvider(Context context) {
        super(VoiceMessage.class);
        this.context = context.getApplicationContext();
    }

    @Override
    public CharSequence getSummary(Context context, VoiceMessage content) {
        return "[语音] " + content.getDuration() + "\"";
    }

    @Override
    public void onItemClick(View view, VoiceMessage content, Message message) {
        Uri uri = content.getUri();
        AudioPlayManager manager = AudioPlayManager.getInstance();
        if (uri == null) {
            return;
        }
        if (manager.isPlaying() && uri.equals(manager.getPlayingUri())) {
            manager.stopPlay();
        } else {
            manager.startPlay(context, uri);
        }
    }
}
