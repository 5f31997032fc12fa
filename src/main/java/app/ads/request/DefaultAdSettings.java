/*
 * Holds mutable ad settings changed only through setters, starting from -1 for priority, ratio and
 * maxCount, enabled true and paused false. Equality and hash code are computed by reflection over
 * every field, so both change whenever a setter runs.
 */
package app.ads.request;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.util.List;
import java.util.Set;

import settings.AdSettings;

public final class DefaultAdSettings implements AdSettings {

    private int priority = -1;

    private double ratio = -1.0;

    private List entries = null;

    private boolean enabled = true;
    private boolean ignoreErrors = false;
    private boolean paused = false;

    private int maxCount = -1;

    private Set flags;

    @Override
    public void setEntries(List entries) {
        // The list is stored by reference, so later changes made through the caller's list also
        // change what equals and hashCode return.
        this.entries = entries;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setFlags(Set flags) {
        this.flags = flags;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument returns false without comparing fields.
        return obj == null ? false : EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
