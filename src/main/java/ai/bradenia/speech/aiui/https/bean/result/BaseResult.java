/*
 * Package-private, empty Serializable base that bounds AiuiResultDTO's type parameter.
 */
package ai.bradenia.speech.aiui.https.bean.result;

import java.io.Serializable;

class BaseResult implements Serializable {
}
