/*
 * Analytics event with a required quiz id and a question id that may be null.
 */
package analytics

class QuizSelection(val questionId: String?, val quizId: String) : AnalyticsEvent
