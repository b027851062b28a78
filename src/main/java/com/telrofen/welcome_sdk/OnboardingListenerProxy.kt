/*
 * Wraps an IncodeWelcome.OnboardingListener through IntegrationSession and runs SDK-side teardown
 * before each outcome reaches the superclass. Errors and user cancels follow one path. Unless the
 * session is capture-only or capture metadata was already sent, an assetInfo request carrying
 * simple capture metadata runs on the IO scheduler, and cleanup starts on the main scheduler once
 * that request succeeds or fails. Cleanup releases the non-UI handler, hides the transition
 * loader, disposes every composite passed as sources, stops activity stack tracking and clears
 * stored onboarding state before delegating. Section completion and success also dispose the
 * sources.
 */
package com.telrofen.welcome_sdk

import annotations.SerializationAnnotation
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.commons.extensions.addDisposable
import com.telrofen.welcome_sdk.commons.utils.DisposableUtils
import com.telrofen.welcome_sdk.commons.utils.ErrorUtils
import com.telrofen.welcome_sdk.commons.utils.EventUtils
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.EventValues
import com.telrofen.welcome_sdk.results.InterviewEventResult
import disposables.CompositeDisposable2
import app.registry2.ServiceRegistry
import scheduling.UiSchedulers

class OnboardingListenerProxy(
    listener: IncodeWelcome.OnboardingListener,
    private vararg val sources: CompositeDisposable2,
    private val welcome: IncodeWelcome,
    captureMode: Boolean
) : IntegrationSession(listener, captureMode) {

    override fun onError(error: Throwable) {
        if (welcome.isCaptureOnlyMode || welcome.captureMetadataSentForThisSession) {
            cleanupOnError(error);
        } else {
            // Capture metadata is sent first; cleanup runs whether the request succeeds or fails.
            welcome.onboardingCompositeDisposable.addDisposable(
                welcome.incodeWelcomeRepository.assetInfo(
                    welcome.generateSimpleCaptureMetadata()
                )
                    .subscribeOn(ServiceRegistry.ioScheduler)
                    .observeOn(UiSchedulers.mainScheduler())
                    .subscribe(
                        { cleanupOnError(error) },
                        { cleanupOnError(error) }))
        }
    }

    override fun onEvent(eventResult: InterviewEventResult) {
        super.onEvent(eventResult)

        // Error or cancel event names clear compositeDisposableEvents after the superclass has
        // handled the event, whereas the Event overload below clears before dispatching.
        if (eventResult.eventName == Event.ERROR.value || eventResult.eventName == Event.USER_CANCELLED.value) {
            welcome.compositeDisposableEvents.clear()
        }
    }

    override fun onOnboardingSectionCompleted(sectionName: String) {
        welcome.nonUiHandler?.cleanup()
        welcome.hideTransitionLoader()
        // Section completion releases per-section resources but, unlike error and cancel, leaves
        // activity tracking and stored onboarding state untouched.
        DisposableUtils.disposeAll(*this.sources)
        super.onOnboardingSectionCompleted(sectionName)
    }

    override fun onSuccess() {
        DisposableUtils.disposeAll(*this.sources)
        // Success resets the unsafe-environment flag to false, as cancel does; only a
        // DeviceEnvironmentException error sets it true.
        welcome.unsafeEnvironmentDetected.set(false)
        super.onSuccess()
    }

    override fun onUserCancelled() {
        // The cancel event is sent at once, before any metadata request, so it is reported even
        // while listener notification waits.
        sendUserCancelledEvent()

        if (welcome.isCaptureOnlyMode || welcome.captureMetadataSentForThisSession) {
            cleanupOnCancel();
        } else {
            // Capture metadata is sent first; cleanup runs whether the request succeeds or fails.
            welcome.onboardingCompositeDisposable.addDisposable(
                welcome.incodeWelcomeRepository.assetInfo(
                    welcome.generateSimpleCaptureMetadata()
                )
                    .subscribeOn(ServiceRegistry.ioScheduler)
                    .observeOn(UiSchedulers.mainScheduler())
                    .subscribe(
                        { cleanupOnCancel() },
                        { cleanupOnCancel() }
                    ))
        }
    }

    @SerializationAnnotation
    override fun onEvent(event: Event, values: HashMap<String, Any>) {
        if (event == Event.ERROR || event == Event.USER_CANCELLED) {
            welcome.compositeDisposableEvents.clear()
        }
        super.onEvent(event, values)
    }

    private fun cleanupOnError(error: Throwable) {
        welcome.nonUiHandler?.cleanup()
        // Only a device-environment failure marks the environment unsafe; other errors leave the
        // flag as it was.
        if (error is IncodeException.DeviceEnvironmentException) {
            welcome.unsafeEnvironmentDetected.set(true)
        }
        welcome.hideTransitionLoader()
        DisposableUtils.disposeAll(*this.sources)
        welcome.stopActivityStackTracking()
        // The error is turned into a map and sent as an ERROR event with no module, before state
        // is cleared and the listener is notified.
        val map = ErrorUtils.toMap(error)
        EventUtils.sendEvent(welcome.incodeWelcomeRepository, Event.ERROR, null, map)
        welcome.clearStoredOnboardingState()
        super.onError(error)
    }

    private fun cleanupOnCancel() {
        welcome.nonUiHandler?.cleanup()
        welcome.hideTransitionLoader()
        DisposableUtils.disposeAll(*this.sources)
        welcome.unsafeEnvironmentDetected.set(false)
        welcome.stopActivityStackTracking()
        welcome.clearStoredOnboardingState()
        super.onUserCancelled()
    }

    private fun sendUserCancelledEvent() {
        val map = HashMap<String, Any>()
        // The screen name is added only when a current screen exists; otherwise the event carries
        // an empty map plus the current module.
        if (welcome.incodeWelcomeRepository.currentScreenName != null) {
            map[EventValues.SCREEN_NAME.value] = welcome.incodeWelcomeRepository.currentScreenName.name
        }
        EventUtils.sendEvent(
            welcome.incodeWelcomeRepository,
            Event.USER_CANCELLED,
            welcome.incodeWelcomeRepository.currentModule,
            map
        )
    }
}
