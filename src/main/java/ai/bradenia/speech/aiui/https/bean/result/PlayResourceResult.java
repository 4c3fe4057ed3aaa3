/*
 * BaseResult subtype holding a resource id, URL and title, with no accessors.
 */
package ai.bradenia.speech.aiui.https.bean.result;

public class PlayResourceResult extends BaseResult {
    private String resourceId;
    private String url;
    private String title;

}
