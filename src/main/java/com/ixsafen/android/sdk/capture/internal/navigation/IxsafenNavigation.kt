package com.ixsafen.android.sdk.capture.internal.navigation

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The capture flow's navigation: the stack of screens the flow has opened. The screen host observes
 * [backStack] on the ui scheduler and shows its top.
 */
class IxsafenNavigation(private val schedulersProvider: SchedulersProvider) {

    private val stack = BehaviorSubject.createDefault(emptyList<Screen>())

    /** The screens, bottom first, each time they change. */
    val backStack: Observable<List<Screen>>
        get() = stack.observeOn(schedulersProvider.ui)

    val navigator: Navigator = object : Navigator {
        override fun navigateTo(screen: Screen) = push(screen)

        override fun exitCurrentScreen() {
            val screens = current()
            if (screens.isNotEmpty()) stack.onNext(screens.dropLast(1))
        }

        override fun showLoading() {
            if (current().lastOrNull() != LoadingScreen) push(LoadingScreen)
        }

        override fun finishFlow() = stack.onNext(emptyList())
    }

    private fun current(): List<Screen> = stack.value.orEmpty()

    private fun push(screen: Screen) = stack.onNext(current() + screen)

    /** The loading screen [Navigator.showLoading] puts on top. */
    object LoadingScreen : Screen
}
