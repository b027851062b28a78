/*
 * An RxJava subscribe hook that shows the loading state on the completion navigator.
 */
package capture.flow

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class ShowLoadingConsumer<T>(
    val navigator: CompletionNavigator
) : Consumer<Disposable> {

    /**
     * This runs once for each subscription, before the upstream work starts, and ignores the
     * disposable.
     */
    override fun accept(it: Disposable) {
        navigator.navigator.showLoading()
    }
}
