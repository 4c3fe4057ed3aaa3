/*
 * Builds a conversation view from stored history plus live results. loadHistory fills mData from
 * the speech data source, and a broadcast receiver appends each new understanding result and shows
 * wake-up and analysis state. A SpeechModel is set up with a connect callback that starts
 * understanding unless a wake-up already did, and the mic button starts another round on demand.
 * onDestroy releases the receiver, the pending load and the model.
 */
package ai.bradenia.speech.aiui.activity.bradenia;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.activity.adapter.SpeechAdapter;
import ai.bradenia.speech.aiui.itf.OnServiceNotifyListener;
import ai.bradenia.speech.aiui.service.SpeechAction;
import ai.bradenia.speech.aiui.service.SpeechModel;
import ai.bradenia.speech.aiui.speech.SpeechResult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.aiui.SpeechEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音助手对话界面：显示保存的对话记录和本次的每一轮问答（含卡片），下方是状态和麦克风。
 * 由唤醒打开时（wake_up 为 true）已在收音；点击打开时连上语音服务后开始收音。
 */
public class SpeechBradeNiaActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private TextView mState;
    private SpeechAdapter mAdapter;
    /**
     * Shared with SpeechAdapter as its backing list, so every change here must be followed by a
     * notify call on mAdapter.
     */
    private List<SpeechResult> mData = new ArrayList<>();
    private SpeechModel mSpeechModel;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * True when the launching intent says a wake-up already started listening; the connect
     * callback reads it so that it does not start a second understanding.
     */
    private boolean mWakeUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_activity_bradenia);
        mRecyclerView = findViewById(R.id.speech_bradenia_list);
        mState = findViewById(R.id.speech_bradenia_state);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpeechAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);

        mWakeUp = getIntent().getBooleanExtra(SpeechAction.EXTRA_WAKE_UP, false);
        if (mWakeUp) {
            mState.setText(R.string.speech_state_listening);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(SpeechAction.ACTION_WAKE_UP);
        filter.addAction(SpeechAction.ACTION_UPLOAD_ANALYSIS);
        filter.addAction(SpeechAction.ACTION_UNDER_STANDER);
        // From API 33 a dynamic receiver must declare its export flag; RECEIVER_NOT_EXPORTED lets
        // only this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mSpeechReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mSpeechReceiver, filter);
        }

        mSpeechModel = new SpeechModel();
        mSpeechModel.setOnServiceNotifyListener(new OnServiceNotifyListener() {
            @Override
            public void onServiceConnect() {
                if (!mWakeUp) {
                    mSpeechModel.understanding();
                }
            }
        });
        mSpeechModel.setupModel(this);
        findViewById(R.id.speech_bradenia_mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpeechModel.understanding();
            }
        });

        loadHistory();
    }

    /**
     * 记录按 _id 倒序取出（最多 100 条），翻转后放在本次对话之前
     */
    private void loadHistory() {
        // firstElement takes the first emission of the query and ends the stream, so later
        // database changes do not reload the list. The query runs on the io scheduler and its
        // result is handled on the main thread; errors are only printed.
        mCompositeDisposable.add(DataSource.provideSpeechSource().getAllData()
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entities -> {
                    List<SpeechResult> history = new ArrayList<>();
                    for (SpeechEntity entity : entities) {
                        // Example: entities with _id 9, 8, 7 end up in history as 7, 8, 9, with
                        // the oldest at the top.
                        history.add(0, toSpeechResult(entity));
                    }
                    // Results that arrived by broadcast while the query ran stay after the
                    // history; a full dataset notify is used because every existing item shifts.
                    mData.addAll(0, history);
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(mData.size() - 1);
                }, Throwable::printStackTrace));
    }

    /**
     * Copies the stored fields of one record into a SpeechResult; urlList is not set, so it stays
     * the empty list from the field initializer.
     */
    private SpeechResult toSpeechResult(SpeechEntity entity) {
        SpeechResult result = new SpeechResult();
        result.setProperty(entity.getProperty());
        result.setAsr(entity.getAsr());
        result.setResourceId(entity.getResourceId());
        result.setContent(entity.getContent());
        result.setContentTitle(entity.getContentTitle());
        result.setContentAnswer(entity.getContentAnswer());
        result.setImg(entity.getImg());
        result.setIntent(entity.getIntent());
        result.setResultJson(entity.getResultJson());
        return result;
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
                // A missing result still resets the state to idle but adds no row; a present one
                // is appended and scrolled into view.
                SpeechResult result = (SpeechResult) intent.getSerializableExtra(SpeechAction.EXTRA_UNDER_STANDER);
                mState.setText(R.string.speech_state_idle);
                if (result != null) {
                    mData.add(result);
                    mAdapter.notifyItemInserted(mData.size() - 1);
                    mRecyclerView.scrollToPosition(mData.size() - 1);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSpeechReceiver);
        // Drops a history load that is still running, so its subscriber never writes into a
        // destroyed screen.
        mCompositeDisposable.clear();
        mSpeechModel.unsetupModel();
    }
}
