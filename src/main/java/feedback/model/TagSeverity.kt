/*
 * Ranks tag severity, with P0 carrying the lowest priority number, 0.
 */
package feedback.model

enum class TagSeverity(val priority: Int) { P0(0), P1(1), P2(2) }
