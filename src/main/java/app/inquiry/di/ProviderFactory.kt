/*
 * Builds one binding per call to get, choosing the case by id and casting module and provider to
 * the types that case needs. A module or provider of the wrong type makes the cast throw
 * ClassCastException instead of yielding a binding.
 */
package app.inquiry.di

import app.bridge.InstanceHolder
import app.di2.Factory
import app.di2.Provider2
import app.events.InquiryEventBridge
import app.events.InquiryEventListener
import app.scope.ScopeProvider
import app.store.SessionStore
import app.store.SessionStoreModule
import app.store.SessionStoreProvider
import com.jalrador.sdk2.inquiry.internal.InquiryFragment
import com.jalrador.sdk2.inquiry.internal.network.NetworkModule
import dispatch.ExecutorProvider
import inquiry.ModuleProvider
import inquiry.providers.RedeemRelaySessionApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/** Provides one of several bindings, chosen by [id]. */
internal class ProviderFactory(
  private val module: Any,
  private val provider: Provider2<*>,
  private val id: Int,
) : Factory<Any> {

  override fun get(): Any =
    when (id) {
      // Case 0 pairs the module's orchestrator with the provider's dispatcher in a new manager.
      0 -> {
        val orchestrator = (module as OrchestratorProvider).get() as SilentNetworkAuthenticationOrchestrator
        val dispatcher = (provider as ExecutorProvider).get() as CoroutineDispatcher
        SilentNetworkAuthenticationManager(orchestrator, dispatcher)
      }
      1 -> {
        val retrofit = provider.get() as Retrofit
        // The module is only checked, not used.
        module as NetworkModule
        // Retrofit produces the RedeemRelaySessionApi implementation from the provided instance.
        retrofit.create(RedeemRelaySessionApi::class.java)
      }
      2 -> {
        val store = (provider as SessionStoreProvider).get() as SessionStore
        // The module is only checked, not used.
        module as SessionStoreModule
        // Returns the provider's store as is, with nothing wrapped around it.
        store
      }
      else -> {
        val listener: InquiryEventListener =
          ((module as ModuleProvider).holder as InstanceHolder).instance as InquiryFragment.Listener
        val scope = (provider as ScopeProvider).get() as CoroutineScope
        InquiryEventBridge(listener, scope)
      }
    }
}
