package app.contentcard

import androidx.lifecycle.LiveData

interface ContentCardOwner {
    /**
     * Holds at most one card at a time; null means there is no card to show.
     */
    fun getCards(): LiveData<ContentCard?>
    fun sendEvent(cardId:String, event: ContentCardEvent)
}
