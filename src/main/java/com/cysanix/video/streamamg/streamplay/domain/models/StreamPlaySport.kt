/*
 * The sports a StreamPlayQuery can name; football is the only one.
 */
package com.cysanix.video.streamamg.streamplay.domain.models

enum class StreamPlaySport { FOOTBALL }
