package com.jalrador.sdk2.inquiry.network.dto

/**
 * The step the inquiry server sends next, by kind, each under its step name; nested in each kind
 * are the texts of the pages that step shows. Absent texts are null (the page falls back to its
 * own).
 */
sealed class NextStep {
    abstract val name: String

    /** The inquiry is finished. */
    class Complete(override val name: String) : NextStep()

    /** A step made of server-defined UI components. */
    class UiStep(override val name: String) : NextStep()

    /** The page shown while a step waits, drawn as a UI step when the server gives one. */
    class PendingUiPage(val uiStep: UiStep? = null)

    /** The page shown before a step opens in a web view. */
    class WebViewPendingPage(
        val title: String?,
        val description: String?,
        val launchButtonTitle: String?,
    )

    /** A document upload step. */
    class Document(override val name: String) : NextStep() {
        class PendingPage(
            val title: String? = null,
            val description: String? = null,
            val navBarTitle: String? = null,
        )

        class CapturePage(val navBarTitle: String? = null)

        class CheckPage(val navBarTitle: String? = null)

        class Pages {
            class UploadOptionsDialog {
                /** The component names the upload options dialog's buttons take their texts from. */
                class ComponentNameMapping(
                    val buttonFilePicker: String?,
                    val buttonPhotoLibrary: String?,
                    val buttonCamera: String?,
                    val buttonCancel: String?,
                )
            }
        }
    }

    /** A selfie capture step. */
    class Selfie(override val name: String) : NextStep() {
        class Pages(val selfie: SelfiePages? = null) {
            class SelfiePages(val pending: PendingUiPage? = null)
        }

        class PendingPage(
            val title: String,
            val description: String,
            val navBarTitle: String? = null,
        )
    }
}
