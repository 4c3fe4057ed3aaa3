/*
 * Contract for a provisioning task: configure a listener and broadcast mode, then run it for one
 * or several results, and interrupt it to stop. EsptouchAsyncTask4 passes -1 as the expected count
 * when no count text is given.
 */
package com.cyredex.smart.networking.udp;

import java.util.List;

public interface IEsptouchTask {

    String ESPTOUCH_VERSION = "v0.3.7.1";

    boolean isCancelled();
    void setEsptouchListener(IEsptouchListener listener);
    void setPackageBroadcast(boolean broadcast);
    IEsptouchResult executeForResult() throws RuntimeException;
    void interrupt();
    List<IEsptouchResult> executeForResults(int expectTaskResultCount) throws RuntimeException;
}
