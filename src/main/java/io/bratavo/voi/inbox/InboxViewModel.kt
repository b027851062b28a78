/*
 * Converts the provider's content-card stream into inbox screen state. When created, it launches
 * one coroutine that maps each card list to inbox items. Each list is wrapped in a loaded state
 * and written into the state flow the UI observes.
 */
package io.bratavo.voi.inbox

import app.scope.ScopedViewModel as BaseViewModel
import braze.BrazeContentCardProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class InboxViewModel(
    uiCoroutineContext: CoroutineContext, private val brazeContentCardProvider: BrazeContentCardProvider
) :
  BaseViewModel(uiCoroutineContext) {
  /**
   * Starts at Loading so observers get a value before the first card list arrives.
   */
  private val mutableState = MutableStateFlow<InboxState>(InboxState.Loading)
  val state = mutableState.asStateFlow()

  private val mutableEvents = MutableSharedFlow<InboxEvent>()
  val events = mutableEvents.asSharedFlow()

  init {
    launch {
      brazeContentCardProvider.contentCards().map { cards ->
        cards.map { contentCard ->
          val url = contentCard.url
          val title = contentCard.title ?: ""
          // A null or empty url yields a Text item, and any other url yields a Link item. A
          // missing title becomes an empty string.
          if (url.isNullOrEmpty()) {
            InboxItem.Text(
                isUnread = !contentCard.viewed,
                id = contentCard.id,
                title = title,
                description = contentCard.description,
                imageUrl = contentCard.imageUrl,
            )
          } else {
            InboxItem.Link(
                isUnread = !contentCard.viewed,
                id = contentCard.id,
                title = title,
                description = contentCard.description,
                imageUrl = contentCard.imageUrl,
                url = contentCard.url ?: ""
            )
          }
        }
      }.catch {
        // On an upstream error the screen gets an empty Loaded list, and the flow then completes
        // with no further updates.
        emit(listOf())
      }.map {
        InboxState.Loaded(it)
      }.onStart {
        // Emits Loading before the first upstream value.
        emit(InboxState.Loading)
      }.collect(mutableState)
    }
  }
}
