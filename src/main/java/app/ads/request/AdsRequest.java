/*
 * An abstract, package-private holder for the settings of one ads request. Each getter returns one
 * setting, and subclasses decide where each value comes from. The boxed Boolean, Integer and Float
 * return types allow null, which a primitive would not. The ImmutableMap and ImmutableList return
 * types are raw, so callers get Object keys, values and elements.
 */
package app.ads.request;

import com.google.ads.interactivemedia.v3.internal.MarketAppInfo;
import com.google.ads.interactivemedia.v3.internal.VideoContinuousPlay;
import com.google.ads.interactivemedia.v3.internal.VideoPlayActivation;
import com.google.ads.interactivemedia.v3.internal.VideoPlayMuted;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import settings.StreamSettings;

/**
 * The values of one ads request, read through these getters.
 */
abstract class AdsRequest {
    public abstract String getAdTagUrl();
    /**
     * A raw map, so each key and value comes out as an Object and must be cast by the caller.
     */
    public abstract ImmutableMap getAdTagParameters();
    public abstract String getAdsResponse();
    public abstract String getApiKey();
    public abstract String getAssetKey();
    public abstract String getAuthToken();
    public abstract ImmutableMap getCompanionSlots();
    /**
     * A boxed Float, so a caller that unboxes a null throws a NullPointerException.
     */
    public abstract Float getContentDuration();
    /**
     * A raw list, so its elements come out untyped.
     */
    public abstract ImmutableList getContentKeywords();
    public abstract String getContentTitle();
    public abstract String getContentUrl();
    public abstract String getContentSourceId();
    public abstract ConsentSettings getConsentSettings();
    /**
     * The only getter without public, so only code in app.ads.request can call it.
     */
    abstract String getCustomAssetKey();
    public abstract String getEnv();
    public abstract ImmutableList getEspSignals();
    public abstract ImmutableMap getExtraParameters();
    public abstract String getFormat();
    public abstract IdentifierInfo getIdentifierInfo();
    /**
     * Unboxing to a plain boolean throws when this returns null, so callers should check for null
     * first.
     */
    public abstract Boolean getIsTv();
    public abstract Integer getLinearAdSlotWidth();
    public abstract Integer getLinearAdSlotHeight();
    public abstract String getLiveStreamEventId();
    public abstract Float getLiveStreamPrefetchSeconds();
    public abstract MarketAppInfo getMarketAppInfo();
    public abstract String getMsParameter();
    public abstract String getNetwork();
    public abstract String getNetworkCode();
    public abstract String getOAuthToken();
    public abstract Boolean getOmidAdSessionsOnStartedOnly();
    public abstract String getProjectNumber();
    public abstract String getRegion();
    /**
     * Returns the stream settings object as one value, not as separate fields.
     */
    public abstract StreamSettings getSettings();
    public abstract Boolean getSupportsExternalNavigation();
    public abstract Boolean getSupportsIconClickFallback();
    public abstract Boolean getSupportsNativeNetworking();
    public abstract String getStreamActivityMonitorId();
    public abstract Boolean getSupportsResizing();
    public abstract Boolean getUseQAStreamBaseUrl();
    public abstract Boolean getUsesCustomVideoPlayback();
    public abstract Float getVastLoadTimeout();
    public abstract String getVideoId();
    /**
     * These three return IMA SDK types, so the request carries the player's activation,
     * continuous-play and muted choices as those types.
     */
    public abstract VideoPlayActivation getVideoPlayActivation();
    public abstract VideoContinuousPlay getVideoContinuousPlay();
    public abstract VideoPlayMuted getVideoPlayMuted();
}
