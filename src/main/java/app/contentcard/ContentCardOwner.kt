/*
 * Source of one observable content card, with per-card event reporting.
 */
package app.contentcard

import androidx.lifecycle.LiveData

interface ContentCardOwner {
    val state: LiveData<ContentCard?>

    fun getCards(): LiveData<ContentCard?> = state
    fun sendEvent(cardId:String, event: ContentCardEvent)
}
