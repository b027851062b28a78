package io.bratavo.voi.ride

/** The name the view models give the [RideController] they observe and drive. */
typealias RideFlow = RideController
