package app

import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.bratavo.voi.location.TrackRideService

/**
 * The app's Application between VoiApplication and BaseApplication: BaseApplication owns the
 * application component and injects VoiApplication's fields before VoiApplication.onCreate
 * carries on. Services that inject themselves the dagger.android way (AndroidInjection.inject)
 * get their fields from the application component here.
 */
abstract class BaseVoiApplication : BaseApplication(), HasAndroidInjector {

    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { instance ->
        val component = get() as AppComponent
        when (instance) {
            is TrackRideService -> {
                instance.rideTracker = component.rideTracker.get()
                instance.rideSessionKeeper = component.rideSessionKeeper.get()
            }
            else -> throw IllegalArgumentException("No injector for ${instance.javaClass.name}")
        }
    }
}
