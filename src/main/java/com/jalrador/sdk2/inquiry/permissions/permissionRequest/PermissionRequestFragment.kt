/*
 * Hosts one permission request: it either shows a rationale bottom sheet or runs a rationale
 * check, depending on the renderings produced by a SettingsNavigator. The navigator is kept in the
 * view model, so a new view can pick it up again instead of building a fresh one. When the
 * navigator publishes a result, the fragment passes it to its parent fragment manager under
 * REQUEST_KEY, tagged with the request id from its arguments, and then removes itself. Pressing
 * back publishes a rejected result through the same path. viewModelFactory must be assigned before
 * the view model is first used.
 */
package com.jalrador.sdk2.inquiry.permissions.permissionRequest

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalrador.sdk2.inquiry.permissions.R
import com.jalrador.sdk2.inquiry.permissions.databinding.ButtonLayoutHolder
import com.jalrador.sdk2.inquiry.permissions.databinding.Pi2FragmentPermissionRequestBinding
import com.jalrador.sdk2.inquiry.shared.di.BaseWorkflowFragment
import fragmentargs.args
import kotlinx.coroutines.launch
import permissions.ActionType
import permissions.PermissionState
import permissions.ScanResult
import statemanager.SettingsNavigator.State
import textstyling.setFormattedText
import uiutils.findActivity
import uiutils.resolveThemeAttribute
import viewext.onPreDraw
import viewext.setupBottomSheet
import viewmodel.AssistedViewModelFactory

internal class PermissionRequestFragment :
  BaseWorkflowFragment<Pi2FragmentPermissionRequestBinding>(Pi2FragmentPermissionRequestBinding::inflate) {

  /**
   * Parcels requestId first and then the PermissionState fields, and createFromParcel reads them
   * back in that same order, so the two must change together.
   */
  class PermissionRequestResult(
    val requestId: String,
    val permissionState: PermissionState
  ) : Parcelable {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(requestId)
      permissionState.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<PermissionRequestResult> {
      override fun createFromParcel(parcel: Parcel): PermissionRequestResult {
        // The `!!` would throw if the string were null, but writeToParcel always writes the
        // non-null requestId first.
        return PermissionRequestResult(
          parcel.readString()!!,
          PermissionState.CREATOR.createFromParcel(parcel)
        )
      }

      override fun newArray(size: Int): Array<PermissionRequestResult?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Fragment arguments, parcelled like the result: the id string first, then the settings request
   * in place.
   */
  class PermissionRequestArgs(
    val requestId: String,
    val props: ScanResult.SettingsRequest,
  ) : Parcelable {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(requestId)
      props.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<PermissionRequestArgs> {
      override fun createFromParcel(parcel: Parcel): PermissionRequestArgs {
        return PermissionRequestArgs(
          parcel.readString()!!,
          ScanResult.SettingsRequest.CREATOR.createFromParcel(parcel)
        )
      }

      override fun newArray(size: Int): Array<PermissionRequestArgs?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Lateinit, so it must be set before viewModel is first read, or the first access throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewModelFactory: PermissionRequestViewModel.PermissionRequestViewModelFactory

  private val args: PermissionRequestArgs by args<PermissionRequestArgs>()

  /**
   * The factory gets the SavedStateHandle as `it` and passes it to the assisted create call.
   */
  private val viewModel: PermissionRequestViewModel by viewModels {
    AssistedViewModelFactory(this) { viewModelFactory.create(it) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val props = args.props
    // Reuses the navigator stored in the view model when it exists, so a recreated view keeps the
    // current state instead of starting over from props.
    val stateManager =
      viewModel.stateManager ?: viewModel.permissionRequestStateManagerFactory.create(props, viewModel.savedStateHandle).also {
        viewModel.stateManager = it
      }
    // Registered against the view lifecycle, so it goes away with the view; the rejection it posts
    // reaches the collector below like any other result.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        stateManager.results.value =
          ScanResult.Permission(PermissionState(args.props.permission, ActionType.PermissionRejected))
      }
    })
    collectRendering(stateManager.renderings)
    viewLifecycleOwner.lifecycleScope.launch {
      stateManager.results.collect { result ->
        if (result == null) return@collect
        // Setting the value back to null marks the result as consumed, so restarting collection on
        // a new view does not deliver it a second time.
        stateManager.results.value = null
        parentFragmentManager.setFragmentResult(
          REQUEST_KEY,
          Bundle().apply {
            putParcelable(RESULT_KEY, PermissionRequestResult(args.requestId, result.permissionState))
          }
        )
        // The fragment removes itself only after the parent has the result.
        parentFragmentManager.beginTransaction().remove(this@PermissionRequestFragment).commit()
      }
    }
  }

  override fun render(rendering: State) {
    // Each rendering replaces the previous views completely.
    binding.container.removeAllViews()

    when (rendering) {
      is State.ShowRationale -> {
        val inflater = LayoutInflater.from(context)
        val buttonLayoutHolder = ButtonLayoutHolder.inflate(
          inflater,
          binding.container,
          true
        )
        val bottomSheetBehavior = BottomSheetBehavior.from(buttonLayoutHolder.bottomSheet)

        bottomSheetBehavior.setupBottomSheet(
          { rendering.config.secondaryOnClick() },
          buttonLayoutHolder.bottomSheet,
          null,
          buttonLayoutHolder.dimOverlay
        )

        // Expansion runs 100 ms later rather than at once, after the newly inflated sheet has been
        // attached.
        buttonLayoutHolder.root.postDelayed(
          {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
          },
          100
        )

        // Swallow clicks on the sheet so they don't reach the overlay behind it
        buttonLayoutHolder.bottomSheet.setOnClickListener { }
        // Tapping the dim overlay hides the sheet.
        buttonLayoutHolder.dimOverlay.setOnClickListener {
          bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // The tag holds the style's background colour, or the theme's bottomSheetBackground
        // attribute when the style or its colour is null.
        buttonLayoutHolder.root.setTag(
          R.id.bottom_sheet_bg_color_tag,
          rendering.config.style?.backgroundColorValue
            ?: resolveThemeAttribute(buttonLayoutHolder.root.context, R.attr.bottomSheetBackground)
        )

        // An empty title removes the title view from the layout instead of leaving a blank line.
        if (rendering.config.titleText.isNotEmpty()) {
          buttonLayoutHolder.title.setFormattedText(rendering.config.titleText)
        } else {
          buttonLayoutHolder.title.visibility = View.GONE
        }

        buttonLayoutHolder.message.setFormattedText(rendering.config.messageText)

        buttonLayoutHolder.primaryButton.apply {
          text = rendering.config.actionText
          setOnClickListener { rendering.config.actionOnClick() }
        }

        buttonLayoutHolder.secondaryButton.apply {
          text = rendering.config.secondaryText
          setOnClickListener { rendering.config.secondaryOnClick() }
          onPreDraw {
            // Example: root height 1000 gives fifthHeight 200. A 250 px button exceeds it, so the
            // minimum is 200 + 125 = 325. A 120 px button leaves the minimum at 200.
            val fifthHeight = buttonLayoutHolder.root.height / 5
            val buttonHeight = buttonLayoutHolder.secondaryButton.height
            buttonLayoutHolder.bottomSheet.minimumHeight =
              if (buttonHeight > fifthHeight) fifthHeight + buttonHeight / 2 else fifthHeight
          }
        }
      }

      is State.ShowPermissionRationaleCheck -> {
        // Throws IllegalArgumentException if the container's context does not lead to an activity.
        val activity = requireNotNull(binding.container.context.findActivity())
        // Posting defers the check until after render returns and the current message has been
        // handled.
        binding.container.post(
          Runnable {
            rendering.check.perform(binding.container, activity)
          }
        )
      }
    }
  }

  companion object {
    /**
     * The parent must listen on this key and read RESULT_KEY from the bundle.
     */
    const val REQUEST_KEY = "pi2_permission_request_request"
    const val RESULT_KEY = "pi2_result"
  }
}
