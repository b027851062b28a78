package feedback

/** A ride feedback form; BackendApi.submitRideFeedback sends its answer. No caller in the tree builds one yet. */
class FeedbackForm {
    class Answer
}
