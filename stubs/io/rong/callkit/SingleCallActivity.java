/* Stand-in for RongCloud CallKit's single call screen (not served by any registry). There is no
   call cloud and no media here, so a call can ring but never connect: an outgoing call ends with
   "no answer" after the ring time or when hung up; an incoming one ends when hung up, when the ring
   time passes, or when accepted (the inviter can't be reached). Without an IM connection the call
   ends at once. The screen closes a second after the call ends. Needs a manifest entry. */
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.RongCallSession;
import io.rong.imlib.RongIMClient;

public class SingleCallActivity extends BaseCallActivity {

    private static final String EXTRA_SESSION = "callSession";
    private static final String EXTRA_INCOMING = "incoming";
    private static final long RING_TIME_MS = 30_000;
    private static final long CLOSE_DELAY_MS = 1_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView status;
    private boolean ended;

    static Intent intent(Context context, RongCallSession session, boolean incoming) {
        Intent intent = new Intent(context, SingleCallActivity.class);
        intent.putExtra(EXTRA_SESSION, session);
        intent.putExtra(EXTRA_INCOMING, incoming);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongCallSession session = getIntent().getParcelableExtra(EXTRA_SESSION);
        boolean incoming = getIntent().getBooleanExtra(EXTRA_INCOMING, false);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        layout.addView(status);
        if (incoming) {
            Button accept = new Button(this);
            accept.setText("接听");
            accept.setOnClickListener(v -> end("通话无法接通"));
            layout.addView(accept);
        }
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> end("通话已结束"));
        layout.addView(hangUp);
        setContentView(layout);

        if (session == null) {
            finish();
            return;
        }
        if (RongIMClient.getInstance().getCurrentConnectionStatus()
                != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            end("未连接，无法通话");
            return;
        }
        String kind = session.isMonitor() ? "监控" : session.isVideo() ? "视频通话" : "语音通话";
        if (incoming) {
            status.setText(session.getInviterUserId() + " 邀请你" + kind);
            handler.postDelayed(() -> end("未接听"), RING_TIME_MS);
        } else {
            status.setText("正在呼叫 " + session.getTargetId() + "（" + kind + "）");
            handler.postDelayed(() -> end("对方无应答"), RING_TIME_MS);
        }
    }

    private void end(String reason) {
        if (ended) {
            return;
        }
        ended = true;
        handler.removeCallbacksAndMessages(null);
        status.setText(reason);
        handler.postDelayed(this::finish, CLOSE_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
