/*
 * Defines FailedState as a CompactItemUpdate subtype with no data of its own.
 */
package states

class FailedState : CompactItemUpdate()
