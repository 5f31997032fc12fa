// Stand-in for an internal enum of the IMA ads SDK (com.google.ads.interactivemedia.v3), which no
// registry here serves: the app's copy of the SDK's ads request holds a value of it and names no
// constant.
package com.google.ads.interactivemedia.v3.internal;

public enum VideoPlayActivation {
}
