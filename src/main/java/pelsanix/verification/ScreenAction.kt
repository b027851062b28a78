/*
 * Defines the one-off actions the verification screen handles; closing is the only one.
 */
package pelsanix.verification

internal sealed class ScreenAction {
    data object Close : ScreenAction()
}
