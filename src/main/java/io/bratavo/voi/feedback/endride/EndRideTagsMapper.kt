/*
 * Picks the END_RIDE tag list from a map of tags keyed by end-ride type, and returns null when
 * that key is absent.
 */
package io.bratavo.voi.feedback.endride

import feedback.model.FeedbackTagItem
import feedback.model.TagCatalog as FeedbackManager

object EndRideTagsMapper : (Map<FeedbackManager.EndRideType, List<FeedbackTagItem>>) -> List<FeedbackTagItem>? {

    override fun invoke(map: Map<FeedbackManager.EndRideType, List<FeedbackTagItem>>): List<FeedbackTagItem>? {
        return map[FeedbackManager.EndRideType.END_RIDE]
    }
}
