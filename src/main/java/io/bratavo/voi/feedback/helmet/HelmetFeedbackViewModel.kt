/*
 * Drives a stepwise feedback flow for a ride: the user picks tags, then writes a comment. A
 * MediatorLiveData state merges two sources. The ride controller sets which ride and vehicle the
 * feedback belongs to. The tag catalog resets the flow to the top-level tags and works out how
 * many steps the deepest branch needs. Each tag selection goes down into its sub-tags until a tag
 * without any is chosen, then the phase switches to comment entry. Submit and close reach the UI
 * as one-shot effects.
 */
package io.bratavo.voi.feedback.helmet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import analytics.EventTracker
import app.resources.ResourceProvider
import app.scope.ScopedViewModel
import app.ui.text.SingleEventLiveData
import errors.ErrorReporter
import feedback.model.FeedbackTag
import feedback.model.FeedbackTagItem
import feedback.model.RideFeedback
import feedback.model.TagCatalog
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.RideState
import kotlin.coroutines.CoroutineContext

class HelmetFeedbackViewModel(
    private val rideFlow: RideController,
    internal val feedbackManager: TagCatalog,
    internal val eventTracker: EventTracker,
    private val errorDispatcher: ErrorReporter,
    internal val resourceProvider: ResourceProvider,
    uiCoroutineContext: CoroutineContext
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Tags holds the items shown for the current tree level. Comment follows once a tag without
     * sub-tags is chosen, and this class never sets its title.
     */
    sealed class CollectionPhase {
        data class Tags(val tags: ArrayList<FeedbackTagItem>) : CollectionPhase()
        data class Comment(val title: String? = null) : CollectionPhase()
    }

    /**
     * One-shot events for the UI: onSubmit sends Finished and onClose sends Dismissed.
     */
    sealed class Effect {
        data class ShowToast(val title: String, val message: String) : Effect()
        object Dismissed : Effect()
        object Finished : Effect()
    }

    /**
     * stepsAmount is the depth of the deepest tag branch, and currentStepIndex counts the levels
     * entered; both start at 1.
     */
    data class State(
        val collectedFeedback: RideFeedback? = null,
        val collectionPhase: CollectionPhase? = null,
        val allTags: List<FeedbackTag> = emptyList(),
        val stepsAmount: Int = 1,
        val currentStepIndex: Int = 1,
    )

    internal val stateHolder = MediatorLiveData<State>()
    val state: LiveData<State> = stateHolder

    internal val effectChannel = SingleEventLiveData<Effect>(null)
    val effects: LiveData<Effect> = effectChannel

    init {
        stateHolder.value = State()

        // On the ride, the feedback is collected for its ride and vehicle; other ride states
        // leave the state as it is.
        stateHolder.addSource(rideFlow.state) { rideState ->
            val onTheRide = rideState as? RideState.OnTheRide ?: return@addSource
            // Every OnTheRide emission builds a fresh RideFeedback, so any tags and comment
            // gathered earlier are replaced.
            stateHolder.value = stateHolder.value?.copy(
                collectedFeedback = RideFeedback(
                    rideId = onTheRide.rideSession.id,
                    vehicleId = onTheRide.rideSession.vehicleId,
                    newUx = false,
                ),
            )
        }

        // A null tag list is treated as empty, which gives stepsAmount 1 and an empty Tags phase.
        // Each emission restarts the flow at step 1.
        stateHolder.addSource(feedbackManager.feedbackTags().map { it.orEmpty() }) { tags ->
            val currentState = stateHolder.value ?: return@addSource
            val editedState = currentState.copy(
                allTags = tags,
                stepsAmount = tags.maxOfOrNull { computeDepth(it, tags) } ?: 1,
                currentStepIndex = 1,
                collectionPhase = CollectionPhase.Tags(toUiTags(tags)),
            )
            stateHolder.value = editedState
        }
    }

    fun onTagSelected(tagId: Int) {
        val currentState = stateHolder.value ?: return
        // The id is looked up in the whole tree, not only the level on screen; an unknown id is
        // ignored.
        val tag = findTagById(tagId, currentState.allTags) ?: return
        val subTags = tag.subTags.orEmpty()
        // The chosen tag joins the collected feedback.
        val feedback = currentState.collectedFeedback?.let { it.copy(tags = it.tags + tag) }
        stateHolder.value = if (subTags.isNotEmpty()) {
            currentState.copy(
                collectedFeedback = feedback,
                currentStepIndex = currentState.currentStepIndex + 1,
                collectionPhase = CollectionPhase.Tags(toUiTags(subTags)),
            )
        } else {
            // A tag without sub-tags ends tag selection without raising currentStepIndex.
            currentState.copy(collectedFeedback = feedback, collectionPhase = CollectionPhase.Comment())
        }
    }

    fun onUpdateFeedbackComment(comment: String) {
        val currentState = stateHolder.value ?: return
        // Each call overwrites the previous comment; nothing is stored if no ride feedback exists
        // yet.
        stateHolder.value = currentState.copy(
            collectedFeedback = currentState.collectedFeedback?.copy(comment = comment)
        )
    }

    fun onSubmit() {
        effectChannel.value = Effect.Finished
    }

    fun onClose() {
        effectChannel.value = Effect.Dismissed
    }

    // Replaces the tag name with its localized string when a resource is known for it.
    private fun toUiTags(tags: List<FeedbackTag>): ArrayList<FeedbackTagItem> {
        val uiTags = ArrayList<FeedbackTagItem>(tags.size)
        tags.forEach {
            var tagName = it.nameKey
            // A name key missing from nameResourceIds is shown as the raw key.
            val resId = TagCatalog.nameResourceIds[it.nameKey]
            if (resId != null) {
                tagName = resourceProvider.getFormattedString(resId)
            }
            uiTags.add(FeedbackTagItem(it.tagId, tagName))
        }
        return uiTags
    }

    companion object {
        // Searches the tag tree level by level.
        private fun findTagById(id: Int, search: List<FeedbackTag>): FeedbackTag? {
            // The match at the shallowest level wins, and within a level the first one in list
            // order, so a duplicate id deeper in the tree is never reached.
            val target = search.firstOrNull { it.tagId == id }
            if (target != null)
                return target

            val nextSearch = search.flatMap { tag -> tag.subTags.orEmpty() }
            return when {
                nextSearch.isEmpty() -> null
                else -> findTagById(id, nextSearch)
            }
        }

        // Number of levels below and including the given tag.
        private fun computeDepth(tag: FeedbackTag, all: List<FeedbackTag>): Int {
            // A null or empty sub-tag list counts as one level, and each child adds one to its own
            // depth.
            return tag.subTags
                ?.takeIf { all.isNotEmpty() }
                ?.map { computeDepth(it, all) + 1 }
                ?.maxOrNull() ?: 1
        }
    }
}
