/*
 * Analytics event with required quiz, question and option ids, plus a flag for whether that option
 * is selected.
 */
package analytics

class QuizOptionSelected(val quizId: String, val questionId: String, val optionId: String, val isSelected: Boolean) : AnalyticsEvent
