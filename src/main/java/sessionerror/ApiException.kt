package sessionerror

class ApiException(val errorType: SessionErrorType) : Exception(errorType.name)
