package component.results

/**
 * Equality compares only value, so equal values give equal events and hash codes.
 */
data class ComponentResultEvent(val value: String) {
    // The event type is always "custom": it shows in hashCode and toString but is not compared in equals.
    override fun hashCode(): Int = value.hashCode() * 31 + "custom".hashCode()

    override fun toString(): String = "ComponentResultEvent(value=$value, eventType=custom)"
}
