// Stand-in for Kaltura PlayKit's player settings (com.kaltura.playkit), which no registry here
// serves: keeps the content request adapter set on it.
package com.kaltura.playkit;

public class PlayerSettings implements Player.Settings {

    private PKRequestParams.Adapter contentRequestAdapter;

    @Override
    public Player.Settings setContentRequestAdapter(PKRequestParams.Adapter contentRequestAdapter) {
        this.contentRequestAdapter = contentRequestAdapter;
        return this;
    }

    public PKRequestParams.Adapter getContentRequestAdapter() {
        return contentRequestAdapter;
    }
}
