/*
 * Declares a generic subclass of EmbedResolver that hands its function and composable lambda
 * straight to the superclass constructor.
 */
package identity.verification.compose

import androidx.compose.runtime.internal.ComposableLambda

class SavedStateLazyContent<T>(function: Function1<*, *>, lambda: ComposableLambda) :
    EmbedResolver<T>(function, lambda)
