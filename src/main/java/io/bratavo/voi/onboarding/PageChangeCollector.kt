package io.bratavo.voi.onboarding

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a page-index callback into a FlowCollector, passing each emitted page number to it
 * unchanged.
 */
class PageChangeCollector(private val onPageChanged: (Int) -> Unit) : FlowCollector<Int> {

    override suspend fun emit(currentPage: Int) {
        onPageChanged(currentPage)
    }
}
