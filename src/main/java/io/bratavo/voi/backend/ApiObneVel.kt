/*
 * Describes a quiz parsed from JSON: an id, questions that each hold options flagged correct or
 * not, and whether the answers must be correct.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiObneVel(
    val quizId: String,
    @SerializedName("questions")
    val questions: List<ApiQuizQuestion>,
    @SerializedName("requiredAnsweredCorrectly")
    val mandatoryToAnswerCorrectly: Boolean,
) : ApiModelBase() {

  @Keep
  data class ApiQuizQuestion(
      @SerializedName("id")
      val questionId: String,
      @SerializedName("picUrl")
      val picUrl: String? = null,
      val title: String,
      val options: List<ApiQuizQuestionOption>,
  )

  @Keep
  data class ApiQuizQuestionOption(
      val content: String,
      val id: String,
      val isCorrect: Boolean,
  )
}
