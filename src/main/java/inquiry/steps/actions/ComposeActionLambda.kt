/*
 * Runs one of ten callbacks chosen by kind: kinds 0 through 8 each have their own branch, and
 * every other value falls to the else branch. first, second and p1 are cast to whatever the chosen
 * branch needs, so a mismatch throws ClassCastException. The branches cover workflow state
 * updates, Compose draw and semantics callbacks, library forwarding calls, a lock-free camera
 * state update, cluster navigation and a live-updates flag builder. Branches ending in Unit return
 * Unit; the forwarding and flag branches return what their final call returns.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.Y_2
import app.camera.CameraViewModel
import app.cluster.ClusterStateHolder
import app.events.SelectionEvent
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.lambdas.IndexedLambda
import app.livedata.LiveDataFlow
import app.providers.FeaturesProvider
import app.repository.RepositoryRequest
import app.semantics.describe
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.payments.DefaultReturnUrl
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.paymentsheet.verticalmode.DisplayablePaymentMethod
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt
import com.stripe.android.view.AuthActivityStarterHost
import com.jalrador.sdk2.inquiry.steps.ui.components.InputFileUploadComponent
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import java.util.UUID

internal class ComposeActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as WorkflowAction<*, Any?, *>.Updater
                val activeComponent = (second as InputFileUploadComponent).a
                first as ActionPayload.ActionPayloadItem
                // The copy is made from first's payload, not from p1.state, taking activeComponent
                // from second's a and adding one to retryRequests, so a count of 2 becomes 3.
                p1.state = first.copy(
                    activeComponent = activeComponent,
                    retryRequests = first.retryRequests + 1)
                Unit
            }
            1 -> {
                p1 as ContentDrawScope
                // The content is drawn first, so the brush-filled path paints over it.
                p1.drawContent()
                p1.drawPath(first as Path, second as Brush)
                Unit
            }
            2 -> {
                // Both strings are joined with a comma and a space, and a null string appears as
                // the text null, so "Card" and null give "Card, null".
                describe(p1 as SemanticsPropertyReceiver, "${first as String?}, ${second as String?}")
                Unit
            }
            3 -> {
                val request = p1 as RepositoryRequest
                // Kinds 3 to 5 only forward their arguments to library statics and return whatever
                // those statics return.
                StripeApiRepository.G(first as StripeApiRepository, second as Set<*>, request)
            }
            4 -> {
                val returnUrl = second as DefaultReturnUrl
                val host = p1 as AuthActivityStarterHost
                NextActionHandlerModule.b(first as FeaturesProvider, returnUrl, host)
            }
            5 -> {
                val coordinates = p1 as LayoutCoordinates
                PaymentMethodEmbeddedLayoutUIKt.i(first as Function2<*, *, *>,
                    second as DisplayablePaymentMethod, coordinates)
            }
            6 -> {
                p1 as Throwable
                val sink = (first as StatefulWorkflow<*, *, *, *>.RenderContext).actionSink
                val action = IndexedLambda(17)
                sink.send((second as com.jalrador.sdk2.inquiry.selfie.u_2).action("", action))
                Unit
            }
            7 -> {
                // p1 is the confirmation flag, and loading is turned off on the fragment before
                // the state is written.
                val isConfirmed = p1 as Boolean
                (first as PhotoCaptureFragment).setLoading(false)
                second as CameraViewModel
                // This is a compare-and-set retry loop: it rereads the state, copies it with the
                // new isConfirmed, and retries if another writer changed the value in between, so
                // no concurrent update is lost.
                var currentState: Any?
                do {
                    val it = second.state
                    currentState = it.value
                } while (!it.compareAndSet(currentState,
                        (currentState as CameraViewModel.CameraState).copy(isConfirmed = isConfirmed)))
                Unit
            }
            8 -> {
                // The MutableState in second is reset to false whatever p1 holds.
                p1 as Boolean
                (second as MutableState<Boolean>).value = false
                first as ClusterStateHolder
                // The selection event is dispatched before navigation is set; when there is no
                // alternative, vehicleItem is null.
                first.dispatcher.dispatch(SelectionEvent(first.currentState().selection))
                first.navigation.value = ClusterStateHolder.ClusterState.NavigateToTransportAlternative(
                    vehicleItem = first.currentState().details.alternative?.vehicleItem)
                Unit
            }
            else -> {
                val key = p1 as String
                val registry = first as FeaturesRegistry
                // The local flag defaults to false and is keyed by the incoming string.
                val localFlag = FeaturesRegistry.flagLiveData(false, key, "Enable live update notifications for user")
                val remoteFlag = (second as FeatureStore).liveUpdatesFlag()
                val flagRequestId = UUID.randomUUID().toString()
                // The mapped flag flow is returned to the caller, and nothing is registered here.
                Y_2.b(
                    LiveDataFlow(7, null,
                        FeaturesRegistry.LiveUpdatesFlagBlock(localFlag, remoteFlag, registry, flagRequestId)),
                    FeaturesRegistry.LiveUpdatesFlagMapper)
            }
        }
    }
}
