package app.contentcard

import app.resources.ResourceProvider
import kotlin.coroutines.CoroutineContext

// Inherits ContentCardViewModel, no differences
class ContentCardBannerViewModel constructor(contentCardOwner: ContentCardOwner,
                                                      resourceProvider: ResourceProvider,
                                                      uiCoroutineContext: CoroutineContext):
    ContentCardViewModel(contentCardOwner, resourceProvider, uiCoroutineContext) {
}
