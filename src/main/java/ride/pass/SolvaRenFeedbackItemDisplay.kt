/*
 * Holds one feedback item for display: its text, the user's feedback state, and whether it is
 * expanded. The three-argument constructor starts an item with feedback not yet submitted and
 * collapsed. As a data class it offers copy, so the feedback or expanded values can change while
 * id, title and description stay the same.
 */
package ride.pass

data class SolvaRenFeedbackItemDisplay(
    val id: String,
    val title: String,
    val description: String,
    val feedback: FeedbackState,
    val expanded: Boolean,
) {

    constructor(
        id: String,
        title: String,
        description: String,
    ) : this(id, title, description, FeedbackState.NotSubmittedFeedback, false)

    // Each state is a singleton with a fixed hash value
    sealed class FeedbackState {
        object NotSubmittedFeedback : FeedbackState() {
            /**
             * Equality is by type, so any instance of this object counts as the same state.
             */
            override fun equals(other: Any?) = other is NotSubmittedFeedback
            override fun hashCode() = -1837803408
            override fun toString() = "NotSubmitted"
        }
        object SubmittedPositiveFeedback : FeedbackState() {
            override fun equals(other: Any?) = other is SubmittedPositiveFeedback
            override fun hashCode() = 36578316
            override fun toString() = "SubmittedPositive"
        }
        object SubmittedNegativeFeedback : FeedbackState() {
            override fun equals(other: Any?) = other is SubmittedNegativeFeedback
            override fun hashCode() = 209884744
            override fun toString() = "SubmittedNegative"
        }
    }
}
