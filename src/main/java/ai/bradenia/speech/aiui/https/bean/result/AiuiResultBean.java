/*
 * Top-level response of the speech API. Its fields have no setters and are filled from JSON; check
 * isSuccess before reading ret.
 */
package ai.bradenia.speech.aiui.https.bean.result;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 语音接口的应答：code 为 "200" 时 ret 里带一次识别与理解的结果。
 */
public class AiuiResultBean implements Serializable {
    private String code;
    private String msg;
    private AiuiResultRet ret;

    public AiuiResultRet getRet() {
        return ret;
    }

    public boolean isSuccess() {
        // A null code, or a 200 without ret, both count as failure.
        return TextUtils.equals(code, "200") && ret != null;
    }

    @Override
    public String toString() {
        return "AiuiResultBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", aiuiResult=" + (ret != null ? ret.getAiuiResult() : null) +
                '}';
    }
}
