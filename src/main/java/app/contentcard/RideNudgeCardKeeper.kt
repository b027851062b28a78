package app.contentcard

import app.resources.ResourceProvider
import kotlin.coroutines.CoroutineContext

/**
 * Adds no behaviour; all work is done by ContentCardViewModel.
 */
class RideNudgeCardKeeper : ContentCardViewModel {

    constructor(
        contentCardOwner: ContentCardOwner,
        resourceProvider: ResourceProvider,
        uiCoroutineContext: CoroutineContext,
    ) : super(contentCardOwner, resourceProvider, uiCoroutineContext)
}
