package obnevel

/**
 * Quiz as returned by getObneVel, before mapping to the view model's Quiz.
 */
data class ObneVel(
    val quizId: String,
    val questions: ArrayList<QuizQuestion>,
    val mandatoryToAnswerCorrectly: Boolean,
)
