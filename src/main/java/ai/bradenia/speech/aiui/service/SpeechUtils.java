package ai.bradenia.speech.aiui.service;

public class SpeechUtils {

    public static final int TYPE_NONE = -1;
    public static final int TYPE_BRADENIA = 0;
    public static final int TYPE_MODOU = 1;

    /**
     * Never assigned here, so it stays TYPE_BRADENIA (0) by default.
     */
    private static int mType;

    public static int getType() {
        return mType;
    }

    public static boolean isInsertData() {//是否写入数据库
        return mType == TYPE_BRADENIA;
    }

}
