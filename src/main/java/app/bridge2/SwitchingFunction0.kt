/*
 * Packs several unrelated zero-argument actions into one Function0, choosing the action by the
 * integer kind and casting target to the type that action needs. Kinds 0 to 5 each have their own
 * branch, and every other value, negatives included, runs the last branch. A target of the wrong
 * type, or null, makes the cast throw before any work is done.
 */
package app.bridge2

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.navigation.fragment.findNavController
import app.connection.CaptureUi
import com.braze.triggers.managers.h_2
import com.braze.ui.actions.brazeactions.steps.StepData
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import dialogs.showDialog
import io.primer.android.banks.di.RpcContainer
import io.primer.android.banks.implementation.rpc.data.datasource.RemoteIssuingBankSuspendDataSource
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.ride.report.ReportVehicleIssueFragment

class SwitchingFunction0(val target: Any?, val kind: Int) : Function0<Any?> {
	override fun invoke(): Any? = when (kind) {
		0 -> h_2.b(target as Map<*, *>)
		1 -> {
			val container = (target as RpcContainer).b.invoke() as SdkContainer
			val name = PrimerHttpClient::class.java.name
			// A LinkedHashSet keeps failure messages in the order they occurred and drops repeats,
			// so the same message from several containers appears once in the final error.
			val errors = LinkedHashSet<String?>()
			var client: PrimerHttpClient? = null
			// Look the client up in every registered container until one resolves it
			for (dependencyContainer in container.a.values) {
				try {
					// A registration may be a factory, which is invoked, or a Lazy, which is read;
					// a missing key gives null and reaches the throwing branch, and a wrong-typed
					// value throws on the cast; either message is recorded below.
					client = when (val registered = dependencyContainer.a[DependencyContainer.Key(name, PrimerHttpClient::class)]) {
						is Function0<*> -> registered.invoke() as PrimerHttpClient
						is Lazy<*> -> registered.value as PrimerHttpClient
						else -> throw IllegalStateException("Unregistered type ${PrimerHttpClient::class} for a key $name")
					}
				} catch (e: Exception) {
					errors.add(e.message)
				}
				// client is not reset between containers, but it only becomes non-null on success,
				// so the loop stops at the first container that resolves it.
				if (client != null) break
			}
			// Null here means no container resolved the client; two containers both missing the
			// key yield one message, or two joined by " -> " if their texts differ.
			if (client == null) {
				throw IllegalStateException(
					"Unable to resolve type ${PrimerHttpClient::class.java.name} with dependency chain: " +
						errors.toList().joinToString(" -> "),
				)
			}
			RemoteIssuingBankSuspendDataSource(client)
		}
		2 -> StepData.c(target as StepData)
		3 -> {
			val fragment = target as CurrentRideSessionComposeFragment
			fragment.showDialog(
				fragment.getString(2132017389),
				fragment.getString(2132017390),
				2131231280,
				positiveButtonText = fragment.getString(2132019023),
			)
			// Side-effect branches return Unit explicitly so the when still yields a value for the
			// Any? result.
			Unit
		}
		4 -> {
			(target as ReportVehicleIssueFragment).findNavController().e()
			Unit
		}
		5 -> {
			val state = target as SeekableTransitionState<*>
			val transition: Transition<*>? = state.e
			// With no current transition the stored value falls back to 0L.
			state.f = transition?.o() ?: 0L
			Unit
		}
		else -> {
			(target as a_2).a(CaptureUi.Events.ActionTrigger)
			Unit
		}
	}
}
