/*
 * Android Service that creates a SpeechManager in onCreate, gives its binder to clients in onBind
 * and releases it in onDestroy; onCreate runs before onBind, so mManager is set by then.
 */
package ai.bradenia.speech.aiui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SmartSpeechService extends Service {

    private SpeechManager mManager;


    @Override
    public IBinder onBind(Intent intent) {
        return mManager.getSpeechBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mManager = new SpeechManager();
        mManager.initialization(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mManager.onDestroy();
    }
}
