package app.contentcard

import androidx.lifecycle.LiveData

/**
 * Holds the one prioritized content card the backend picks for the rider (see
 * [ContentCardState.PrioritizedContentCard]); [refresh] asks for it again.
 */
interface ContentCardKeeper {

    fun getState(): LiveData<ContentCardState>

    fun refresh()

    /** The kinds of prioritized card the backend sends. */
    enum class ContentCardType {
        ID_VERIFICATION_COMPACT,
        AGE_ESTIMATION,
        ID_VERIFICATION,
        FACE_CHECK_REVERIFICATION,
    }
}
