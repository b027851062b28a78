/*
 * A contract for objects that hold a current SdkEvent and can replace it.
 */
package app.timing

import sdk.SdkEvent

interface StateHolder {
    fun setState(state: SdkEvent)

    fun getState(): SdkEvent
}
