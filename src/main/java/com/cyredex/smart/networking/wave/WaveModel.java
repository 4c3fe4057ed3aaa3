/*
 * Sends Wi-Fi credentials as sound: initialization builds a tone table and registers a UTF-8
 * string encoder, then play encodes the SSID and password and plays them through a VoicePlayer
 * after mixing in an asset sound. initialization must run before play, which uses the player and
 * context it sets. setRate changes the tones only if called before initialization.
 */
package com.cyredex.smart.networking.wave;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import voice.StringEncoder;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class WaveModel {

    private String TAG = WaveModel.class.getSimpleName();

    private VoicePlayer player;
    private Context mContext;

    /**
     * Base of the tone table, read only in initialization.
     */
    private int baseFreq = 4000;//声波频率

    static {
        // The voice classes depend on this native library, which is loaded once when the class is
        // first used.
        System.loadLibrary("voiceRecog");
    }

    public WaveModel() {
    }

    public void initialization(Context context){
        mContext = context;
        int[] freqs = new int[19];
        // 19 tones spaced 150 Hz apart; with the default base they run from 4000 to 6700 Hz.
        for (int i = 0, n = freqs.length; i < n; i++) {
            freqs[i] = baseFreq + i * 150;
        }
        player = new VoicePlayer();
        // The player is replaced on every initialization call, so a player started earlier is no
        // longer reachable by stopPlayer.
        player.setFreqs(freqs);

        //注册一个字符串编码器，可根据需求编写自己的编码器，返回对应的字节数组，其他的均采用utf8编码
        DataEncoder.setStringEncoder(new StringEncoder() {
            @Override
            public byte[] string2Bytes(String string) {
                try {
                    return string.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public String bytes2String(byte[] bytes, int start, int end) {
                try {
                    return new String(bytes, start, end, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    public void play(byte[] ssid, byte[] password) {
        player.mixAssetWav(mContext.getAssets(), "xiu.wav", 0.2f, 1000);
        // The byte arrays are decoded with the platform default charset, then turned back into
        // bytes by the encoder registered in initialization.
        player.play(DataEncoder.encodeSSIDWiFi(new String(ssid), new String(password)),
                20,
                5000
        );
    }

    public void stopPlayer(){
        try {
            if(player != null){
                player.stop();
            }
        } catch (Exception e) {
            if(!player.isStopped()){
                player.stop();
            }

            Log.e(TAG, "stopPlayer: ", e);
        }

    }

    public void setRate(int baseFreq){
        this.baseFreq = baseFreq;
    }
}
