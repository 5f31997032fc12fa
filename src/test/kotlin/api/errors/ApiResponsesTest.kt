/*
 * Checks unwrapResponse on Retrofit responses. A success gives its body. A 409 whose error code is
 * device_exists, in either case, throws DeviceExistsException. Every other error, including a body
 * that is not JSON, throws ApiErrorException. Both exceptions carry the body's top-level message.
 */
package api.errors

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.Response

class ApiResponsesTest {

    /**
     * Wraps the body as JSON with the given status, as a server error response would arrive.
     */
    private fun errorResponse(code: Int, body: String): Response<String> =
        Response.error(code, body.toResponseBody("application/json".toMediaType()))

    /**
     * Puts the code under error.code and the message at the top level, where unwrapResponse reads
     * them.
     */
    private fun error(code: String) = """{"error":{"code":"$code"},"message":"refused"}"""

    @Test
    fun successGivesTheBody() {
        assertEquals("body", Response.success("body").unwrapResponse())
    }

    @Test
    fun errorsMapToTheirKinds() {
        assertThrows(DeviceExistsException::class.java) { errorResponse(409, error("DEVICE_EXISTS")).unwrapResponse() }
        assertThrows(ApiErrorException::class.java) { errorResponse(409, error("other")).unwrapResponse() }
        // Only a Conflict response maps its error code
        assertThrows(ApiErrorException::class.java) { errorResponse(400, error("device_exists")).unwrapResponse() }
        // A body that cannot be parsed still gives ApiErrorException rather than a parse error.
        assertThrows(ApiErrorException::class.java) { errorResponse(409, "not json").unwrapResponse() }
    }

    @Test
    fun errorsCarryTheServerMessage() {
        assertEquals("refused", assertThrows(DeviceExistsException::class.java) { errorResponse(409, error("device_exists")).unwrapResponse() }.message)
        assertEquals("refused", assertThrows(ApiErrorException::class.java) { errorResponse(400, error("other")).unwrapResponse() }.message)
    }
}
