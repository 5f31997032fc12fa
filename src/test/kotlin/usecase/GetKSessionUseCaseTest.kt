/*
 * Sets the stub's user token, runs the use case for an entry id and checks which SessionState
 * comes back: a session, or a failure for entitlement, sign-in or anything else.
 */
package usecase

import app.session.SessionState
import app.video.gateway.VideoGatewayConfig
import app.video.gateway.VideoStubs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sessionerror.SessionErrorType

/** Playback sessions from the Video Gateway stub for the signed-in user of the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class GetKSessionUseCaseTest {

    private lateinit var useCase: GetKSessionUseCase

    @Before
    fun setUp() {
        // The stubs are started before each test, ahead of building the use case on
        // VideoGatewayConfig's data source.
        VideoStubs.start()
        useCase = GetKSessionUseCase(VideoGatewayConfig.videoGatewayDataSource)
    }

    /**
     * The token is set on the shared stub before execute runs, so each call sees the token given
     * to it.
     */
    private fun session(entryId: String, token: String?) = runBlocking {
        VideoStubs.userToken = token
        useCase.execute(entryId)
    }

    @Test
    fun entitledUserGetsASessionForAPaidEntry() {
        val state = session("0_live501v", VideoStubs.signIn("fan", "Password1"))
        assertTrue(state is SessionState.ValidKSession && state.session.isNotBlank())
    }

    @Test
    fun userWithoutEntitlementIsRefusedAPaidEntryButGetsAFreeOne() {
        val token = VideoStubs.signIn("newfan", "Password2")
        // The cast throws if any other state comes back, which fails the test.
        val refused = session("0_live501v", token) as SessionState.Failure.EntitlementRequired
        assertEquals(SessionErrorType.ENTITLEMENT_REQUIRED, refused.exception.errorType)
        assertTrue(session("0_live501a", token) is SessionState.ValidKSession)
    }

    @Test
    fun withoutAValidSignInTheGatewayAsksForLogin() {
        assertTrue(session("0_live501a", null) is SessionState.Failure.AuthRequired)
        // A string that signIn did not give is refused just as a missing token is.
        val forged = session("0_live501a", "not-a-token") as SessionState.Failure.AuthRequired
        assertEquals(SessionErrorType.AUTH_REQUIRED, forged.exception.errorType)
    }

    @Test
    fun otherRefusalsAreUnknownFailures() {
        assertTrue(session("0_missing", VideoStubs.signIn("fan", "Password1")) is SessionState.Failure.Unknown)
    }
}
