/*
 * Runs StreamVideoPlayerActivity through its lifecycle with Robolectric. It checks the media URL
 * built from the intent and that the player plays, pauses and resumes with the screen, then is
 * released on destroy. It also checks that casting is offered while the casting overlay stays
 * hidden. The second test reads the Cast session manager's private listener list by reflection, to
 * show the activity adds one listener and removes it again on destroy.
 */
package com.cysanix.video.streamamg.player

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cysanix.leeds.R
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.SessionManager
import com.streamamg.amg_playkit.AMGPlayKit
import com.streamamg.amg_playkit.models.AMGPlayerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StreamVideoPlayerActivityTest {

    @Test
    fun playsTheEntryPausesWithTheScreenAndOffersCasting() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The arguments are the entry id, the ks token, the partner id, the CDN base URL and the
        // title, in that order.
        val intent = StreamVideoPlayerActivity.createIntent(context, "0_vid001", "ks-1", 1, "https://cdn.example", "Highlights 1")
        val controller = Robolectric.buildActivity(StreamVideoPlayerActivity::class.java, intent).setup()
        val activity = controller.get()
        val player = activity.findViewById<AMGPlayKit>(R.id.player)

        // The media URL is built as base + /p/<partner>/entryId/<entry> with the ks token as a
        // query parameter.
        assertEquals("https://cdn.example/p/1/entryId/0_vid001?ks=ks-1", player.currentMediaItem?.url.toString())
        assertEquals(AMGPlayerState.Playing, player.player?.state)
        // The casting overlay stays hidden while no cast session is running.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.casting_group).visibility)
        assertTrue(shadowOf(activity).optionsMenu.findItem(R.id.media_route_menu_item).isVisible)
        // The shared CastContext is built from the app's cast options, including the receiver
        // application id.
        assertEquals("CC1AD845", CastContext.getSharedInstance(activity).castOptions.receiverApplicationId)

        controller.pause()
        assertEquals(AMGPlayerState.Pause, player.player?.state)
        controller.resume()
        assertEquals(AMGPlayerState.Playing, player.player?.state)

        controller.pause().stop().destroy()
        // Destroying the activity releases the player and clears it to null.
        assertNull(player.player)
    }

    @Test
    fun closingTheScreenRemovesItsCastListener() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val manager = CastContext.getSharedInstance(context).sessionManager
        // Reflection reads the manager's private listener list. The test keeps the list object it
        // got here and checks its size as the activity is created and destroyed.
        val listeners = SessionManager::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(manager) as List<*>
        val before = listeners.size
        val intent = StreamVideoPlayerActivity.createIntent(context, "0_vid001", "ks-1", 1, "https://cdn.example", "Highlights 1")

        val controller = Robolectric.buildActivity(StreamVideoPlayerActivity::class.java, intent).setup()
        // Setting up the activity registers exactly one session listener.
        assertEquals(before + 1, listeners.size)
        controller.pause().stop().destroy()
        // After destroy, the count is back to where it was before the activity existed.
        assertEquals(before, listeners.size)
    }
}
