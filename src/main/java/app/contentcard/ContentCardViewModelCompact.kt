/*
 * Adds nothing to `ContentCardViewModel` and passes its owner, resources and UI coroutine context
 * straight through.
 */
package app.contentcard

import app.resources.ResourceProvider
import kotlin.coroutines.CoroutineContext

class ContentCardViewModelCompact(
    contentCardOwner: ContentCardOwner,
    resourceProvider: ResourceProvider,
    uiCoroutineContext: CoroutineContext,
) : ContentCardViewModel(contentCardOwner, resourceProvider, uiCoroutineContext)
