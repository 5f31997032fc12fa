/*
 * Middle level of the playback flag chain, adding ended, seeking, buffering and live flags to the
 * parent's visible flag, each with a plain getter and setter.
 */
package playback;

public class PlaybackStateExtended extends PlaybackStateBase {

    private boolean ended;
    private boolean seeking;
    private boolean buffering;
    private boolean live;

    @Override
    public void reset() {
        // super.reset runs first, so one reset call clears visible as well as the four flags here;
        // the subclass chains to this method the same way.
        super.reset();
        setSeeking(false);
        setBuffering(false);
        setLive(false);
        setEnded(false);
    }

    public boolean getEnded() {
        return ended;
    }

    public boolean getSeeking() {
        return seeking;
    }

    public boolean getBuffering() {
        return buffering;
    }

    public boolean getLive() {
        return live;
    }

    public void setEnded(final boolean ended) {
        this.ended = ended;
    }

    public void setSeeking(final boolean seeking) {
        this.seeking = seeking;
    }

    public void setBuffering(final boolean buffering) {
        this.buffering = buffering;
    }

    public void setLive(final boolean live) {
        this.live = live;
    }
}
