package settings;

/**
 * Settings of the stream that an ads request is made for.
 */
public interface StreamSettings {
}
