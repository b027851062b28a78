/*
 * Splits a year-month-day string into three field holders, shows the month as a name from the
 * given list, and rebuilds the string or a Date from the current field values. The date flow
 * re-formats the date whenever any field emits.
 */
package app.image.result

import app.utils.InternalUtils
import controllers.StateValue
import flowutils.FlowUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Calendar
import java.util.Date

internal class DateController(date: String?, monthName: String?, monthList: List<String>) {
  val yearField: StateValue
  val monthField: StateValue
  val dayField: StateValue
  private val months: List<String>

  init {
    // A null date, or one that does not split into exactly three parts, leaves all three fields
    // empty.
    val parts: List<String> = date?.split("-") ?: listOf("", "", "")
    val formTextHolder = if (parts.size == 3) parts else listOf("", "", "")
    yearField = InternalUtils.createStateHolder(formTextHolder[0])
    monthField = InternalUtils.createStateHolder(
      try {
        // The month number is 1-based, so with a list of twelve names "03" selects the third name;
        // an out-of-range number falls back to monthName and then to an empty string.
        monthList.getOrNull(formTextHolder[1].toInt() - 1) ?: monthName ?: ""
      } catch (_: NumberFormatException) {
        monthName ?: ""
      }
    )
    months = monthList
    dayField = InternalUtils.createStateHolder(formTextHolder[2])
  }
  private fun formatDate(): String {
    val year = yearField.getValue()
    val month = monthField.getValue()
    val day = dayField.getValue()
    // Maps the month name back to a zero-padded number, so the third name gives "03"; a name not
    // in the list gives null, and the whole result becomes empty.
    val monthNumber = months
      .indexOf(month).let { index ->
        if (index > -1) (index + 1).toString().padStart(2, '0') else null
      }
    return if (!year.isNullOrEmpty() && !monthNumber.isNullOrEmpty() && !day.isNullOrEmpty()) {
      "$year-$monthNumber-$day"
    } else {
      ""
    }
  }
  fun toDate(): Date? {
    return try {
      // An empty formatted string splits into one element, so destructuring throws and null is
      // returned; non-numeric parts fail the same way. Fields not set here keep the current time
      // of day.
      val (year, month, day) = formatDate().split("-")
      val calendar = Calendar.getInstance()
      calendar[Calendar.YEAR] = year.toInt()
      calendar[Calendar.MONTH] = month.toInt() - 1
      calendar[Calendar.DAY_OF_MONTH] = day.toInt()
      calendar.time
    } catch (_: Exception) {
      null
    }
  }

  // Emits the formatted date each time the year, month or day field emits
  val dateFlow: Flow<String> = flow {
    // The flow is cold, so each collector starts its own merge of the three field flows.
    FlowUtils.merge(yearField.getFlow(), monthField.getFlow(), dayField.getFlow()).collect {
      emit(formatDate())
    }
  }
}
