/*
 * Turns a backend failure into a Linkable dialog. The view model's providers resolve the exception
 * and the optional operation into a message and a button label once, at construction. Dismissal is
 * handed back to the caller's callback.
 */
package ride

import app.backend.apicall.BackendErrorResourceProvider
import app.navigation2.Linkable
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.ride.VehicleBoundViewModel

class RideErrorDialog(
    title: String?,
    viewModel: VehicleBoundViewModel,
    exception: BackendException,
    operation: BackendErrorResourceProvider.BackendOperation?,
    private val onDismiss: () -> Unit,
) : Linkable {
    // Falls back to the default error title when none is given
    private val title: String = title ?: viewModel.resourceProvider.getString(2132019021)
    /**
     * Message and button label come from two separate getErrorContent calls with the same
     * arguments, and both are fixed when the dialog is built.
     */
    private val message: String =
        viewModel.backendErrorResourceProvider.getErrorContent(exception, operation).message
    private val buttonLabel: String =
        viewModel.backendErrorResourceProvider.getErrorContent(exception, operation).buttonLabel

    override fun getUrl(): String {
        return title
    }
    /**
     * The dialog keeps no dismiss state of its own.
     */
    override fun dismiss() = onDismiss()

    override fun getTitle(): String = buttonLabel
    override fun getSubtitle(): String = message
}
