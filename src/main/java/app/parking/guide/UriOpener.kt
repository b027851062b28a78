/*
 * Observes HowToPark events and, for the city regulations event, parses its url and passes it with
 * the held context to BackendClient.openUriOrFallback; every other event is ignored.
 */
package app.parking.guide

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Observer
import app.dispatch4.BackendClient
import io.bratavo.voi.parking.guide.ui.HowToParkViewModel

class UriOpener(private val context: Context) : Observer<HowToParkViewModel.HowToParkEvent> {

    override fun onChanged(action: HowToParkViewModel.HowToParkEvent) {
        when (action) {
            is HowToParkViewModel.HowToParkEvent.OpenCityRegulationsEvent -> BackendClient.openUriOrFallback(
                Uri.parse(action.url),
                context,
                null
            )
            else -> Unit
        }
    }
}
