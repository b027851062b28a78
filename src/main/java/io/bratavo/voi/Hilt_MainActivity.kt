/*
 * Base activity that creates one component manager per instance on first use, serves that
 * manager's component through get and generatedComponent, and builds the default view model
 * factory from the component's view model entry point. When the application supplies components,
 * onCreate fetches a creation-extras holder through a view model provider and fills it with this
 * activity's default creation extras. onDestroy clears those extras again.
 */
package io.bratavo.voi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.MainActivityContextListener
import entrypoints.EntryPoints
import app.hilt.ActivityComponentHolder
import app.hilt.ActivityComponentManager
import app.hilt.CreationExtrasHolder
import app.hilt.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import util.supplier.Supplier2
import viewmodel.HiltViewModelFactories
import viewmodels.ViewModelKey

abstract class Hilt_MainActivity : AppCompatActivity(), Supplier2<Any>, GeneratedComponentManager<Any> {
  /**
   * Read without the lock first; volatile makes a manager assigned under the lock visible to other
   * threads.
   */
  @Volatile
  private var componentManager: ActivityComponentManager? = null

  private var viewModelHolder: CreationExtrasHolder? = null

  @JvmField
  var injected = false

  private val componentManagerLock = Any()

  init {
    this.addOnContextAvailableListener(MainActivityContextListener(this))
  }

  final override fun get(): Any = getComponentManager().get()

  /** The same activity component, as Hilt's own view model factory (hiltViewModel) asks for it. */
  final override fun generatedComponent(): Any = get()

  fun getComponentManager(): ActivityComponentManager {
    // The second null check, made under the lock, keeps two threads from each creating and storing
    // a manager.
    return componentManager ?: synchronized (componentManagerLock) {
        componentManager ?: ActivityComponentManager(this).also {
          componentManager = it
        }
      }
  }

  final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() {
      val factory = super.defaultViewModelProviderFactory
      val dependencies = EntryPoints.castComponent(HiltViewModelFactories.ActivityEntryPoint::class.java, this)
        .viewModelComponent()
      return ViewModelKey(dependencies.viewModelKeys, factory, dependencies.componentFactory)
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // If the application does not supply components, no holder is fetched and the clear in
    // onDestroy does nothing.
    if (application is Supplier2<*>) {

      viewModelHolder = getComponentManager().factory
          .let { ViewModelProvider(it.owner, HiltViewModelFactory(it.activity)) }
          .get(ActivityComponentHolder.ViewModelComponentBuilder::class).holder

      // Extras already in the holder are kept; only an empty slot is filled.
      if (viewModelHolder!!.extras == null) {
        viewModelHolder?.extras = defaultViewModelCreationExtras
      }
    }
  }

  final override fun onDestroy() {
    super.onDestroy()
    // Cleared because the holder comes from a view model provider and may outlive this destroyed
    // instance.
    viewModelHolder?.extras = null
  }

}
