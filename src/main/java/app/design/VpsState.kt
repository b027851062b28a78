/*
 * A sealed set of three singleton states: idle, localizing and ready.
 */
package app.design

sealed class VpsState {
    object VpsStateIdle : VpsState()
    object VpsStateLocalizing :
        VpsState()
    object VpsStateReady : VpsState()
}
