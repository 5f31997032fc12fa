// Stand-in for Kaltura PlayKit's player interface (com.kaltura.playkit), which no registry here
// serves: only the members the app's request adapter uses.
package com.kaltura.playkit;

public interface Player {

    Settings getSettings();

    String getSessionId();

    interface Settings {

        Settings setContentRequestAdapter(PKRequestParams.Adapter contentRequestAdapter);
    }
}
