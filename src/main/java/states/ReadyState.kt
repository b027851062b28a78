/*
 * Defines ReadyState as a single shared CompactItemUpdate instance without data.
 */
package states

object ReadyState: CompactItemUpdate()
