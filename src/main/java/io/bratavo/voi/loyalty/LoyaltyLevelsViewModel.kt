/*
 * Holds the loyalty levels screen's state in LiveData and sends one-off UI commands through a
 * separate single-event stream. Callers read the state through requireState and requireLevelsList,
 * which throw IllegalStateException until a state, and then its level list, has been set. The
 * current level is found by comparing items against userLoyalty.level. Backend failures that reach
 * handleError stop loading and emit an error-view action.
 */
package io.bratavo.voi.loyalty

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.lifecycle.MutableLiveData
import analytics.EventTracker
import common.UserLoyalty
import extensions.update
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.Backend
import kotlin.coroutines.CoroutineContext
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import app.resources.ResourceProvider
import app.scope.ScopedViewModel as BaseViewModel

class LoyaltyLevelsViewModel(
    private val loyaltyManager: LoyaltyManager,
    private val analyticsEventDispatcher: EventTracker,
    private val backend: Backend,
    private val resourceProvider: ResourceProvider,
    uiCoroutineContext: CoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Starts empty and carries one-off commands such as scrolling or showing the error view, kept
     * apart from the State snapshot.
     */
    private val mutablePendingAction = SingleLiveEvent<PendingAction>(null)
    val pendingAction = mutablePendingAction

    private val mutableState = MutableLiveData<State>()
    val state = mutableState

    data class State(
        val isLoading: Boolean,
        val userLoyalty: UserLoyalty,
        val levelsList: List<LevelInfoItem>?,
        @DrawableRes val screenBackground: Int,
        val pendingAction: PendingAction?
    )

    companion object {
        /**
         * Returns the first item whose level equals the user's level, or null when the list is
         * null, empty or has no match.
         */
        fun findCurrentLevelItem(state: State): LevelInfoItem? {
            return state.levelsList?.firstOrNull { it.level == state.userLoyalty.level }
        }
    }

    data class LevelResources(
        @RawRes val levelAnimation: Int,
        val levelName: String,
        val title: String,
        val description: String,
        val levelLockedText: String? = null,
        val shouldPlayAnimation: Boolean = false
    )

    data class LevelDiscountsText(val title: String, val lockedText: String)

    data class LevelInfoItem(
        val level: LoyaltyLevel,
        val levelResources: LevelResources,
        val resetTimeInDays: Int,
        val pointsRequiredToClearLevel: Int,
        val pointsRequiredToRetainLevel: Int
    )

    fun requireLevelsList(): List<LevelInfoItem> {
        /**
         * Both the state and its levelsList must be non-null, so call this only after the list has
         * been loaded; otherwise checkNotNull throws IllegalStateException.
         */
        return checkNotNull(requireState().levelsList) { "Cannot access before initializing" }
    }

    fun requireState(): State {
        return checkNotNull(mutableState.value) { "State cannot be null" }
    }

    /**
     * Goes through requireState, so it throws if no state has been set yet.
     */
    fun isCurrentLevel(level: LoyaltyLevel): Boolean {
        return level == requireState().userLoyalty.level
    }

    sealed class PendingAction {
        data class ScrollToSlide(val positionIndex: Int) : PendingAction()
        data class HideErrorAndShowContent(val pageCount: Int) : PendingAction()
        data class ShowErrorView(val error: BackendException) : PendingAction()
        object ShowLoading : PendingAction()
        object Refresh : PendingAction()
    }

    /**
     * Only a BackendException is consumed here: the loading flag is cleared through the update
     * extension, ShowErrorView is posted with the exception, and true is returned. Any other
     * throwable returns false and is not handled by this method.
     */
    override fun handleError(exception: Throwable): Boolean {
        if (exception is BackendException) {
            mutableState.update { oldState ->
                oldState.copy(isLoading = false)
            }
            mutablePendingAction.value = PendingAction.ShowErrorView(exception)
            return true
        }

        return false
    }
}
