/*
 * Builds the repository over a fake gateway whose two calls both answer with the given response.
 * It then checks that a 502 with an HTML body comes out of getSession as an ApiException of type
 * UNKNOWN.
 */
package videosession

import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.video.streamamg.core.data.VideoGatewayService
import com.cysanix.video.streamamg.core.data.models.ApiKSessionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import sessionerror.ApiException
import sessionerror.SessionErrorType

class KSessionRepositoryTest {

    private fun repository(response: Response<ApiKSessionResponse>) = KSessionRepository(
        CoroutineDispatchers(mainDispatcher = Dispatchers.Unconfined),
        object : VideoGatewayService {
            override suspend fun getKSession(clientId: String, entryId: String, bearerToken: String): Response<ApiKSessionResponse> = response
            override suspend fun getKSessionWithThirdPartyToken(clientId: String, entryId: String, bearerToken: String): Response<ApiKSessionResponse> = response
        },
        "club"
    )

    @Test
    fun aGatewayErrorPageIsAnUnknownFailure() {
        val page = Response.error<ApiKSessionResponse>(502, "<html>Bad Gateway</html>".toResponseBody("text/html".toMediaType()))
        // runCatching keeps what getSession throws; a normal return gives null, which fails the
        // check below.
        val error = runCatching { runBlocking { repository(page).getSession("0_live501a", "token") } }.exceptionOrNull()
        // as? turns any other throwable into null, which also fails.
        assertEquals(SessionErrorType.UNKNOWN, (error as? ApiException)?.errorType)
    }
}
