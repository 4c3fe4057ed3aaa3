/*
 * Plain data holder for a speech result: sid, code, iat and answer texts, a display text, intent,
 * raw result objects as Gson JsonObject and a Semantic list. The type parameter is bounded by
 * BaseResult. Three constructors fill different subsets of fields, and every field can also be set
 * afterwards.
 */
package ai.bradenia.speech.aiui.https.bean.result;

import com.google.gson.JsonObject;

import java.util.List;

public class AiuiResultDTO<T extends BaseResult> {
    private String sid;
    private String code;
    private String iatText;
    private String answerText;
    private String showText;
    private String intent;
    /**
     * Each entry stays an untyped Gson JsonObject, so whoever reads the list decides how to
     * interpret it.
     */
    private List<JsonObject> result;
    private List<Semantic> semantic;
    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public AiuiResultDTO() {
    }
    /**
     * Leaves showText, intent, result and semantic null; unlike the seven-argument form, showText
     * is not copied from answerText here.
     */
    public AiuiResultDTO(String sid, String code, String iatText, String answerText) {
        this.sid = sid;
        this.code = code;
        this.iatText = iatText;
        this.answerText = answerText;
    }

    public AiuiResultDTO(String sid, String code, String iatText, String answerText, String intent, List<JsonObject> result, List<Semantic> semantic) {
        this.sid = sid;
        this.code = code;
        this.iatText = iatText;
        this.answerText = answerText;
        this.intent = intent;
        this.result = result;
        this.semantic = semantic;
        // showText starts equal to answerText, so the display text matches the answer until
        // setShowText replaces it; answerText "Sunny" gives showText "Sunny".
        this.showText = answerText;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIatText() {
        return iatText;
    }

    public void setIatText(String iatText) {
        this.iatText = iatText;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }



    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public List<JsonObject> getResult() {
        return result;
    }

    public void setResult(List<JsonObject> result) {
        this.result = result;
    }

    public List<Semantic> getSemantic() {
        return semantic;
    }

    public void setSemantic(List<Semantic> semantic) {
        this.semantic = semantic;
    }

    @Override
    public String toString() {
        return "AiuiResultDTO{" +
                "sid='" + sid + '\'' +
                ", code='" + code + '\'' +
                ", iatText='" + iatText + '\'' +
                ", answerText='" + answerText + '\'' +
                ", showText='" + showText + '\'' +
                ", intent='" + intent + '\'' +
                ", result=" + result +
                ", semantic=" + semantic +
                '}';
    }
}
