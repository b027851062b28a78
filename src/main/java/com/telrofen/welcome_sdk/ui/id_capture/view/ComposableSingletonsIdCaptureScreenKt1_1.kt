/*
 * Event handler object that accepts an IdCaptureUiEvent and ignores it.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent

internal object ComposableSingletonsIdCaptureScreenKt1_1 : (
	IdCaptureUiEvent
) -> Unit {

	/**
	 * Every event passed in is dropped without any effect.
	 */
	override fun invoke(event: IdCaptureUiEvent) {
	}
}
