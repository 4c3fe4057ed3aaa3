/*
 * Lazily created, process-wide holder for one AwakeClickListener. Callers register a listener with
 * the setter and read it back with the getter, and each set replaces the previous one.
 */
package ai.bradenia.speech.aiui.activity;

public class AwakeClickManager {

    private static AwakeClickManager instance;

    /**
     * Holds at most one listener and stays null until set, so the getter can return null.
     */
    private AwakeClickListener mListener;

    public static AwakeClickManager getInstance() {
        if (instance == null) {
            // The null test is repeated inside the lock so that two threads that both pass the
            // first test still construct just one instance.
            synchronized (AwakeClickManager.class) {
                if (instance == null) {
                    instance = new AwakeClickManager();
                }
            }
        }
        return instance;
    }

    public AwakeClickListener getAwakeClickListener() {
        return mListener;
    }

    public void setAwakeClickListener(AwakeClickListener listener) {
        this.mListener = listener;
    }

}
