/*
 * Holds the screen state for switching a sign-in to this device, built from a token and an
 * activation source that must be present in the saved state at construction. Callers observe a
 * read-only loading and error state through state, and one-shot cancel or complete signals through
 * events. Both are backed by private mutable flows, so only this class can change them.
 */
package io.bratavo.voi.login.deviceswitch

import androidx.lifecycle.SavedStateHandle
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiBackend
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.LoggingParamsFactory
import app.scope.ScopedViewModel as BaseViewModel
import auth.Authentication
import kotlin.coroutines.CoroutineContext

class DeviceSwitchViewModel(
  savedStateHandle: SavedStateHandle,
  private val authentication: Authentication,
  private val backend: VoiBackend,
  private val loggingParamsFactory: LoggingParamsFactory,
  uiCoroutineContext: CoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

  /**
   * Construction fails with IllegalArgumentException when the "token" entry is absent or null, so
   * the screen cannot start without it.
   */
  private val token: String = savedStateHandle["token"]
    ?: throw IllegalArgumentException("Developer, forgot to pass signInToken?")

  /**
   * Same rule as the token, for the "device_activation_source" entry, which must hold a
   * DeviceActivationSource constant.
   */
  private val activationSource: DeviceActivationSource = savedStateHandle["device_activation_source"]
    ?: throw IllegalArgumentException("Developer, forgot to pass verification source?")

  private val mutableState = MutableStateFlow(State())
  val state: StateFlow<State> = mutableState.asStateFlow()

  /**
   * Created with default settings, so there is no replay; an event emitted while nothing is
   * collecting is dropped.
   */
  private val mutableEvents = MutableSharedFlow<DeviceSwitchEvent>()
  val events = mutableEvents.asSharedFlow()

  sealed class DeviceSwitchEvent {
    object Cancelled : DeviceSwitchEvent()
    object Completed : DeviceSwitchEvent()
  }

  data class State(
    val isLoading: Boolean = false,
    val activationError: BackendException? = null,
  )

  /**
   * Each constant carries a lowercase string, such as "sms" for SMS, which getValue returns.
   */
  enum class DeviceActivationSource(
    private val value: String,
  ) {
    SMS("sms"),
    GOOGLE("google"),
    KLARNA("klarna");

    fun getValue(): String = value
  }
}
