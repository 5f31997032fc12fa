package errors

/** Thrown when ICBridge.repository is read before ICBridge.init has run. */
class ICBridgeNotInitialisedException : IllegalStateException("ICBridge.init must be called before ICBridge.repository is used")
