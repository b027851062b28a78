package featureconfig

/**
 * Values of the QA settings the backend client reads on each call.
 */
sealed interface FeatureValue {
    data class Milliseconds(val millis: Long) : FeatureValue
}

/** A delay is on when it holds back the response at all. */
fun FeatureValue.Milliseconds.asBoolean(): Boolean = millis > 0
