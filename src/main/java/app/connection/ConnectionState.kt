package app.connection

import com.jalrador.sdk2.inquiry.network.dto.NextStep
import kotlinx.parcelize.Parcelize
import workflow2.SimpleState

/**
 * Where the government ID step stands. A state of another kind stops the workers of the one
 * before; the parts are those of the chosen ID class, [partIndex] the one being captured and
 * [captures] those taken and accepted before it.
 */
internal sealed class ConnectionState : SimpleState() {
    /** The rider chooses one of the ID classes. */
    @Parcelize
    object SelectIdClassState : ConnectionState()

    /** The camera shows the part to capture; [hint] tells why the last capture was refused. */
    @Parcelize
    data class ConnectedState(
        val idClass: NextStep.GovernmentId.IdClass,
        val partIndex: Int,
        val captures: List<ImageRequest>,
        val hint: String? = null,
    ) : ConnectionState()

    /** The part's capture, [image], is read and checked against the part's rules. */
    @Parcelize
    data class FinalizingState(
        val idClass: NextStep.GovernmentId.IdClass,
        val partIndex: Int,
        val captures: List<ImageRequest>,
        val image: ImageRequest,
    ) : ConnectionState()

    /** The rider looks at the accepted [image] and keeps or retakes it. */
    @Parcelize
    data class ReviewState(
        val idClass: NextStep.GovernmentId.IdClass,
        val partIndex: Int,
        val captures: List<ImageRequest>,
        val image: ImageRequest,
    ) : ConnectionState()

    /** Every part is captured: the captures are handed in. */
    @Parcelize
    data class SubmitState(
        val idClass: NextStep.GovernmentId.IdClass,
        val captures: List<ImageRequest>,
    ) : ConnectionState()
}
