package com.cysanix.video.streamamg

object StreamAmg {
    /** Google's default media receiver, which plays the casting URL as it is. */
    private const val CAST_APPLICATION_ID = "CC1AD845"

    fun getCastApplicationId(): String = CAST_APPLICATION_ID
}
