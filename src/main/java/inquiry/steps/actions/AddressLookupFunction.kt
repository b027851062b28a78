/*
 * Wraps AddressLookupController as a two-argument function, and each call passes the sheet-host
 * state and view environment straight to its handle method.
 */
package inquiry.steps.actions

import app.view.ViewEnvironment

class AddressLookupFunction(
    private val receiver: AddressLookupController,
) : Function2<ActionHandler.SheetHostContent.SheetHostState, ViewEnvironment, Unit> {
    override fun invoke(state: ActionHandler.SheetHostContent.SheetHostState, environment: ViewEnvironment) {
        receiver.handle(state, environment)
    }
}
