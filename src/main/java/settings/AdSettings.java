package settings;

import java.util.List;
import java.util.Set;

/**
 * Settings that shape how ads are requested and played.
 */
public interface AdSettings {

    void setEntries(List entries);

    void setEnabled(boolean enabled);

    void setFlags(Set flags);

    void setPriority(int priority);

    void setRatio(double ratio);

    void setPaused(boolean paused);
}
