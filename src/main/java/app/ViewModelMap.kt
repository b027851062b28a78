package app

import androidx.lifecycle.ViewModel
import io.bratavo.voi.home.HomeFilterViewModel

/**
 * The view models whose constructors take the app's objects, made from the application component
 * (what Hilt's generated view model component holds). Any other class is left to the screen's
 * default factory.
 */
object ViewModelMap {

    @JvmStatic
    fun create(app: AppComponent, cls: Class<*>): ViewModel? = when (cls) {
        HomeFilterViewModel::class.java ->
            HomeFilterViewModel(app.vehiclesKeeper.get(), app.geoData.get(), app.featuresRegistry.get())
        else -> null
    }
}
