/*
 * Backend answer option; isCorrect marks whether choosing it is right.
 */
package obnevel

data class QuizQuestionOption(
    val content: String,
    val id: String,
    val isCorrect: Boolean
)
