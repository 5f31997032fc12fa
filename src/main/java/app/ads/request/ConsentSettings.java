package app.ads.request;

/**
 * The user's consent choices that go with an ads request.
 */
public interface ConsentSettings {
}
