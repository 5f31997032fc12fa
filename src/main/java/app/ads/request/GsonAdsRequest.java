/*
 * Holds one ads request as 45 final values that the constructor takes once and the getters hand
 * back unchanged, overriding the accessors AdsRequest declares. Equality is value based: equals
 * compares each field with the matching getter of any AdsRequest, hashCode folds the same 45
 * fields in declaration order, and toString prints them all in that order. A new field has to be
 * added to the constructor, a getter, equals, hashCode and toString together, or equals and
 * hashCode can disagree and printed output can leave values out.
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
 * Final and package-private, so instances come only from code in app.ads.request through the
 * constructor below. With no setters, a request's fields cannot be reassigned after construction,
 * but the objects they point to are stored as passed.
 */
final class GsonAdsRequest extends AdsRequest {
  private final String adTagUrl;
  /**
   * ImmutableMap and ImmutableList mean these collections cannot be changed through these
   * references. They are raw types, so nothing checks key, value or element types at compile time.
   */
  private final ImmutableMap adTagParameters;
  private final String adsResponse;
  private final String apiKey;
  private final String assetKey;
  private final String authToken;
  private final ImmutableMap companionSlots;
  /**
   * Numbers and flags use boxed types so null can mark a value that was not given. A caller that
   * unboxes a getter result into float, int or boolean gets a NullPointerException when it is
   * null.
   */
  private final Float contentDuration;
  private final ImmutableList contentKeywords;
  private final String contentTitle;
  private final String contentUrl;
  private final String contentSourceId;
  /**
   * Compared, hashed and printed through ConsentSettings' own equals, hashCode and toString, so it
   * counts toward request equality only as far as that class defines it.
   */
  private final ConsentSettings consentSettings;
  private final String customAssetKey;
  private final String env;
  private final ImmutableList espSignals;
  private final ImmutableMap extraParameters;
  private final String format;
  private final IdentifierInfo identifierInfo;
  private final Boolean isTv;
  private final Integer linearAdSlotWidth;
  private final Integer linearAdSlotHeight;
  private final String liveStreamEventId;
  private final Float liveStreamPrefetchSeconds;
  private final MarketAppInfo marketAppInfo;
  private final String msParameter;
  private final String network;
  private final String networkCode;
  private final String oAuthToken;
  private final Boolean omidAdSessionsOnStartedOnly;
  /**
   * Kept as a String, so equality is textual: "012" and "12" make two different requests.
   */
  private final String projectNumber;
  private final String region;
  private final StreamSettings settings;
  private final Boolean supportsExternalNavigation;
  private final Boolean supportsIconClickFallback;
  private final Boolean supportsNativeNetworking;
  private final String streamActivityMonitorId;
  private final Boolean supportsResizing;
  private final Boolean useQAStreamBaseUrl;
  private final Boolean usesCustomVideoPlayback;
  private final Float vastLoadTimeout;
  private final String videoId;
  private final VideoPlayActivation videoPlayActivation;
  private final VideoContinuousPlay videoContinuousPlay;
  private final VideoPlayMuted videoPlayMuted;

  /**
   * Parameters follow the field order exactly. Many neighbours share a type (String, Boolean,
   * Float, ImmutableMap), so swapping two of them still compiles but stores the values in the wrong
   * fields. Values are kept as passed, with no null checks and no validation.
   */
  GsonAdsRequest(String adTagUrl, ImmutableMap adTagParameters, String adsResponse,
      String apiKey, String assetKey, String authToken, ImmutableMap companionSlots,
      Float contentDuration, ImmutableList contentKeywords, String contentTitle,
      String contentUrl, String contentSourceId, ConsentSettings consentSettings, String customAssetKey,
      String env, ImmutableList espSignals, ImmutableMap extraParameters, String format, IdentifierInfo identifierInfo,
      Boolean isTv, Integer linearAdSlotWidth, Integer linearAdSlotHeight, String liveStreamEventId,
      Float liveStreamPrefetchSeconds, MarketAppInfo marketAppInfo, String msParameter, String network,
      String networkCode, String oAuthToken, Boolean omidAdSessionsOnStartedOnly,
      String projectNumber, String region, StreamSettings settings,
      Boolean supportsExternalNavigation, Boolean supportsIconClickFallback,
      Boolean supportsNativeNetworking, String streamActivityMonitorId, Boolean supportsResizing,
      Boolean useQAStreamBaseUrl, Boolean usesCustomVideoPlayback, Float vastLoadTimeout,
      String videoId, VideoPlayActivation videoPlayActivation, VideoContinuousPlay videoContinuousPlay, VideoPlayMuted videoPlayMuted) {
    this.adTagUrl = adTagUrl;
    this.adTagParameters = adTagParameters;
    this.adsResponse = adsResponse;
    this.apiKey = apiKey;
    this.assetKey = assetKey;
    this.authToken = authToken;
    this.companionSlots = companionSlots;
    this.contentDuration = contentDuration;
    this.contentKeywords = contentKeywords;
    this.contentTitle = contentTitle;
    this.contentUrl = contentUrl;
    this.contentSourceId = contentSourceId;
    this.consentSettings = consentSettings;
    this.customAssetKey = customAssetKey;
    this.env = env;
    this.espSignals = espSignals;
    this.extraParameters = extraParameters;
    this.format = format;
    this.identifierInfo = identifierInfo;
    this.isTv = isTv;
    this.linearAdSlotWidth = linearAdSlotWidth;
    this.linearAdSlotHeight = linearAdSlotHeight;
    this.liveStreamEventId = liveStreamEventId;
    this.liveStreamPrefetchSeconds = liveStreamPrefetchSeconds;
    this.marketAppInfo = marketAppInfo;
    this.msParameter = msParameter;
    this.network = network;
    this.networkCode = networkCode;
    this.oAuthToken = oAuthToken;
    this.omidAdSessionsOnStartedOnly = omidAdSessionsOnStartedOnly;
    this.projectNumber = projectNumber;
    this.region = region;
    this.settings = settings;
    this.supportsExternalNavigation = supportsExternalNavigation;
    this.supportsIconClickFallback = supportsIconClickFallback;
    this.supportsNativeNetworking = supportsNativeNetworking;
    this.streamActivityMonitorId = streamActivityMonitorId;
    this.supportsResizing = supportsResizing;
    this.useQAStreamBaseUrl = useQAStreamBaseUrl;
    this.usesCustomVideoPlayback = usesCustomVideoPlayback;
    this.vastLoadTimeout = vastLoadTimeout;
    this.videoId = videoId;
    this.videoPlayActivation = videoPlayActivation;
    this.videoContinuousPlay = videoContinuousPlay;
    this.videoPlayMuted = videoPlayMuted;
  }

  @Override
  public String getAdTagUrl() {
    return adTagUrl;
  }

  /**
   * Returns the stored map itself; being an ImmutableMap, any attempt to modify it throws
   * UnsupportedOperationException.
   */
  @Override
  public ImmutableMap getAdTagParameters() {
    return adTagParameters;
  }

  @Override
  public String getAdsResponse() {
    return adsResponse;
  }

  @Override
  public String getApiKey() {
    return apiKey;
  }

  @Override
  public String getAssetKey() {
    return assetKey;
  }

  @Override
  public String getAuthToken() {
    return authToken;
  }

  @Override
  public ImmutableMap getCompanionSlots() {
    return companionSlots;
  }

  /**
   * Returns null when no duration was given, so check for null before unboxing.
   */
  @Override
  public Float getContentDuration() {
    return contentDuration;
  }

  /**
   * ImmutableList keeps the order it was built with, and List equality is order-sensitive, so the
   * same keywords in another order make equals below return false.
   */
  @Override
  public ImmutableList getContentKeywords() {
    return contentKeywords;
  }

  @Override
  public String getContentTitle() {
    return contentTitle;
  }

  @Override
  public String getContentUrl() {
    return contentUrl;
  }

  @Override
  public String getContentSourceId() {
    return contentSourceId;
  }

  @Override
  public ConsentSettings getConsentSettings() {
    return consentSettings;
  }

  /**
   * Package-private unlike the other getters, so only code in app.ads.request can call it. equals
   * still reads it from the other request, and hashCode and toString still include the field.
   */
  @Override
  String getCustomAssetKey() {
    return customAssetKey;
  }

  @Override
  public String getEnv() {
    return env;
  }

  @Override
  public ImmutableList getEspSignals() {
    return espSignals;
  }

  /**
   * Map equality ignores entry order, so two requests with the same extra parameters inserted in
   * different orders still compare equal and hash alike.
   */
  @Override
  public ImmutableMap getExtraParameters() {
    return extraParameters;
  }

  @Override
  public String getFormat() {
    return format;
  }

  @Override
  public IdentifierInfo getIdentifierInfo() {
    return identifierInfo;
  }

  /**
   * Three states: TRUE, FALSE, or null when unset; in equals a null matches only another null.
   */
  @Override
  public Boolean getIsTv() {
    return isTv;
  }

  @Override
  public Integer getLinearAdSlotWidth() {
    return linearAdSlotWidth;
  }

  @Override
  public Integer getLinearAdSlotHeight() {
    return linearAdSlotHeight;
  }

  @Override
  public String getLiveStreamEventId() {
    return liveStreamEventId;
  }

  @Override
  public Float getLiveStreamPrefetchSeconds() {
    return liveStreamPrefetchSeconds;
  }

  @Override
  public MarketAppInfo getMarketAppInfo() {
    return marketAppInfo;
  }

  @Override
  public String getMsParameter() {
    return msParameter;
  }

  @Override
  public String getNetwork() {
    return network;
  }

  @Override
  public String getNetworkCode() {
    return networkCode;
  }

  @Override
  public String getOAuthToken() {
    return oAuthToken;
  }

  @Override
  public Boolean getOmidAdSessionsOnStartedOnly() {
    return omidAdSessionsOnStartedOnly;
  }

  @Override
  public String getProjectNumber() {
    return projectNumber;
  }

  @Override
  public String getRegion() {
    return region;
  }

  /**
   * Returns the StreamSettings object as stored, so a caller holding it can reach the same
   * instance this request compares and hashes.
   */
  @Override
  public StreamSettings getSettings() {
    return settings;
  }

  @Override
  public Boolean getSupportsExternalNavigation() {
    return supportsExternalNavigation;
  }

  @Override
  public Boolean getSupportsIconClickFallback() {
    return supportsIconClickFallback;
  }

  @Override
  public Boolean getSupportsNativeNetworking() {
    return supportsNativeNetworking;
  }

  @Override
  public String getStreamActivityMonitorId() {
    return streamActivityMonitorId;
  }

  @Override
  public Boolean getSupportsResizing() {
    return supportsResizing;
  }

  @Override
  public Boolean getUseQAStreamBaseUrl() {
    return useQAStreamBaseUrl;
  }

  @Override
  public Boolean getUsesCustomVideoPlayback() {
    return usesCustomVideoPlayback;
  }

  /**
   * Compared in equals with Float.equals, which matches on bit pattern: two NaN timeouts count as
   * equal, while 0.0f and -0.0f do not.
   */
  @Override
  public Float getVastLoadTimeout() {
    return vastLoadTimeout;
  }

  @Override
  public String getVideoId() {
    return videoId;
  }

  @Override
  public VideoPlayActivation getVideoPlayActivation() {
    return videoPlayActivation;
  }

  @Override
  public VideoContinuousPlay getVideoContinuousPlay() {
    return videoContinuousPlay;
  }

  /**
   * Last accessor, matching the last term of equals, the last step of hashCode and the last entry
   * of toString; a field added after it belongs at the end of each of those.
   */
  @Override
  public VideoPlayMuted getVideoPlayMuted() {
    return videoPlayMuted;
  }

  /**
   * Accepts any AdsRequest, not only GsonAdsRequest, and reads the other side only through its
   * getters. A different AdsRequest implementation whose getters return the same 45 values is
   * therefore equal from this side.
   */
  @Override
  public boolean equals(Object obj) {
    // Same reference returns true at once and skips the 45 comparisons.
    if (obj == this) {
      return true;
    }
    // A null obj fails instanceof, so null and any object that is not an AdsRequest fall through
    // to false.
    if (obj instanceof AdsRequest) {
      AdsRequest that = (AdsRequest) obj;
      // Each term is null-safe: a null field matches only a null getter result, otherwise the
      // field's own equals decides. The && chain stops at the first mismatch, so later getters are
      // not called. Example: adTagUrl null against a getAdTagUrl() of "x" yields false before
      // adTagParameters is looked at.
      return (this.adTagUrl == null ? that.getAdTagUrl() == null
          : this.adTagUrl.equals(that.getAdTagUrl()))
          && (this.adTagParameters == null ? that.getAdTagParameters() == null
          : this.adTagParameters.equals(that.getAdTagParameters()))
          && (this.adsResponse == null ? that.getAdsResponse() == null
          : this.adsResponse.equals(that.getAdsResponse()))
          && (this.apiKey == null ? that.getApiKey() == null
          : this.apiKey.equals(that.getApiKey()))
          && (this.assetKey == null ? that.getAssetKey() == null
          : this.assetKey.equals(that.getAssetKey()))
          && (this.authToken == null ? that.getAuthToken() == null
          : this.authToken.equals(that.getAuthToken()))
          && (this.companionSlots == null ? that.getCompanionSlots() == null
          : this.companionSlots.equals(that.getCompanionSlots()))
          && (this.contentDuration == null ? that.getContentDuration() == null
          : this.contentDuration.equals(that.getContentDuration()))
          && (this.contentKeywords == null ? that.getContentKeywords() == null
          : this.contentKeywords.equals(that.getContentKeywords()))
          && (this.contentTitle == null ? that.getContentTitle() == null
          : this.contentTitle.equals(that.getContentTitle()))
          && (this.contentUrl == null ? that.getContentUrl() == null
          : this.contentUrl.equals(that.getContentUrl()))
          && (this.contentSourceId == null ? that.getContentSourceId() == null
          : this.contentSourceId.equals(that.getContentSourceId()))
          && (this.consentSettings == null ? that.getConsentSettings() == null
          : this.consentSettings.equals(that.getConsentSettings()))
          && (this.customAssetKey == null ? that.getCustomAssetKey() == null
          : this.customAssetKey.equals(that.getCustomAssetKey()))
          && (this.env == null ? that.getEnv() == null
          : this.env.equals(that.getEnv()))
          && (this.espSignals == null ? that.getEspSignals() == null
          : this.espSignals.equals(that.getEspSignals()))
          && (this.extraParameters == null ? that.getExtraParameters() == null
          : this.extraParameters.equals(that.getExtraParameters()))
          && (this.format == null ? that.getFormat() == null
          : this.format.equals(that.getFormat()))
          && (this.identifierInfo == null ? that.getIdentifierInfo() == null
          : this.identifierInfo.equals(that.getIdentifierInfo()))
          && (this.isTv == null ? that.getIsTv() == null
          : this.isTv.equals(that.getIsTv()))
          && (this.linearAdSlotWidth == null ? that.getLinearAdSlotWidth() == null
          : this.linearAdSlotWidth.equals(that.getLinearAdSlotWidth()))
          && (this.linearAdSlotHeight == null ? that.getLinearAdSlotHeight() == null
          : this.linearAdSlotHeight.equals(that.getLinearAdSlotHeight()))
          && (this.liveStreamEventId == null ? that.getLiveStreamEventId() == null
          : this.liveStreamEventId.equals(that.getLiveStreamEventId()))
          && (this.liveStreamPrefetchSeconds == null ? that.getLiveStreamPrefetchSeconds() == null
          : this.liveStreamPrefetchSeconds.equals(that.getLiveStreamPrefetchSeconds()))
          && (this.marketAppInfo == null ? that.getMarketAppInfo() == null
          : this.marketAppInfo.equals(that.getMarketAppInfo()))
          && (this.msParameter == null ? that.getMsParameter() == null
          : this.msParameter.equals(that.getMsParameter()))
          && (this.network == null ? that.getNetwork() == null
          : this.network.equals(that.getNetwork()))
          && (this.networkCode == null ? that.getNetworkCode() == null
          : this.networkCode.equals(that.getNetworkCode()))
          && (this.oAuthToken == null ? that.getOAuthToken() == null
          : this.oAuthToken.equals(that.getOAuthToken()))
          && (this.omidAdSessionsOnStartedOnly == null ? that.getOmidAdSessionsOnStartedOnly() ==
          null
          : this.omidAdSessionsOnStartedOnly.equals(that.getOmidAdSessionsOnStartedOnly()))
          && (this.projectNumber == null ? that.getProjectNumber() == null
          : this.projectNumber.equals(that.getProjectNumber()))
          && (this.region == null ? that.getRegion() == null
          : this.region.equals(that.getRegion()))
          && (this.settings == null ? that.getSettings() == null
          : this.settings.equals(that.getSettings()))
          && (this.supportsExternalNavigation == null ?
          that.getSupportsExternalNavigation() == null
          : this.supportsExternalNavigation.equals(that.getSupportsExternalNavigation()))
          && (this.supportsIconClickFallback == null ?
          that.getSupportsIconClickFallback() == null
          : this.supportsIconClickFallback.equals(that.getSupportsIconClickFallback()))
          && (this.supportsNativeNetworking == null ? that.getSupportsNativeNetworking() == null
          : this.supportsNativeNetworking.equals(that.getSupportsNativeNetworking()))
          && (this.streamActivityMonitorId == null ? that.getStreamActivityMonitorId() == null
          : this.streamActivityMonitorId.equals(that.getStreamActivityMonitorId()))
          && (this.supportsResizing == null ? that.getSupportsResizing() == null
          : this.supportsResizing.equals(that.getSupportsResizing()))
          && (this.useQAStreamBaseUrl == null ? that.getUseQAStreamBaseUrl() == null
          : this.useQAStreamBaseUrl.equals(that.getUseQAStreamBaseUrl()))
          && (this.usesCustomVideoPlayback == null ? that.getUsesCustomVideoPlayback() == null
          : this.usesCustomVideoPlayback.equals(that.getUsesCustomVideoPlayback()))
          && (this.vastLoadTimeout == null ? that.getVastLoadTimeout() == null
          : this.vastLoadTimeout.equals(that.getVastLoadTimeout()))
          && (this.videoId == null ? that.getVideoId() == null
          : this.videoId.equals(that.getVideoId()))
          && (this.videoPlayActivation == null ? that.getVideoPlayActivation() == null
          : this.videoPlayActivation.equals(that.getVideoPlayActivation()))
          && (this.videoContinuousPlay == null ? that.getVideoContinuousPlay() == null
          : this.videoContinuousPlay.equals(that.getVideoContinuousPlay()))
          && (this.videoPlayMuted == null ? that.getVideoPlayMuted() == null
          : this.videoPlayMuted.equals(that.getVideoPlayMuted()));
    }
    // Reached only for null and for objects that are not an AdsRequest.
    return false;
  }

  /**
   * Folds fields in the same order as equals: multiply by 1000003, then XOR in the field's hash,
   * with null counting as 0. Int overflow wraps silently, which is expected here.
   */
  @Override
  public int hashCode() {
    int h = 1;
    // Worked start: h = 1 becomes 1000003; a null adTagUrl XORs in 0 and leaves it there; the next
    // multiply gives 1000006000009, which wraps to -721379959 before adTagParameters is mixed in.
    h *= 1000003;
    // Null maps to 0, matching equals, where null equals only null, so two requests with the same
    // missing fields hash alike.
    h ^= (adTagUrl == null) ? 0 : adTagUrl.hashCode();
    h *= 1000003;
    h ^= (adTagParameters == null) ? 0 : adTagParameters.hashCode();
    h *= 1000003;
    h ^= (adsResponse == null) ? 0 : adsResponse.hashCode();
    h *= 1000003;
    h ^= (apiKey == null) ? 0 : apiKey.hashCode();
    h *= 1000003;
    h ^= (assetKey == null) ? 0 : assetKey.hashCode();
    h *= 1000003;
    h ^= (authToken == null) ? 0 : authToken.hashCode();
    h *= 1000003;
    h ^= (companionSlots == null) ? 0 : companionSlots.hashCode();
    h *= 1000003;
    // Float.hashCode uses the same bit pattern as Float.equals, so NaN durations hash alike and
    // 0.0f and -0.0f hash apart, keeping hashCode in step with equals.
    h ^= (contentDuration == null) ? 0 : contentDuration.hashCode();
    h *= 1000003;
    h ^= (contentKeywords == null) ? 0 : contentKeywords.hashCode();
    h *= 1000003;
    h ^= (contentTitle == null) ? 0 : contentTitle.hashCode();
    h *= 1000003;
    h ^= (contentUrl == null) ? 0 : contentUrl.hashCode();
    h *= 1000003;
    h ^= (contentSourceId == null) ? 0 : contentSourceId.hashCode();
    h *= 1000003;
    h ^= (consentSettings == null) ? 0 : consentSettings.hashCode();
    h *= 1000003;
    h ^= (customAssetKey == null) ? 0 : customAssetKey.hashCode();
    h *= 1000003;
    h ^= (env == null) ? 0 : env.hashCode();
    h *= 1000003;
    h ^= (espSignals == null) ? 0 : espSignals.hashCode();
    h *= 1000003;
    h ^= (extraParameters == null) ? 0 : extraParameters.hashCode();
    h *= 1000003;
    h ^= (format == null) ? 0 : format.hashCode();
    h *= 1000003;
    h ^= (identifierInfo == null) ? 0 : identifierInfo.hashCode();
    h *= 1000003;
    // Boolean.hashCode is 1231 for true and 1237 for false, so a null isTv, counted as 0, gives a
    // third distinct contribution.
    h ^= (isTv == null) ? 0 : isTv.hashCode();
    h *= 1000003;
    h ^= (linearAdSlotWidth == null) ? 0 : linearAdSlotWidth.hashCode();
    h *= 1000003;
    h ^= (linearAdSlotHeight == null) ? 0 : linearAdSlotHeight.hashCode();
    h *= 1000003;
    h ^= (liveStreamEventId == null) ? 0 : liveStreamEventId.hashCode();
    h *= 1000003;
    h ^= (liveStreamPrefetchSeconds == null) ? 0 : liveStreamPrefetchSeconds.hashCode();
    h *= 1000003;
    h ^= (marketAppInfo == null) ? 0 : marketAppInfo.hashCode();
    h *= 1000003;
    h ^= (msParameter == null) ? 0 : msParameter.hashCode();
    h *= 1000003;
    h ^= (network == null) ? 0 : network.hashCode();
    h *= 1000003;
    h ^= (networkCode == null) ? 0 : networkCode.hashCode();
    h *= 1000003;
    h ^= (oAuthToken == null) ? 0 : oAuthToken.hashCode();
    h *= 1000003;
    h ^= (omidAdSessionsOnStartedOnly == null) ? 0 : omidAdSessionsOnStartedOnly.hashCode();
    h *= 1000003;
    h ^= (projectNumber == null) ? 0 : projectNumber.hashCode();
    h *= 1000003;
    h ^= (region == null) ? 0 : region.hashCode();
    h *= 1000003;
    // Depends on StreamSettings.hashCode; if two settings objects are equal but hash differently,
    // requests that are equal would hash differently too.
    h ^= (settings == null) ? 0 : settings.hashCode();
    h *= 1000003;
    h ^= (supportsExternalNavigation == null) ? 0 : supportsExternalNavigation.hashCode();
    h *= 1000003;
    h ^= (supportsIconClickFallback == null) ? 0 : supportsIconClickFallback.hashCode();
    h *= 1000003;
    h ^= (supportsNativeNetworking == null) ? 0 : supportsNativeNetworking.hashCode();
    h *= 1000003;
    h ^= (streamActivityMonitorId == null) ? 0 : streamActivityMonitorId.hashCode();
    h *= 1000003;
    h ^= (supportsResizing == null) ? 0 : supportsResizing.hashCode();
    h *= 1000003;
    h ^= (useQAStreamBaseUrl == null) ? 0 : useQAStreamBaseUrl.hashCode();
    h *= 1000003;
    h ^= (usesCustomVideoPlayback == null) ? 0 : usesCustomVideoPlayback.hashCode();
    h *= 1000003;
    h ^= (vastLoadTimeout == null) ? 0 : vastLoadTimeout.hashCode();
    h *= 1000003;
    h ^= (videoId == null) ? 0 : videoId.hashCode();
    h *= 1000003;
    h ^= (videoPlayActivation == null) ? 0 : videoPlayActivation.hashCode();
    h *= 1000003;
    h ^= (videoContinuousPlay == null) ? 0 : videoContinuousPlay.hashCode();
    h *= 1000003;
    h ^= (videoPlayMuted == null) ? 0 : videoPlayMuted.hashCode();
    // Reordering these steps changes every hash value but not equality. Leaving out a field that
    // equals compares still keeps the contract, while hashing a field that equals ignores would
    // let equal requests hash differently.
    return h;
  }

  /**
   * Concatenates every field as name=value in declaration order, separated by ", ". Maps and lists
   * print through their own toString, and other objects print through theirs.
   */
  @Override
  public String toString() {
    // String concatenation prints a null field as the text null, which looks the same as a String
    // field holding the four letters null.
    return "GsonAdsRequest{"
        + "adTagUrl=" + adTagUrl + ", "
        + "adTagParameters=" + adTagParameters + ", "
        + "adsResponse=" + adsResponse + ", "
        + "apiKey=" + apiKey + ", "
        + "assetKey=" + assetKey + ", "
        + "authToken=" + authToken + ", "
        + "companionSlots=" + companionSlots + ", "
        + "contentDuration=" + contentDuration + ", "
        + "contentKeywords=" + contentKeywords + ", "
        + "contentTitle=" + contentTitle + ", "
        + "contentUrl=" + contentUrl + ", "
        + "contentSourceId=" + contentSourceId + ", "
        + "consentSettings=" + consentSettings + ", "
        + "customAssetKey=" + customAssetKey + ", "
        + "env=" + env + ", "
        + "espSignals=" + espSignals + ", "
        + "extraParameters=" + extraParameters + ", "
        + "format=" + format + ", "
        + "identifierInfo=" + identifierInfo + ", "
        + "isTv=" + isTv + ", "
        + "linearAdSlotWidth=" + linearAdSlotWidth + ", "
        + "linearAdSlotHeight=" + linearAdSlotHeight + ", "
        + "liveStreamEventId=" + liveStreamEventId + ", "
        + "liveStreamPrefetchSeconds=" + liveStreamPrefetchSeconds + ", "
        + "marketAppInfo=" + marketAppInfo + ", "
        + "msParameter=" + msParameter + ", "
        + "network=" + network + ", "
        + "networkCode=" + networkCode + ", "
        + "oAuthToken=" + oAuthToken + ", "
        + "omidAdSessionsOnStartedOnly=" + omidAdSessionsOnStartedOnly + ", "
        + "projectNumber=" + projectNumber + ", "
        + "region=" + region + ", "
        + "settings=" + settings + ", "
        + "supportsExternalNavigation=" + supportsExternalNavigation + ", "
        + "supportsIconClickFallback=" + supportsIconClickFallback + ", "
        + "supportsNativeNetworking=" + supportsNativeNetworking + ", "
        + "streamActivityMonitorId=" + streamActivityMonitorId + ", "
        + "supportsResizing=" + supportsResizing + ", "
        + "useQAStreamBaseUrl=" + useQAStreamBaseUrl + ", "
        + "usesCustomVideoPlayback=" + usesCustomVideoPlayback + ", "
        + "vastLoadTimeout=" + vastLoadTimeout + ", "
        + "videoId=" + videoId + ", "
        + "videoPlayActivation=" + videoPlayActivation + ", "
        + "videoContinuousPlay=" + videoContinuousPlay + ", "
        + "videoPlayMuted=" + videoPlayMuted
        + "}";
  }
}
