/*
 * Top of a three-level chain of mutable playback flags, adding started and finished; reset clears
 * the inherited flags through super, then clears finished.
 */
package playback;

public class PlaybackState extends PlaybackStateExtended {

    private boolean started;
    private boolean finished;

    @Override
    public void reset() {
        super.reset();
        setFinished(false);
    }

    public boolean getStarted() {
        return started;
    }

    public boolean getFinished() {
        return finished;
    }

    public void setStarted(final boolean started) {
        this.started = started;
    }

    public void setFinished(final boolean finished) {
        this.finished = finished;
    }
}
