/* Stand-in for RongCloud IMKit's InternalModuleManager (not served by any registry): loads the
   kit's internal modules. The only module here is the call module (RongCallKit), which holds no
   state, so there is nothing to load. */
package io.rong.imkit.manager;

public class InternalModuleManager {

    private static final InternalModuleManager INSTANCE = new InternalModuleManager();

    public static InternalModuleManager getInstance() {
        return INSTANCE;
    }

    public void onLoaded() {
    }
}
