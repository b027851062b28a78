/*
 * Builds a pager page lambda that renders the PageItem at each page index, which must lie within
 * items.
 */
package app.compose.screens

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal class PagerItemContent(private val items: ArrayList<PageItem>) {

    val content: @Composable PagerScope.(page: Int) -> Unit = { page ->
        val item = items[page]
        PageItemContent(pageItem = item)
    }
}
