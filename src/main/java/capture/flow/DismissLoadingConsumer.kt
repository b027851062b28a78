/*
 * An RxJava subscribe hook that shows the loading state on the wrapped navigator.
 */
package capture.flow

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class DismissLoadingConsumer<T>(
    val navigator: RetryNavigator
) : Consumer<Disposable> {

    /**
     * This runs once for each subscription and ignores the disposable.
     */
    override fun accept(it: Disposable) {
        navigator.navigator.showLoading()
    }
}
