/*
 * Shows only the latest understanding result: first the one passed in the launching intent, then
 * each result broadcast while the screen is open replaces it. Wake-up and analysis broadcasts
 * update the state line, so a new round can run while this screen stays on top.
 */
package ai.bradenia.speech.aiui.activity.modou;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.activity.adapter.SpeechAdapter;
import ai.bradenia.speech.aiui.service.SpeechAction;
import ai.bradenia.speech.aiui.speech.SpeechResult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示最近一轮的问答结果（含卡片）。在最前面时再次唤醒不开提示界面，由这里显示状态并换成新的结果。
 */
public class SpeechModouActivity extends AppCompatActivity {

    private TextView mState;
    private SpeechAdapter mAdapter;
    /**
     * The adapter's backing list; showResult keeps it at zero or one item.
     */
    private List<SpeechResult> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_activity_modou);
        mState = findViewById(R.id.speech_modou_state);
        RecyclerView recyclerView = findViewById(R.id.speech_modou_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpeechAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        // A missing extra gives null, which shows an empty list.
        showResult((SpeechResult) getIntent().getSerializableExtra(SpeechAction.EXTRA_UNDER_STANDER));

        IntentFilter filter = new IntentFilter();
        filter.addAction(SpeechAction.ACTION_WAKE_UP);
        filter.addAction(SpeechAction.ACTION_UPLOAD_ANALYSIS);
        filter.addAction(SpeechAction.ACTION_UNDER_STANDER);
        // Android 13 and later require an export flag; RECEIVER_NOT_EXPORTED accepts these
        // broadcasts only from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mSpeechReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mSpeechReceiver, filter);
        }
    }

    /**
     * Clears before adding, so the list never holds more than one result. A null result leaves it
     * empty, and the whole set is refreshed because the old row may be replaced.
     */
    private void showResult(SpeechResult result) {
        mData.clear();
        if (result != null) {
            mData.add(result);
        }
        mAdapter.notifyDataSetChanged();
    }

    private BroadcastReceiver mSpeechReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (SpeechAction.ACTION_WAKE_UP.equals(action)) {
                boolean timeOut = intent.getBooleanExtra(SpeechAction.EXTRA_WAKE_UP_TIME_OUT, false);
                mState.setText(timeOut ? R.string.speech_state_time_out : R.string.speech_state_listening);
            } else if (SpeechAction.ACTION_UPLOAD_ANALYSIS.equals(action)) {
                mState.setText(R.string.speech_state_analysis);
            } else if (SpeechAction.ACTION_UNDER_STANDER.equals(action)) {
                // The state line is emptied once a result arrives; the conversation screen shows
                // an idle text instead.
                mState.setText("");
                showResult((SpeechResult) intent.getSerializableExtra(SpeechAction.EXTRA_UNDER_STANDER));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onCreate, so it must be removed here or it leaks.
        unregisterReceiver(mSpeechReceiver);
    }
}
