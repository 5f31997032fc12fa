/*
 * Turns Retrofit responses into their bodies or into typed exceptions. mapResponse unwraps each
 * response the Single emits, and any failed response goes through parseError. parseError reads the
 * JSON error body, picks a code table from the ErrorKind of the HTTP status, and looks up the
 * lowercased error code in that table. Codes missing from a table, kinds without a table, and
 * bodies that can't be parsed all end in UnknownApiException. As a result, a non-successful
 * response always reaches subscribers as an ApiException through the Single's error signal.
 */
package app.auth2

import io.reactivex.Single
import java.util.Locale
import network.ErrorKind
import network.ErrorKinds
import org.json.JSONObject
import retrofit2.Response

/**
 * Maps each response to its body, throwing a parsed [ApiException] for unsuccessful calls.
 */
fun <T : Any> Single<Response<T>>.mapResponse(): Single<T> = this.map { it.unwrapResponse() }

private fun <T: Any> Response<T>.unwrapResponse(): T {
    // Retrofit's isSuccessful covers statuses 200 to 299, so every other status is parsed as an
    // error here.
    if (!isSuccessful) throw parseError()
    // A successful response whose body is null fails at !! with NullPointerException, not an
    // ApiException.
    return body()!!
}

/**
 * Builds an [ApiException] from the JSON error body, falling back to [UnknownApiException]
 * with the HTTP message when the body can't be read.
 */
private fun Response<*>.parseError(): ApiException {
    // runCatching sends any failure below to UnknownApiException carrying the HTTP status message
    // from message(). Such failures include a null error body, invalid JSON, or a missing "error",
    // "code" or "message" key.
    return runCatching {
        // string() reads the whole error body at once; a null errorBody() reaches !! and drops to
        // the fallback.
        val message = JSONObject(errorBody()?.string()!!)
        // Locale.ENGLISH keeps the lowercasing the same on every device locale. The code comes
        // from the nested "error" object, while the text comes from the top-level "message" field.
        // For example, with BadRequest, {"error":{"code":"Email_Used"},"message":"Taken"} yields
        // EmailUsedException("Taken").
        val errorCode = message.getJSONObject("error").getString("code").lowercase(Locale.ENGLISH)
        val errorMessage = message.getString("message")

        // The table depends on the status kind as well as the code. "password_incorrect" gives
        // PasswordIncorrectException only under Unauthorized; under BadRequest it gives
        // UnknownApiException.
        when (ErrorKinds.fromCode(code())) {
            ErrorKind.BadRequest -> badRequestError(errorCode, errorMessage)
            ErrorKind.Unauthorized -> unauthorizedError(errorCode, errorMessage)
            ErrorKind.Forbidden -> forbiddenError(errorCode, errorMessage)
            ErrorKind.NotFound -> notFoundError(errorCode, errorMessage)
            else -> UnknownApiException(errorMessage)
        }
    }.getOrDefault(UnknownApiException(message()))
}

/**
 * Bad-request table; any unlisted code still keeps the server's message inside
 * UnknownApiException.
 */
private fun badRequestError(code: String, errorMessage: String): ApiException {
    return when (code) {
        "language_invalid" -> LanguageInvalidException(errorMessage)
        "email_used" -> EmailUsedException(errorMessage)
        "email_same" -> EmailSameException(errorMessage)
        "account_exists" -> AccountExistsException(errorMessage)
        "screen_name_exists" -> ScreenNameExistsException(errorMessage)
        "minor_username_invalid" -> MinorUsernameInvalidException(errorMessage)
        "code_invalid" -> CodeInvalidException(errorMessage)
        "code_required" -> CodeRequiredException(errorMessage)
        "bad_credentials" -> BadCredentialsException(errorMessage)
        "email_invalid" -> EmailInvalidException(errorMessage)
        "grant_type_unsupported" -> GrantTypeUnsupportedException(errorMessage)
        "password_invalid" -> PasswordInvalidException(errorMessage)
        "refresh_token_wrong_client" -> RefreshTokenWrongClientException(errorMessage)
        "refresh_token_invalid" -> RefreshTokenInvalidException(errorMessage)
        "refresh_token_expired" -> RefreshTokenExpiredException(errorMessage)
        "refresh_token_malformed" -> RefreshTokenMalformedException(errorMessage)
        "client_id_required" -> ClientIdRequiredException(errorMessage)
        "device_id_missing" -> DeviceIdMissingException(errorMessage)
        "access_token_malformed" -> AccessTokenMalformedException(errorMessage)
        "unsupported_response_type" -> UnsupportedResponseTypeException(errorMessage)
        "invalid_authorization_code" -> InvalidAuthorizationCodeException(errorMessage)
        "invalid_scope" -> InvalidScopeException(errorMessage)
        "invalid_redirect_uri" -> InvalidRedirectUriException(errorMessage)
        "invalid_request" -> InvalidRequestException(errorMessage)
        "error_validation" -> ErrorValidationException(errorMessage)
        "account_verified" -> AccountVerifiedException(errorMessage)
        "minor_account_verified" -> MinorAccountVerifiedException(errorMessage)
        "user_id_invalid" -> UserIdInvalidException(errorMessage)
        "minor_age_invalid" -> MinorAgeInvalidException(errorMessage)
        "error_form" -> ErrorFormException(errorMessage)
        "error_json" -> ErrorJsonException(errorMessage)
        "access_token_expired" -> AccessTokenExpiredException(errorMessage)
        "access_token_invalid" -> AccessTokenInvalidException(errorMessage)
        "invalid_grant" -> InvalidGrantException(errorMessage)
        else -> UnknownApiException(errorMessage)
    }
}

/**
 * Here "client_id_missing" maps to the same ClientIdRequiredException that "client_id_required"
 * produces in the bad-request table.
 */
private fun unauthorizedError(code: String, errorMessage: String): ApiException {
    return when (code) {
        "password_incorrect" -> PasswordIncorrectException(errorMessage)
        "account_locked" -> AccountLockedException(errorMessage)
        "bad_client_credentials" -> BadClientCredentialsException(errorMessage)
        "client_id_missing" -> ClientIdRequiredException(errorMessage)
        "invalid_client" -> InvalidClientException(errorMessage)
        "invalid_origin" -> InvalidOriginException(errorMessage)
        "grant_type_missing" -> GrantTypeMissingException(errorMessage)
        "grant_type_unauthorized" -> GrantTypeUnauthorizedException(errorMessage)
        else -> UnknownApiException(errorMessage)
    }
}

private fun forbiddenError(code: String, errorMessage: String): ApiException {
    return when (code) {
        "max_minor_verification_email" -> MaxMinorVerificationEmailException(errorMessage)
        "minor_verify_email" -> MinorVerifyEmailException(errorMessage)
        "minor_change_email" -> MinorChangeEmailException(errorMessage)
        "max_verification_email" -> MaxVerificationEmailException(errorMessage)
        "account_not_minor" -> AccountNotMinorException(errorMessage)
        "minor_change_password" -> MinorChangePasswordException(errorMessage)
        "minor_reset_password" -> MinorResetPasswordException(errorMessage)
        "max_reset_email" -> MaxResetEmailException(errorMessage)
        else -> UnknownApiException(errorMessage)
    }
}

/**
 * The subject-less when compares the code exactly as the other tables' when(code) does.
 */
private fun notFoundError(code: String, errorMessage: String): ApiException {
    return when {
        code == "user_not_found" -> UserNotFoundException(errorMessage)
        code == "client_not_found" -> ClientNotFoundException(errorMessage)
        else -> UnknownApiException(errorMessage)
    }
}
