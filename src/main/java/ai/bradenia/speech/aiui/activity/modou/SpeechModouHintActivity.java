/*
 * Listens for the speech service's broadcasts while the hint screen is up. Analysis updates the
 * state line, a wake-up timeout closes the screen, and an understanding result is passed to
 * SpeechModouActivity before this screen finishes.
 */
package ai.bradenia.speech.aiui.activity.modou;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.service.SpeechAction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 唤醒后的提示界面：列出可以说的话。理解完成后转到 SpeechModouActivity 显示结果；等说话超时或点一下界面就关闭。
 */
public class SpeechModouHintActivity extends AppCompatActivity {

    private TextView mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_activity_modou_hint);
        mState = findViewById(R.id.speech_modou_hint_state);
        // 提示列表不接收触摸，点在列表上也落到根布局
        findViewById(R.id.speech_modou_hint_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the root ends the screen; the receiver is then removed in onDestroy.
                finish();
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(SpeechAction.ACTION_WAKE_UP);
        filter.addAction(SpeechAction.ACTION_UPLOAD_ANALYSIS);
        filter.addAction(SpeechAction.ACTION_UNDER_STANDER);
        // From API 33 the export flag is required; not exported means only this app's broadcasts
        // are delivered.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mSpeechReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mSpeechReceiver, filter);
        }
    }

    private BroadcastReceiver mSpeechReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (SpeechAction.ACTION_WAKE_UP.equals(action)) {
                // A plain wake-up is ignored here because the screen already shows the hints; only
                // the timeout variant closes it.
                if (intent.getBooleanExtra(SpeechAction.EXTRA_WAKE_UP_TIME_OUT, false)) {
                    finish();
                }
            } else if (SpeechAction.ACTION_UPLOAD_ANALYSIS.equals(action)) {
                mState.setText(R.string.speech_state_analysis);
            } else if (SpeechAction.ACTION_UNDER_STANDER.equals(action)) {
                Intent result = new Intent(SpeechModouHintActivity.this, SpeechModouActivity.class);
                // The result extra is passed on unchanged, null included, so SpeechModouActivity
                // decides how to show it.
                result.putExtra(SpeechAction.EXTRA_UNDER_STANDER, intent.getSerializableExtra(SpeechAction.EXTRA_UNDER_STANDER));
                startActivity(result);
                // Finishing after starting the result screen leaves only one of the two on the
                // back stack.
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSpeechReceiver);
    }
}
