/*
 * Supplies the geolocation view given to its constructor.
 */
package com.telrofen.welcome_sdk.ui.geolocation

@Suppress("unused")
class GeolocationPresenterModule(val mView: GeolocationContract.View) {

  fun provideGeolocationView(): GeolocationContract.View {
    return mView
  }
}
