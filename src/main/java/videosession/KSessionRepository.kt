package videosession

import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.video.streamamg.core.data.VideoGatewayService
import com.cysanix.video.streamamg.core.data.models.ApiKSessionErrorResponse
import com.cysanix.video.streamamg.core.data.models.ApiKSessionResponse
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import retrofit2.Response
import serial.json.json
import sessionapi.KSessionDataSource
import sessionerror.ApiException
import sessionerror.SessionErrorType

/**
 * Responsible for mapping calls from the KSession API
 *
 * @property dispatchers use to determine where network operations should be executed
 * @property service used to make network calls
 * @property clientId the client id this app is tied to
 */
internal class KSessionRepository(
    private val dispatchers: CoroutineDispatchers,
    private val service: VideoGatewayService,
    private val clientId: String
) : KSessionDataSource {

    override suspend fun getSession(entryId: String, token: String): String {
        return withContext(dispatchers.ioDispatcher) {
            requestSession { service.getKSessionWithThirdPartyToken(clientId, entryId, token) }
        }
    }

    private suspend fun requestSession(function: suspend () -> Response<ApiKSessionResponse>): String {
        // A call that throws is treated like a response with no session, so it ends as UNKNOWN.
        val response = runCatching { function() }.getOrNull()
        // A response with no body or no session takes the error path, even when the call
        // succeeded.
        return response?.body()?.session ?: run {
            val errorCode = response
                ?.errorBody()
                ?.string()
                ?.let { runCatching { json.decodeFromString<ApiKSessionErrorResponse>(it) }.getOrNull() }
                ?.error
                ?.code

            // Codes other than these two, and a missing or unreadable error body, map to UNKNOWN.
            val error = when (errorCode) {
                "authentication_required" -> SessionErrorType.AUTH_REQUIRED
                "incorrect_entitlement" -> SessionErrorType.ENTITLEMENT_REQUIRED
                else -> SessionErrorType.UNKNOWN
            }

            throw ApiException(error)
        }
    }

}
