package sdk

/**
 * An event handed between the SDK's producers and consumers; code tells its kind (0 for a fresh one).
 */
class SdkEvent(val code: Int)
