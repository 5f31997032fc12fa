package app.ads.request;

/**
 * The device identifier details that go with an ads request.
 */
public interface IdentifierInfo {
}
