/*
 * Turns server UI component configs into runtime Component objects and provides helpers over the
 * resulting trees. toComponent picks a branch by the config's concrete type. It copies the name,
 * flags and prefills from the attributes and recurses into container children. toComponentList
 * applies it to a list and drops any config that maps to null. indexComponentsByName walks configs
 * breadth-first into a name-keyed map, while findComponentByName and replaceComponent walk
 * Component trees through GroupComponent children. The two button builders either queue custom
 * styling on the render context's callbacks or pass a style resource from getButtonStyleResId.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import app.image.result.AutocompleteSource
import app.image.result.CountryCodeTable
import app.image.result.extractByPrefix
import app.inquiry.components.ActionButtonComponent
import app.inquiry.components.AutoSubmitComponent
import app.inquiry.components.BrandingComponent
import app.inquiry.components.CancelButtonComponent
import app.inquiry.components.Component
import app.inquiry.components.ComponentRenderContext
import app.inquiry.components.CombinedStepButtonComponent
import app.inquiry.components.CombinedStepImagePreviewComponent
import app.inquiry.components.CompleteButtonComponent
import app.inquiry.components.ConfigSource
import app.inquiry.components.CopyToClipboardButtonComponent
import app.inquiry.components.FooterComponent
import app.inquiry.components.GroupComponent
import app.inquiry.components.HorizontalStackComponent
import app.inquiry.components.LinkButtonComponent
import app.inquiry.components.LocalImageComponent
import app.inquiry.components.PhoneNumberComponent
import app.inquiry.components.PrivacyPolicyComponent
import app.inquiry.components.QrCodeComponent
import app.inquiry.components.RemoteImageComponent
import app.inquiry.components.SheetNavigationArgs
import app.inquiry.components.SpacerComponent
import app.inquiry.components.SubmitButtonComponent
import app.inquiry.components.TextComponent
import app.inquiry.components.TitleComponent
import app.inquiry.components.VerifyPersonaButtonComponent
import app.units.dpToPx
import jpmynumber.JpMyNumberNfcActivityExistUtil
import ui.listeners.NavigatorFactory

import com.jalrador.sdk2.inquiry.network.dto.ui.components.ActionButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Branding
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Button
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CancelButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ClickableStack
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CombinedStepButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CombinedStepImagePreview
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CompleteButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CopyToClipboardButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CreatePersonaSheet
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ESignature
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Footer
import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan
import com.jalrador.sdk2.inquiry.network.dto.ui.components.HorizontalStack
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputAddress
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckbox
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckboxGroup
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputConfirmationCode
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCurrency
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputDate
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputFileUpload
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputInternationalDb
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputMaskedText
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputMultiSelect
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputNumber
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputPhoneNumber
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputRadioGroup
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputSelect
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputText
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputTextArea
import com.jalrador.sdk2.inquiry.network.dto.ui.components.JpMyNumberNfcScan
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LinkButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Mdoc
import com.jalrador.sdk2.inquiry.network.dto.ui.components.PhoneNumberSna
import com.jalrador.sdk2.inquiry.network.dto.ui.components.PrivacyPolicy
import com.jalrador.sdk2.inquiry.network.dto.ui.components.QRCode
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Spacer
import com.jalrador.sdk2.inquiry.network.dto.ui.components.SubmitButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Text
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Title
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UiComponentConfig
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UiComponentContainerConfig
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UnknownComponentConfig
import com.jalrador.sdk2.inquiry.network.dto.ui.components.VerifyPersonaButton
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements
import com.jalrador.sdk2.inquiry.shared.ui.ButtonWithLoadingIndicator
import com.jalrador.sdk2.inquiry.shared.ui.PersonaMaterialButton

import java.util.LinkedList
import java.util.Locale

/**
 * Builds a plain button for an auto-submit component; the styles field of the config decides
 * between the two construction paths below.
 */
fun AutoSubmitComponent.createMaterialButton(
  renderContext: ComponentRenderContext,
  buttonConfig: Button
): PersonaMaterialButton {
  val buttonStyles = buttonConfig.styles
  return if (buttonStyles != null) {
    // With custom styles, the button is created with the context only and the styling is queued in
    // renderContext.callbacks rather than applied now, so it takes effect only when that callback
    // list is run.
    PersonaMaterialButton(renderContext.context)
      .apply {
        buttonConfig.attributes?.let { text = it.text }
        // The lambda captures this button and the non-null styles, so each button gets its own
        // queued action; building the same config twice queues the styling twice.
        val action = {
          applyButtonStyles(
            this,
            buttonStyles
          )
        }
        renderContext.callbacks.add(action)
      }
  } else {
    // Without custom styles, the look comes entirely from the style resource picked by buttonType,
    // passed as the third constructor argument.
    PersonaMaterialButton(renderContext.context, null, buttonConfig.getButtonStyleResId())
      .apply {
        val attributes = buttonConfig.attributes
        // Text is left at the constructor default when attributes are null; the styles path above
        // does the same through a safe call.
        if (attributes != null) {
          this.text = attributes.text
        }
      }
  }
}

/**
 * Same two paths as createMaterialButton, but for a button with a loading indicator. The second
 * constructor argument is the style resource: 0 when custom styles will be applied later,
 * otherwise the resource from getButtonStyleResId.
 */
fun AutoSubmitComponent.createLoadingButton(
  renderContext: ComponentRenderContext,
  buttonConfig: Button
): ButtonWithLoadingIndicator {
  val buttonStyles = buttonConfig.styles
  return if (buttonStyles != null) {
    // Passing 0 here means no style resource, leaving appearance to the queued applyButtonStyles
    // call.
    ButtonWithLoadingIndicator(renderContext.context, 0)
      .apply {
        buttonConfig.attributes?.let { text = it.text }
        val action = {
          applyButtonStyles(
            this,
            buttonStyles
          )
        }
        renderContext.callbacks.add(action)
      }
  } else {
    ButtonWithLoadingIndicator(renderContext.context, buttonConfig.getButtonStyleResId())
      .apply {
        val attributes = buttonConfig.attributes
        if (attributes != null) {
          this.text = attributes.text
        }
      }
  }
}

/**
 * Depth-first, pre-order search by name that returns the first match, or null for an empty list or
 * no match. A group's own name is checked before its children, and a match deep inside an earlier
 * group wins over a later sibling with the same name.
 */
internal fun List<Component>.findComponentByName(name: String): Component? {
  forEach { c ->
    if (c.name == name) {
      return c
    } else if (c is GroupComponent) {
      // Only GroupComponent is descended into; any other component's nested content is not
      // searched.
      c.children.findComponentByName(name)?.let { foundInChildren ->
        return foundInChildren
      }
    }
  }
  return null
}

// Default style resource passed to the button constructor
fun Button.getButtonStyleResId(): Int {
  // A null buttonType, including when attributes are null, is treated the same as PRIMARY.
  return when (attributes?.buttonType) {
    Button.ButtonType.SECONDARY -> 2130969682
    Button.ButtonType.PRIMARY, null -> 2130969681
  }
}

/**
 * Configs whose toComponent returns null are omitted, so the result can be shorter than the input.
 * Examples are an unknown config, a JpMyNumberNfcScan without its activity, or a
 * CreatePersonaSheet missing its card or url.
 */
fun List<UiComponentConfig>.toComponentList(): ArrayList<Component> =
  mapNotNullTo(ArrayList()) { it.toComponent() }

/**
 * Breadth-first walk over the configs and every nested container's children, keyed by name. All
 * top-level configs are indexed before any child. With duplicate names the last one visited
 * becomes the value, while the key keeps the position of its first insertion, as LinkedHashMap
 * reinsertion does not change order.
 */
fun List<UiComponentConfig>.indexComponentsByName(): LinkedHashMap<String, UiComponentConfig> {
  val result = linkedMapOf<String, UiComponentConfig>()
  val queue: LinkedList<UiComponentConfig> = LinkedList()
  queue.addAll(this)
  while (queue.isNotEmpty()) {
    // The container branch must come before the general UiComponentConfig branch, otherwise
    // containers would be indexed without their children being queued.
    when (val it = queue.poll()) {
      is UiComponentContainerConfig -> {
        result[it.name] = it
        // A container with null children adds nothing to the queue but is still indexed itself.
        queue.addAll(it.children.orEmpty())
      }
      is UiComponentConfig -> {
        result[it.name] = it
      }
      // poll returns null only on an empty queue, which the loop condition already excludes, so
      // this branch just ends the walk.
      null -> {
        break
      }
    }
  }
  return result
}

/**
 * Maps one config to its runtime component, returning null when it should not be shown at all.
 * Missing attributes default mostly to null flags, empty strings or empty lists rather than
 * failing.
 */
fun UiComponentConfig.toComponent(): Component? {
  // Branding shows the logo unless hideLogo is exactly true, so null attributes keep it visible.
  // Every container maps its children recursively, dropping null results and treating null
  // children as an empty list. SubmitButton hands over the whole config, while the other buttons
  // copy hidden, disabled and the auto-submit countdown fields.
  return when (this) {
    is Branding -> BrandingComponent(
      name = name,
      showLogo = attributes?.hideLogo != true,
      contentDescription = attributes?.contentDescription
    )
    is Button -> when (this) {
      is ActionButton -> ActionButtonComponent(
        name = name,
        hidden = attributes?.hidden,
        disabled = attributes?.disabled,
        autoSubmitCountdownText = attributes?.autoSubmitCountdownText,
        autoSubmitIntervalSeconds = attributes?.autoSubmitIntervalSeconds
      )
      is CancelButton -> CancelButtonComponent(
        name = name,
        hidden = attributes?.hidden,
        disabled = attributes?.disabled,
        autoSubmitCountdownText = attributes?.autoSubmitCountdownText,
        autoSubmitIntervalSeconds = attributes?.autoSubmitIntervalSeconds
      )
      is CombinedStepButton -> CombinedStepButtonComponent(
        name = name,
        hidden = attributes?.hidden,
        disabled = attributes?.disabled,
        autoSubmitCountdownText = attributes?.autoSubmitCountdownText,
        autoSubmitIntervalSeconds = attributes?.autoSubmitIntervalSeconds
      )
      is CompleteButton -> CompleteButtonComponent(
        name = name,
        hidden = attributes?.hidden,
        disabled = attributes?.disabled,
        autoSubmitCountdownText = attributes?.autoSubmitCountdownText,
        autoSubmitIntervalSeconds = attributes?.autoSubmitIntervalSeconds
      )
      is CopyToClipboardButton -> CopyToClipboardButtonComponent(
        name = name,
        hidden = attributes?.hidden,
        disabled = attributes?.disabled,
        autoSubmitCountdownText = attributes?.autoSubmitCountdownText,
        autoSubmitIntervalSeconds = attributes?.autoSubmitIntervalSeconds,
        value = attributes?.value ?: "",
        confirmationText = attributes?.confirmationText
      )
      is LinkButton -> LinkButtonComponent(
        name = name,
        hidden = attributes?.hidden,
        disabled = attributes?.disabled,
        autoSubmitCountdownText = attributes?.autoSubmitCountdownText,
        autoSubmitIntervalSeconds = attributes?.autoSubmitIntervalSeconds,
        link = attributes?.link ?: "",
      )
      is SubmitButton -> SubmitButtonComponent(
        submitButton = this
      )
      is VerifyPersonaButton -> VerifyPersonaButtonComponent(
        name = name,
        hidden = attributes?.hidden,
        disabled = attributes?.disabled,
        autoSubmitCountdownText = attributes?.autoSubmitCountdownText,
        autoSubmitIntervalSeconds = attributes?.autoSubmitIntervalSeconds,
        url = attributes?.url
      )
    }
    is UiComponentContainerConfig -> when (this) {
      is ClickableStack -> ClickableStackComponent(
        name = name,
        children = children?.map { it.toComponent() }?.filterNotNull() ?: listOf(),
        hidden = attributes?.hidden,
        disabled = attributes?.disabled,
        styles = styles
      )
      is Footer -> FooterComponent(
        name = name,
        children = children?.map { it.toComponent() }?.filterNotNull() ?: listOf(),
        firstBelowTheFoldChildIndex = attributes?.firstBelowTheFoldChildIndex
      )
      is HorizontalStack -> HorizontalStackComponent(
        name = name,
        children = children?.map { it.toComponent() }?.filterNotNull() ?: listOf(),
        hidden = attributes?.hidden
      )
    }
    is CombinedStepImagePreview -> CombinedStepImagePreviewComponent(name)
    is ESignature -> ESignatureComponent(
      name = name,
      hidden = attributes?.hidden,
      disabled = attributes?.disabled,
    )
    is GovernmentIdNfcScan -> GovernmentIdNfcScanComponent(
      name = name,
      governmentIdNfcScan = this,
      prefillDocumentNumber = attributes?.prefillDocumentNumber ?: "",
      prefillDateOfBirth = attributes?.prefillDateOfBirth,
      prefillExpirationDate = attributes?.prefillExpirationDate,
      prefillCardAccessNumber = attributes?.prefillCardAccessNumber ?: "",
      hidden = attributes?.hidden,
      disabled = attributes?.disabled
    )
    is JpMyNumberNfcScan -> {
      // When the NFC activity is not available this config yields null and disappears from the
      // built list instead of rendering an unusable scanner.
      if (JpMyNumberNfcActivityExistUtil.isActivityExist()) {
        JpMyNumberNfcScanComponent(
          name = name,
          jpMyNumberNfcScan = this,
          hidden = attributes?.hidden,
          disabled = attributes?.disabled,
        )
      } else {
        null
      }
    }
    is InputAddress -> InputAddressComponent(
      name = name,
      prefillAddressStreet1 = attributes?.prefillAddressStreet1 ?: "",
      prefillAddressStreet2 = attributes?.prefillAddressStreet2 ?: "",
      prefillAddressCity = attributes?.prefillAddressCity ?: "",
      prefillAddressSubdivision = attributes?.prefillAddressSubdivision ?: "",
      prefillAddressPostalCode = attributes?.prefillAddressPostalCode ?: "",
      hidden = attributes?.hidden,
      disabled = attributes?.disabled,
      autocompleteSource = attributes?.addressAutocompleteMethod
        ?.lowercase(Locale.US)
        .let {
          // The preceding call is a plain let, not ?.let, so a missing method still reaches this
          // when as null and falls to None. Matching is case-insensitive through Locale.US
          // lowercasing, e.g. "Google_Maps" becomes "google_maps" and selects Server.
          when (it) {
            "google_maps" -> AutocompleteSource.Server
            else -> AutocompleteSource.None
          }
        },
      // Only when no address part is prefilled and server autocomplete is enabled
      shouldPrefillAutocomplete =
        attributes?.prefillAddressStreet1.isNullOrBlank()
          && attributes?.prefillAddressStreet2.isNullOrBlank()
          && attributes?.prefillAddressCity.isNullOrBlank()
          && attributes?.prefillAddressPostalCode.isNullOrBlank()
          && attributes?.prefillAddressSubdivision.isNullOrBlank()
          && attributes?.addressAutocompleteMethod?.lowercase(Locale.US) == "google_maps"
    )
    is InputCheckbox -> InputCheckboxComponent(
      config = this,
      checked = attributes?.prefill ?: false
    )
    is InputCheckboxGroup -> InputCheckboxGroupComponent(
      name = name,
      options = attributes?.prefill?.toSet() ?: emptySet(),
      hidden = attributes?.hidden,
      disabled = attributes?.disabled
    )
    is InputConfirmationCode -> InputConfirmationCodeComponent(
      name = name,
      prefill = attributes?.prefill ?: "",
      hidden = attributes?.hidden,
      disabled = attributes?.disabled
    )
    is InputDate -> InputDateComponent(config = this)
    is InputFileUpload -> InputFileUploadComponent(
      name = name,
      initialState = emptyList(),
      shouldFilePickerShow = !attributes?.prefill.isNullOrEmpty(),
      hidden = attributes?.hidden,
      disabled = attributes?.disabled
    )
    is InputMaskedText -> InputMaskedTextComponent(
      name = name,
      prefill = attributes?.prefill ?: "",
      hidden = attributes?.hidden,
      disabled = attributes?.disabled,
      styles = styles
    )
    is InputMultiSelect -> InputMultiSelectComponent(
      name = name,
      hidden = attributes?.hidden,
      disabled = attributes?.disabled,
      label = attributes?.label,
      placeholder = attributes?.placeholder,
      sources = attributes?.options?.map { ConfigSource(it.text, it.value, null) }
        ?: listOf(),
      prefill = (attributes?.options?.filter {
        // Prefilled options keep the order of the options list, not the prefill list, and prefill
        // values with no matching option are dropped. With options A and B and prefill [B, X], the
        // result is just B. InputSelect below instead keeps every option whose value equals the
        // single prefill string.
        attributes?.prefill?.contains(it.value) == true
      } ?: listOf())
        .map { ConfigSource(it.text, it.value, null) },
      styles = styles
    )
    is InputNumber -> InputNumberComponent(
      name = name,
      prefill = attributes?.prefill,
      hidden = attributes?.hidden,
      disabled = attributes?.disabled
    )
    is InputPhoneNumber -> run {
      // Null prefill becomes an empty string and surrounding whitespace is removed before checking
      // for the plus sign.
      val initialRawPhoneNumber = attributes?.prefill.orEmpty().trim()
      // Only a leading "+" triggers splitting out a country code. Otherwise the whole trimmed
      // string is the number and no country code comes from the prefill, e.g. " 5551234 " gives
      // "5551234" with a null code.
      val (componnetCountryCode, initialPhoneNumber) =
        if (initialRawPhoneNumber.startsWith("+")) {
          initialRawPhoneNumber.extractByPrefix().let { it.countryCode to it.phoneNumber }
        } else {
          null to initialRawPhoneNumber
        }
      // Country code precedence is the code parsed from the prefill, then the configured
      // countryCode, then the table's default.
      InputPhoneNumberComponent(
        name = name,
        initialValue = initialPhoneNumber,
        hidden = attributes?.hidden,
        disabled = attributes?.disabled,
        errorTextStyle = styles?.errorTextStyle,
        menuPopupBackgroundColor = styles?.activeOptionBackgroundColorValue,
        initialCountryCode = componnetCountryCode ?: attributes?.countryCode
          ?: CountryCodeTable.DEFAULT.countryCode,
        disableCountryCodeSelection = attributes?.disableCountryCodeSelection ?: false
      )
    }
    is InputRadioGroup -> InputRadioGroupComponent(
      name = name,
      prefill = attributes?.prefill ?: "",
      hidden = attributes?.hidden,
      disabled = attributes?.disabled
    )
    is InputSelect -> InputSelectComponent(
      name = name,
      hidden = attributes?.hidden,
      disabled = attributes?.disabled,
      label = attributes?.label,
      placeholder = attributes?.placeholder,
      sources = attributes?.options?.map { ConfigSource(it.text, it.value, it.leadingImageUrl) } ?: listOf(),
      prefill = (attributes?.options?.filter { it.value == attributes?.prefill} ?: listOf())
        .map { ConfigSource(it.text, it.value, it.leadingImageUrl) },
      leadingImageTemplate = attributes?.leadingImageTemplate,
      styles = styles
    )
    is InputText -> InputTextComponent(config = this)
    is InputTextArea -> InputTextAreaComponent(
      name = name,
      prefill = attributes?.prefill ?: "",
      hidden = attributes?.hidden,
      disabled = attributes?.disabled,
      errorTextStyle = styles?.errorTextStyle
    )
    is LocalImage -> LocalImageComponent(
      name = name,
      hidden = attributes?.hidden
    )
    is PrivacyPolicy -> PrivacyPolicyComponent(
      name = name,
    )
    is QRCode -> QrCodeComponent(
      name = name,
      hidden = attributes?.hidden,
      widthDp = ((styles?.width?.base?.base as? StyleElements.DPSize)?.dp?.dpToPx()
        ?: 128.0.dpToPx()).toInt()
    )
    is RemoteImage -> RemoteImageComponent(config = this)
    is Spacer -> SpacerComponent(
      name = name,
      hidden = attributes?.hidden,
      heightDp = styles?.height?.base?.base?.dp?.dpToPx()?.toInt()
        ?: attributes?.height?.removeSuffix("px")?.toIntOrNull()
        ?: 1,
      widthDp = styles?.width?.base?.base?.dp?.dpToPx()?.toInt()
        ?: 0
    )
    is Text -> TextComponent(
      name = name,
      hidden = attributes?.hidden,
      disabled = attributes?.disabled,
    )
    is Title -> TitleComponent(
      name = name,
      hidden = attributes?.hidden,
      disabled = attributes?.disabled,
      text = attributes?.text.isNullOrBlank()
    )
    is CreatePersonaSheet -> attributes?.pages?.ctaCard?.let { ctaCard ->
      attributes?.url?.let { url ->
        CreatePersonaSheetComponent(
          name = name,
          ctaCard = ctaCard,
          url = url,
          shouldTaskCompleteOnDismiss = attributes?.autoCompleteOnDismiss ?: false,
          navigator = NavigatorFactory.create(
            SheetNavigationArgs(
              components = ctaCard.uiStep.config.components?.toComponentList(),
              unusedComponentConfigs = ctaCard.uiStep.config.components.orEmpty(),
              styles = ctaCard.uiStep.styles
            )
          )
        )
      }
    }
    is InputCurrency -> InputCurrencyComponent(
      name = name,
      prefill = attributes?.prefill,
      hidden = attributes?.hidden,
      disabled = attributes?.disabled,
      errorTextStyle = styles?.errorTextStyle,
    )
    is InputInternationalDb -> InputInternationalDbComponent.create(config = this)
    is Mdoc -> TextInputComponent.create(config = this)
    is PhoneNumberSna -> PhoneNumberComponent(
      name = name,
      config = this
    )
    // The unknown config yields null, like a CreatePersonaSheet lacking either ctaCard or url. For
    // QRCode, a width is read only when styles give a DPSize; otherwise 128 dp is used, and either
    // value is passed through dpToPx. Spacer height prefers the styled dp size. It then falls back
    // to the height attribute with a "px" suffix stripped, so "24px" gives 24, while "24.5px"
    // fails to parse and drops to 1. Spacer width defaults to 0.
    UnknownComponentConfig -> null
  }
}

/**
 * Returns a new list of the same length in which every component equal to old, at any depth, is
 * swapped for new; the receiver is left as it was.
 */
internal fun List<Component>.replaceComponent(old: Component, new: Component): ArrayList<Component> {
  return mapTo(ArrayList(size)) {
    // The lambda parameter is shadowed by a var so each branch can reassign the element before it
    // is returned.
    var it = it
    if (it is GroupComponent) {
      // A matching group is replaced whole, so its subtree is not searched further.
      if (it == old) {
        it = new
      } else {
        // A non-matching group is rebuilt through withChildren even when nothing inside it
        // matched, giving a new group object at each level.
        it = it.withChildren(it.children.replaceComponent(old, new))
      }
    } else if (it == old) {
      // Matching uses ==, i.e. equals, so every component equal to old is replaced, not only the
      // same instance.
      it = new
    }
    it
  }
}
