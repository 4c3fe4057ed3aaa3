/*
 * Tests how UnderStanderManager turns the speech service's answer into a SpeechResult. Questions
 * are sent as UTF-8 bytes to a local SpeechServiceServer through SpeechApiHelper. The parsed
 * results are checked for a weather card, a single playable song, and the failure text when there
 * is no answer. The weather case also saves the result through SpeechModelController and reads it
 * back from the speech data source. Each test gets a new manager that has been initialized.
 */
package ai.bradenia.speech.aiui.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.https.api.SpeechApiHelper;
import ai.bradenia.speech.aiui.https.bean.result.AiuiResultBean;
import ai.bradenia.speech.aiui.https.bean.result.WeatherResult;
import ai.bradenia.speech.aiui.service.SpeechModelController;
import ai.bradenia.stub.SpeechServiceServer;

import android.app.Application;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.aiui.SpeechEntity;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnderStanderManagerTest {

    /** 各测试类用同一端口：SpeechApiHelper 只在第一次用时读地址 */
    static final int PORT = freePort();

    /** A free loopback port for this JVM (each test class runs in a JVM of its own). */
    public static int freePort() {
        // Binding port 0 lets the system choose a free port; try-with-resources closes the socket
        // before the number is returned, which leaves the port free for the server to bind.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            // The checked IOException is wrapped in an unchecked exception so that freePort can be
            // used to initialize a static field.
            throw new IllegalStateException(e);
        }
    }
    private static SpeechServiceServer server;
    private UnderStanderManager manager;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SpeechServiceServer(PORT);
        server.start();
        System.setProperty("smart.speech.base", "http://127.0.0.1:" + PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        RxRetrofitApp.init(app);
        manager = new UnderStanderManager();
        // A fresh manager is initialized with the application before every test, so no state
        // carries over between tests.
        manager.Initialization(app);
    }

    private SpeechResult ask(String text) {
        // blockingFirst waits on the test thread for the server's reply. isSuccess is asserted
        // first, so a failed call shows up here and not as a parse error inside getSmartResultDTO.
        AiuiResultBean bean = SpeechApiHelper.getInstance().smartSpeech(text.getBytes(StandardCharsets.UTF_8)).blockingFirst();
        assertTrue(bean.isSuccess());
        return manager.getSmartResultDTO(bean.getRet().getAiuiResult());
    }

    @Test
    public void weatherQuestionBecomesWeatherCardAndIsSaved() throws Exception {
        SpeechResult result = ask("上海今天天气怎么样");

        assertEquals("weather", result.getIntent());
        assertEquals("tts", result.getProperty());
        // resultJson holds a JSON array, and its first element deserializes into a WeatherResult.
        WeatherResult weather = new Gson().fromJson(new JSONArray(result.getResultJson()).get(0).toString(), WeatherResult.class);
        assertEquals("上海", weather.getCity());

        // The result is saved through a newly built SpeechModelController without any
        // initialization call, and the first stored row is then read back and compared field by
        // field.
        new SpeechModelController().insertData(result);
        SpeechEntity saved = DataSource.provideSpeechSource().getAllData().blockingFirst().get(0);
        assertEquals("上海今天天气怎么样", saved.getAsr());
        assertEquals("weather", saved.getIntent());
        assertEquals(result.getResultJson(), saved.getResultJson());
    }

    @Test
    public void songRequestIsOnePlayableSong() {
        SpeechResult result = ask("播放两只老虎");

        assertEquals("music", result.getProperty());
        assertEquals(1, result.getUrlList().size());
        // The single song URL points back at the local server's audio path on the shared port.
        assertEquals("http://127.0.0.1:" + PORT + "/aiui/audio/s2", result.getUrlList().get(0).getUrl());
    }

    @Test
    public void failedRequestIsShownButNotPlayed() {
        // A null answer stands for a failed request: its property is none, so nothing is played,
        // and its content is the localized failure string.
        SpeechResult result = manager.getSmartResultDTO(null);

        assertEquals("none", result.getProperty());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.speech_understand_fail), result.getContent());
    }
}
