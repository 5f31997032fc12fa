/*
 * Turns one playback session request into a SessionState, so the caller never sees an exception. A
 * missing token gives AuthRequired without asking the gateway. Gateway refusals map by their error
 * type, and any other failure becomes Unknown.
 */
package usecase

import app.session.SessionState
import app.video.gateway.VideoGatewayConfig
import com.cysanix.video.streamamg.core.domain.VideoGatewayDataSource
import sessionerror.ApiException
import sessionerror.SessionErrorType

/** Asks the Video Gateway for an entry's playback session with the signed-in user's token. */
class GetKSessionUseCase(private val videoGatewayDataSource: VideoGatewayDataSource) {

    suspend fun execute(entryId: String): SessionState {
        val token = VideoGatewayConfig.fetchAuthToken()
            ?: return SessionState.Failure.AuthRequired(ApiException(SessionErrorType.AUTH_REQUIRED))
        return try {
            SessionState.ValidKSession(videoGatewayDataSource.getSession(entryId, token))
        } catch (e: ApiException) {
            // The when covers all three SessionErrorType values, so adding a value there requires
            // a branch here.
            when (e.errorType) {
                SessionErrorType.AUTH_REQUIRED -> SessionState.Failure.AuthRequired(e)
                SessionErrorType.ENTITLEMENT_REQUIRED -> SessionState.Failure.EntitlementRequired(e)
                SessionErrorType.UNKNOWN -> SessionState.Failure.Unknown(e)
            }
        } catch (t: Throwable) {
            // Catches Throwable, not only Exception, and keeps the original as the cause.
            SessionState.Failure.Unknown(t)
        }
    }
}
