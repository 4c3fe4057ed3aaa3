/*
 * Serializable wrapper around a single AiuiResultDTO, held as a raw type with no type argument.
 */
package ai.bradenia.speech.aiui.https.bean.result;

import java.io.Serializable;

public class AiuiResultRet implements Serializable{
    private AiuiResultDTO aiuiResult;

    public AiuiResultDTO getAiuiResult() {
        return aiuiResult;
    }

    public void setAiuiResult(AiuiResultDTO aiuiResult) {
        this.aiuiResult = aiuiResult;
    }
}
