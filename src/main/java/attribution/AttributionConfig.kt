/*
 * Carries a single attribution switch, which is on unless stated otherwise.
 */
package attribution

internal class AttributionConfig(val enabled: Boolean = true)
