/*
 * Checks mapResponse on a Single of a Retrofit response. Each status has its own table of error
 * codes, matched whatever their case. A code that belongs to another status, or a status without a
 * table such as 500, gives UnknownApiException, and so does an unreadable body. Mapped exceptions
 * carry the body's top-level message.
 */
package app.auth2

import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ApiErrorsTest {

    /**
     * Runs the response through mapResponse and returns its one error; single() fails the test if
     * there are no errors or more than one.
     */
    private fun failure(status: Int, body: String): Throwable =
        Single.just(Response.error<String>(status, body.toResponseBody("application/json".toMediaType())))
            .mapResponse()
            .test()
            .errors()
            .single()

    private fun error(code: String) = """{"error": {"code": "$code"}, "message": "told by the server"}"""

    @Test
    fun eachStatusReadsItsOwnCodeTable() {
        assertEquals(EmailUsedException::class.java, failure(400, error("EMAIL_USED")).javaClass)
        assertEquals(PasswordIncorrectException::class.java, failure(401, error("password_incorrect")).javaClass)
        // Status 401 has two codes, each mapping to its own exception.
        assertEquals(ClientIdRequiredException::class.java, failure(401, error("client_id_missing")).javaClass)
        assertEquals(MaxResetEmailException::class.java, failure(403, error("max_reset_email")).javaClass)
        assertEquals(UserNotFoundException::class.java, failure(404, error("user_not_found")).javaClass)
        // a code is only known under its own status
        assertEquals(UnknownApiException::class.java, failure(404, error("password_incorrect")).javaClass)
        assertEquals(UnknownApiException::class.java, failure(500, error("email_used")).javaClass)
        // EMAIL_USED and email_used both map at 400, and the exception's message is the server's,
        // not the code.
        assertEquals("told by the server", failure(400, error("email_used")).message)
    }

    @Test
    fun unreadableBodyGivesUnknownApiException() {
        assertEquals(UnknownApiException::class.java, failure(400, "<html>bad gateway</html>").javaClass)
    }

    @Test
    fun successGivesTheBody() {
        // A success passes its body through unchanged.
        Single.just(Response.success("token")).mapResponse().test().assertValue("token")
    }
}
