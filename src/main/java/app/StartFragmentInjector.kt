package app

import app.feature.config.FeaturesRegistry
import app.ui.lambdas2.HomeFragmentListener
import io.bratavo.voi.home.HomeFragment
import util.supplier.ComponentInjectable
import viewmodel.HiltViewModelFactories

/**
 * The fragment component of the first screen, for as long as FragmentInjector (which names every
 * injected fragment) is not in the build: FragmentComponentManager makes it when FragmentInjector
 * is missing. It injects HomeFragment as FragmentInjector does, and hands out the activity's view
 * model factories. It goes once FragmentInjector comes in.
 */
class StartFragmentInjector(
    val appComponent: AppComponent,
    val activityComponent: MainActivityComponent,
) : HomeFragmentListener, HiltViewModelFactories.FragmentEntryPoint, ComponentInjectable {

    override fun getActivityBuilder(): HiltViewModelFactories.ActivityComponentBuilder = activityComponent.newRouter()

    override fun injectHomeFragment(fragment: HomeFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.settingsStore = appComponent.analyticsEventDispatcher.get()
        fragment.featuresRegistry = appComponent.featuresRegistry.get() as FeaturesRegistry
        fragment.precheckTokenManager = appComponent.precheckTokenStore.get()
    }
}
