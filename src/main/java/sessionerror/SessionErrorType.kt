package sessionerror

enum class SessionErrorType { AUTH_REQUIRED, ENTITLEMENT_REQUIRED, UNKNOWN }
