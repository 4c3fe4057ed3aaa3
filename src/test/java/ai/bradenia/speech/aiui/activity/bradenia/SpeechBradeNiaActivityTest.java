/*
 * Opens the speech activity as if it had been woken up, feeds it one understood turn through the
 * broadcast the speech service uses, and checks the screen afterwards. The state label should move
 * from listening to idle. The last list row should show the answer block with a weather card built
 * from the result's JSON.
 */
package ai.bradenia.speech.aiui.activity.bradenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.service.SpeechAction;
import ai.bradenia.speech.aiui.speech.SpeechResult;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.common.utils.RxRetrofitApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechBradeNiaActivityTest {

    @Test
    public void understoodTurnIsShownWithItsCard() {
        Application app = RuntimeEnvironment.getApplication();
        RxRetrofitApp.init(app);
        // The wake-up extra is what puts the activity in the listening state that the next
        // assertion checks.
        SpeechBradeNiaActivity activity = Robolectric.buildActivity(SpeechBradeNiaActivity.class,
                new Intent(app, SpeechBradeNiaActivity.class).putExtra(SpeechAction.EXTRA_WAKE_UP, true)).setup().get();
        TextView state = activity.findViewById(R.id.speech_bradenia_state);
        assertEquals(app.getString(R.string.speech_state_listening), state.getText().toString());

        SpeechResult result = new SpeechResult();
        result.setAsr("广州天气怎么样");
        result.setContent("广州今天小雨");
        result.setIntent("weather");
        // The card reads the first element of this array; city and temp are the fields asserted
        // below, with temp given as the number 20 and expected on screen as the text 20.
        result.setResultJson("[{\"city\":\"广州\",\"temp\":20,\"tempHigh\":\"23℃\",\"tempLow\":\"18℃\"}]");
        app.sendBroadcast(new Intent(SpeechAction.ACTION_UNDER_STANDER).putExtra(SpeechAction.EXTRA_UNDER_STANDER, result));
        // The broadcast is delivered through the main looper, so idling the looper makes the
        // receiver run before the list is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.speech_bradenia_list);
        // A RecyclerView creates no view holders until it is measured and laid out; the fixed 1080
        // by 1920 pixel size gives it space to lay out rows, so a holder can be looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(app.getString(R.string.speech_state_idle), state.getText().toString());
        // 保存的对话记录在前，本轮在最后一行
        View last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        // the answer and its card sit in the answer block
        assertTrue(last.findViewById(R.id.speech_bradenia_item_layout_nlp).getHeight() > 0);
        TextView city = last.findViewById(R.id.bradenia_item_weather_city);
        assertEquals("广州", city.getText().toString());
        TextView temp = last.findViewById(R.id.bradenia_item_weather_temp);
        assertEquals("20", temp.getText().toString());
    }
}
