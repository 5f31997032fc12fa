/*
 * Root of the playback flag chain, holding one visible flag that reset sets to false.
 */
package playback;

public class PlaybackStateBase {

    private boolean visible;

    public boolean getVisible() {
        return visible;
    }

    public void reset() {
        setVisible(false);
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
}
