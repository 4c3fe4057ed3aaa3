/*
 * Exercises MusicApiClient and KugouSsoApi against one local MusicServiceServer shared by the
 * whole class. The server's address is written to the smart.music.base property before any client
 * is built, and MusicApiClient.baseUrl() is used to reach the server directly. Every client call
 * is callback-based, so await turns it into a blocking result, and data also requires status 1 and
 * unwraps the data object. signIn gives each sign-in test its own mobile number so users do not
 * mix on the shared server.
 */
package com.zaltatro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;
import com.zaltatro.stub.MusicServiceServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicApiClientTest {

    private static final String APP_ID = "YOUR_IOT_APP_ID";
    private static final String APP_KEY = "YOUR_IOT_APP_KEY";
    private static MusicServiceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server choose a free port, which getPort reads back.
        server = new MusicServiceServer(0);
        server.start();
        System.setProperty("smart.music.base", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** onSuccess 的应答，或 onFail 的文字 */
    private static Object await(Consumer<IKGMusicHttpResp> request) throws Exception {
        // Callers tell success from failure by the result's type. get waits at most 10 seconds and
        // throws a TimeoutException if neither callback runs.
        CompletableFuture<Object> result = new CompletableFuture<>();
        request.accept(new IKGMusicHttpResp() {
            @Override
            public void onSuccess(JSONObject response) {
                result.complete(response);
            }

            @Override
            public void onFail(String error) {
                result.complete(error);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    private static JSONObject data(Consumer<IKGMusicHttpResp> request) throws Exception {
        // A failure callback yields a String, so this cast throws a ClassCastException instead of
        // giving an assertion message. The whole response serves as the message when status is not
        // 1.
        JSONObject response = (JSONObject) await(request);
        assertEquals(response.toString(), 1, response.getInt("status"));
        return response.getJSONObject("data");
    }

    private static KugouSsoApi signIn(String mobile) throws Exception {
        // The first client has an empty user id and token. It requests a code, then signs in with
        // the code the server issued for that number; a second client is then built from the
        // returned userid and token.
        KugouSsoApi api = new KugouSsoApi(APP_ID, APP_KEY, "7", "", "");
        data(r -> api.sendMobileCode(mobile, r));
        JSONObject user = data(r -> api.loginByVerifyCode(mobile, server.codeFor(mobile), null, null, r));
        return new KugouSsoApi(APP_ID, APP_KEY, "7", user.getString("userid"), user.getString("token"));
    }

    @Test
    public void serverAcceptsTheClientsSignatureAndRefusesATamperedRequest() throws Exception {
        MusicApiClient api = new MusicApiClient(APP_ID, APP_KEY, "7", "", "");
        // Rank id 1, rank type 0, page 1, page size 3 must return three songs, which shows the
        // server accepted the client's signature.
        assertEquals(3, data(r -> api.requestRankSongs(1, 0, 1, 3, r)).getJSONArray("info").length());

        // The parameters are signed with page 1, then page is changed to 2, so the signature no
        // longer matches the body and the server must answer 403.
        HashMap<String, String> params = api.buildUserParams();
        params.put("rankid", "1");
        params.put("page", "1");
        params.put("signature", api.signDefault(params));
        params.put("page", "2");
        // Sent through a bare OkHttpClient so the altered map goes out unchanged, carrying the
        // client's own headers.
        Request request = new Request.Builder().url(MusicApiClient.baseUrl() + "/v1/rank/song")
                .headers(api.buildHeaders(params))
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params)))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(403, response.code());
        }

        // A client signing with a different key is refused. Its callback gets onFail, which shows
        // up here as a String result.
        MusicApiClient wrongKey = new MusicApiClient(APP_ID, "another-key", "7", "", "");
        assertTrue(await(r -> wrongKey.requestRankList(r)) instanceof String);
    }

    @Test
    public void signInTakesOnlyTheIssuedCodeAndSwitchesTheClientToTheUser() throws Exception {
        KugouSsoApi api = new KugouSsoApi(APP_ID, APP_KEY, "7", "", "");
        data(r -> api.sendMobileCode("13800000001", r));
        String code = server.codeFor("13800000001");
        // Picks a code that always differs from the issued one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        JSONObject refused = (JSONObject) await(r -> api.loginByVerifyCode("13800000001", wrong, null, null, r));
        // A wrong code still arrives through onSuccess but with status 0, so await is used
        // directly rather than data.
        assertEquals(0, refused.getInt("status"));

        JSONObject user = data(r -> api.loginByVerifyCode("13800000001", code, null, null, r));
        // The client's token may change after the login callback has returned, so the test polls
        // up to 5 seconds, every 20 ms, until it matches.
        long deadline = System.currentTimeMillis() + 5000;
        while (!user.getString("token").equals(api.getToken()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(user.getString("userid"), api.getUserId());
        assertEquals(1, data(r -> api.requestCloudList(r)).getJSONArray("info").length());
    }

    @Test
    public void rankSongsArePaged() throws Exception {
        MusicApiClient api = new MusicApiClient(APP_ID, APP_KEY, "7", "", "");
        JSONObject rank = data(r -> api.requestRankList(r)).getJSONArray("info").getJSONObject(0);
        int rankId = rank.getInt("rankid");
        int rankType = rank.getInt("ranktype");
        // Pages 1 and 3 at 3 per page: of 7 songs, the last page holds only the seventh, and its
        // first hash differs from the first song on page 1.
        JSONObject first = data(r -> api.requestRankSongs(rankId, rankType, 1, 3, r));
        JSONObject last = data(r -> api.requestRankSongs(rankId, rankType, 3, 3, r));
        assertEquals(7, last.getInt("total"));
        assertEquals(1, last.getJSONArray("info").length());
        assertNotEquals(first.getJSONArray("info").getJSONObject(0).getString("hash"),
                last.getJSONArray("info").getJSONObject(0).getString("hash"));
    }

    @Test
    public void searchFindsByKeywordAndFetchesTheLyric() throws Exception {
        KugouSsoApi api = new KugouSsoApi(APP_ID, APP_KEY, "7", "", "");
        JSONArray songs = data(r -> api.searchSong("twinkle", 1, 10, r)).getJSONArray("info");
        assertEquals(1, songs.length());
        assertEquals(1, data(r -> api.searchAlbum("经典", 1, 10, r)).getJSONArray("info").length());

        String hash = data(r -> api.searchSong("小星星", 1, 10, r)).getJSONArray("info").getJSONObject(0).getString("hash");
        // The hash taken from the preceding search is passed to requestLyric, so the lyric lookup
        // depends on that search result.
        String lyric = data(r -> api.requestLyric("小星星", 70, hash, r)).getString("content");
        assertTrue(lyric, lyric.contains("一闪一闪亮晶晶"));
    }

    @Test
    public void privilegesAnswerNotPaid() throws Exception {
        // A freshly signed-in user has is_vip 0, and the resource privilege for hash ABC reports
        // paid 0.
        KugouSsoApi api = signIn("13800000002");
        assertEquals(0, data(r -> api.getPrivilege(r)).getInt("is_vip"));
        JSONObject resource = data(r -> api.getResourcePrivilege(new ArrayList<>(Collections.singletonList("ABC")), r))
                .getJSONArray("info").getJSONObject(0);
        assertEquals(0, resource.getInt("paid"));
    }

    @Test
    public void cancellingACollectedSongRemovesItFromTheCloudList() throws Exception {
        // A separate mobile number keeps this user's collection apart from other tests on the
        // shared server.
        KugouSsoApi api = signIn("13800000003");
        data(r -> api.collectSong("两只老虎", "HASH-A", r));
        data(r -> api.collectSong("小星星", "HASH-B", r));
        data(r -> api.cancelCollectSong("HASH-A", r));
        // Two songs collected and HASH-A cancelled should leave only HASH-B in the list.
        JSONArray files = data(r -> api.requestCloudListAllFile(2, 0, 1, 10, r)).getJSONArray("info");
        assertEquals(1, files.length());
        assertEquals("HASH-B", files.getJSONObject(0).getString("hash"));
    }
}
