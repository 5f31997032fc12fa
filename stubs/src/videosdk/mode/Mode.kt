// Stand-in for the StreamAMG video SDK's environment mode (not served by any registry).
package videosdk.mode

enum class Mode { STAGING, PRODUCTION }
