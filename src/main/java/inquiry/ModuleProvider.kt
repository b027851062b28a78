/*
 * Builds objects for a dependency-injection factory, with an integer id choosing what to create.
 * The choices are a theme view model from a saved-state handle, a set of screen view factories, or
 * a coroutine scope from a dispatcher holder. get asks the stored provider for its input every
 * time and constructs a new object on each call rather than caching one.
 */
package inquiry

import androidx.lifecycle.SavedStateHandle

import app.di2.Factory
import app.di2.Provider2
import util.check.Preconditions2

import com.squareup.workflow1.ui.modal.AlertContainer
import com.jalrador.sdk2.inquiry.shared.ui.ScreenWithTransitionContainer

import components.ComponentContainerView
import components.ComponentListView
import components.ComponentOverlayView
import components.ComponentScreenView

import custom.InjectedViewFactory

import dispatch.DispatcherHolder

import flow.FlowUtils

import layouts.LayoutScreenView

import navigation.NavigationScreenView

import scope.newEmptyHolder

import screens.ContentScreenView
import screens.DialogScreenView

import kotlinx.coroutines.CoroutineScope

class ModuleProvider : Factory<Any> {
    val id: Int
    val provider: Provider2<*>

    constructor(provider: Factory<*>, id: Int) {
        this.id = id
        this.provider = provider
    }

    /**
     * The FlowUtils argument is not stored; this constructor fixes id at 2, which selects the
     * coroutine-scope branch of get.
     */
    constructor(flowUtils: FlowUtils, provider: Provider2<*>) {
        id = 2
        this.provider = provider
    }

    // id 0: theme view model, 1: view factory set, otherwise: coroutine scope.
    override fun get(): Any =
        when (id) {
            0 -> InquiryThemeViewModel(provider.get() as SavedStateHandle)

            1 -> {
                val viewFactory = provider.get() as InjectedViewFactory
                // setOf keeps this insertion order and drops duplicates; the injected factory sits
                // second among the fixed view objects.
                val viewFactories = setOf(
                    ContentScreenView,
                    viewFactory,
                    LayoutScreenView,
                    DialogScreenView,
                    AlertContainer,
                    ScreenWithTransitionContainer,
                    NavigationScreenView,
                    ComponentScreenView,
                    ComponentContainerView,
                    ComponentListView,
                    ComponentOverlayView,
                )
                Preconditions2.checkNotNull(viewFactories)
                viewFactories
            }

            else ->
                (provider.get() as DispatcherHolder).run {
                    // The scope's context joins the holder's dispatcher with the element returned
                    // by newEmptyHolder.
                    CoroutineScope(dispatcher + newEmptyHolder())
                }
        }
}
