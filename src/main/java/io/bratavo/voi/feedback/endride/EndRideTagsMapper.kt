package io.bratavo.voi.feedback.endride

import feedback.FeedbackManager
import feedback.FeedbackTagItem

/**
 * Selects the end-ride tag list. Returns null when the map has no END_RIDE entry.
 */
object EndRideTagsMapper : (Map<FeedbackManager.FeedbackSource, List<FeedbackTagItem>>) -> List<FeedbackTagItem>? {

    override fun invoke(map: Map<FeedbackManager.FeedbackSource, List<FeedbackTagItem>>): List<FeedbackTagItem>? {
        return map[FeedbackManager.FeedbackSource.END_RIDE]
    }
}
