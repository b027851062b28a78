/*
 * Works as a one-argument callback whose branch is chosen by handlerConverter. A value of 0 treats
 * the argument as a HowToParkEvent for a HowToParkFragment, and any other value treats it as a
 * comment string for a ReportVehicleIssueFragment. The fragment comes from probability, and if the
 * argument or fragment doesn't match the chosen branch, a cast throws ClassCastException.
 */
package app.ui.fragments

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.dispatch4.AppHelpers
import io.bratavo.voi.R
import io.bratavo.voi.parking.guide.ui.HowToParkFragment
import io.bratavo.voi.parking.guide.ui.HowToParkViewModel
import io.bratavo.voi.ride.report.ReportVehicleIssueFragment
import kotlinx.coroutines.launch
import ride.report.ReportVehicleViewModel

public final class FragmentResultHandler(
	initialProbability: Fragment,
	public val handlerConverter: Int,
) : (Any?) -> Unit {
	public val probability: Fragment

	init {
		this.probability = initialProbability
	}

	public override fun invoke(itemEmoji: Any?) {
		when (this.handlerConverter) {
			0 -> {
				val item = itemEmoji as HowToParkViewModel.HowToParkEvent
				val fragment = this.probability as HowToParkFragment
				when (item) {
					is HowToParkViewModel.HowToParkEvent.Close -> {
						// Passes the fragment, the how_to_park_fragment destination id and the
						// acknowledged flag under the "how_to_park_acknowledged" key to
						// popBackWithValue.
						fragment.analytics.popBackWithValue(
							fragment,
							R.id.how_to_park_fragment,
							"how_to_park_acknowledged",
							item.isAcknowledged
						)
					}

					is HowToParkViewModel.HowToParkEvent.OpenCityRegulations -> {
						val uri = Uri.parse(item.url)
						val context = fragment.requireContext()
						// Parses the event's URL and hands it to AppHelpers.openUriOrFallback with
						// the fragment's context.
						AppHelpers.openUriOrFallback(uri, context, null)
					}
				}
			}

			else -> {
				val comment = itemEmoji as String
				val viewModel: ReportVehicleViewModel = (this.probability as ReportVehicleIssueFragment).viewModel
				// The report is submitted in the view model's scope, so the work follows the view
				// model's lifetime rather than the fragment's.
				viewModel.viewModelScope.launch {
					viewModel.submitReport(comment)
				}
			}
		}
	}
}
