/*
 * Implements a one-argument function whose behaviour depends on kind: kind 0 advances a helmet
 * feedback state by one chosen tag, and any other kind inserts a collection into a mutable list at
 * a fixed index. The secondary constructors set kind, so callers never pass it directly. The
 * feedback constructor stores the view model as payload and the tag id as index. Kind 0 changes
 * the state only while the collection phase is Tags, and otherwise returns the input state
 * unchanged.
 */
package app.dispatch4

import collections.CollectionUtils
import io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel
import io.bratavo.voi.observability.errors.NonFatalError
import feedback.model.TagCatalog

class HelmetTagUpdateFunction private constructor(
    val kind: Int,
    val index: Int,
    val payload: Any,
) : (Any?) -> Any? {
    constructor(index: Int, payload: Collection<*>) : this(1, index, payload)

    constructor(feedback: HelmetFeedbackViewModel, index: Int) : this(0, index, feedback)

    override fun invoke(data: Any?): Any? {
        return when (kind) {
            0 -> {
                var state = data as HelmetFeedbackViewModel.State
                if (state.collectionPhase is HelmetFeedbackViewModel.CollectionPhase.Tags) {
                    val feedback = payload as HelmetFeedbackViewModel
                    val tags = state.allTags
                    // The tag is looked up by index among all tags, and an unknown id throws
                    // IllegalArgumentException rather than skipping the step.
                    val tag = requireNotNull(HelmetFeedbackViewModel.findTagById(index, tags))
                    // Step indices count from zero, so with stepsAmount 3 the final step is index
                    // 2.
                    val isFinalStep = state.currentStepIndex == state.stepsAmount - 1
                    val newSubTags = tag.subTags
                    // A tag that still has sub-tags on the last step is reported as a non-fatal
                    // error, but the flow still moves on to the comment phase below.
                    if (isFinalStep && newSubTags.isNotEmpty()) {
                        feedback.errorDispatcher.report(
                            NonFatalError.FeedbackTagTreeIsUnbalanced(tag.tagId),
                        )
                    }
                    // A leaf or the final step opens the comment phase, prefixed by the tag's
                    // localized name when the catalog maps its key, otherwise by the raw key.
                    // Otherwise the sub-tags become the next choices.
                    val newPhase = if (isFinalStep || newSubTags.isEmpty()) {
                        val commentResId = TagCatalog.nameResIds[tag.nameKey]
                        val commentPrefix =
                            commentResId?.let(feedback.resourceProvider::getString) ?: tag.nameKey
                        HelmetFeedbackViewModel.CollectionPhase.Comment(commentPrefix)
                    } else {
                        HelmetFeedbackViewModel.CollectionPhase.Tags(feedback.toUiTags(newSubTags))
                    }
                    val collectedFeedback = requireNotNull(state.collectedFeedback)
                    // The chosen tag is added through plusElement, and the step index grows by one
                    // in both outcomes.
                    state = state.copy(
                        collectedFeedback = collectedFeedback.copy(
                            tags = CollectionUtils.plusElement(tag, collectedFeedback.tags),
                        ),
                        collectionPhase = newPhase,
                        currentStepIndex = state.currentStepIndex + 1,
                    )
                    // The Finished effect is published only after the new state including this tag
                    // has been built.
                    if (tag.nameKey == "physically_cant_put_back_helmet") {
                        feedback.effectChannel.value = HelmetFeedbackViewModel.Effect.Finished
                    }
                }
                state
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = data as MutableList<Any?>

                // Returns addAll's result, true when the list changed; an index above the list
                // size throws.
                @Suppress("UNCHECKED_CAST")
                list.addAll(index, payload as Collection<Any?>)
            }
        }
    }
}
