/*
 * Backend question with an optional picture and its answer options.
 */
package obnevel

data class QuizQuestion(
    val questionId: String,
    val picUrl: String?,
    val title: String,
    val options: ArrayList<QuizQuestionOption>
)
