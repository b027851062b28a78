/*
 * Defines PendingState as a CompactItemUpdate subtype with no data of its own.
 */
package states

class PendingState : CompactItemUpdate()
