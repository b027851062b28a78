package app.navigation2

import app.ui.text.SpanFormatter
import kotlin.ranges.IntRange

/**
 * Находит все вхождения строки в тексте
 * Возвращает список диапазонов
 *
 * @param text искомый текст; ищется буквально
 * @param ignoreCase игнорировать регистр
 * @return список всех вхождений в виде IntRange
 */
fun String.findRanges(text: String, ignoreCase: Boolean = true): List<IntRange> {
    // Match ranges are inclusive, and findAll resumes after each match, so overlapping occurrences
    // are not reported.
    return text.toRegex(
        if (ignoreCase) setOf(RegexOption.IGNORE_CASE, RegexOption.LITERAL) else setOf(RegexOption.LITERAL)
    ).findAll(this)
        .map { it.range }
        .toList()
}

/**
 * Removes other from this range. For example, 0..10 minus 3..5 gives [0..2, 6..10], 0..4 minus
 * 6..8 gives [0..4], and a fully covered range gives an empty list.
 */
fun IntRange.subtractRange(other: IntRange): List<IntRange> {
    val beforeRange = if (first < other.first) {
        first..minOf(other.first - 1, last)
    } else null

    val afterRange = if (other.last < last) {
        maxOf(other.last + 1, first)..last
    } else null

    // Empty pieces are dropped, so the result holds zero, one or two non-empty ranges.
    return listOf(beforeRange, afterRange).filterNotNull().filterNot { it.isEmpty() }
}

/**
 * IntRange is inclusive but the span end is exclusive: 2..4 becomes start 2, end 5.
 */
fun Any.toSpan(range: IntRange): SpanFormatter.SpanConfig {
    return SpanFormatter.SpanConfig(
        startInd = range.first,
        endInd = range.last + 1,
        span = this
    )
}
