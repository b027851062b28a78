/*
 * Adds no behaviour of its own: it passes the card owner, resource provider and UI coroutine
 * context straight to ContentCardViewModel, which holds all the card logic.
 */
package io.bratavo.voi.marketing.contentCard

import app.contentcard.ContentCardOwner
import app.contentcard.ContentCardViewModel
import coroutines.UiCoroutineContext
import app.resources.ResourceProvider

class BrazeContentCardViewModel(
    contentCardOwner: ContentCardOwner,
    resourceProvider: ResourceProvider,
    uiCoroutineContext: UiCoroutineContext

) : ContentCardViewModel(
    contentCardOwner = contentCardOwner,
    resourceProvider = resourceProvider,
    uiCoroutineContext = uiCoroutineContext,
)
