package com.jalrador.sdk2.inquiry.network.dto

import android.os.Parcelable
import app.camera2.AutoCaptureRuleSet
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureSide
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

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

    /** The dialog asking whether to leave the inquiry; absent texts fall back to the SDK's own. */
    class CancelDialog(
        val title: String? = null,
        val prompt: String? = null,
        val btnResume: String? = null,
        val btnSubmit: String? = null,
    )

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

        /** The page asking for the document; the SDK reads none of its texts itself. */
        class PromptPage

        /** The texts of the document step's pages and of its cancel dialog. */
        class Localizations(
            val pendingPage: PendingPage,
            val promptPage: PromptPage,
            val cancelDialog: CancelDialog?,
            val capturePage: CapturePage? = null,
            val checkPage: CheckPage? = null,
        )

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

    /**
     * A government ID capture step: the ID classes the rider chooses from, each with the parts
     * (sides) it asks for and the rules each part's capture must meet, and the texts of its pages.
     */
    class GovernmentId(
        override val name: String,
        val idClasses: List<IdClass>,
        val localizations: Localizations,
    ) : NextStep() {
        @Parcelize
        class IdClass(val idClassKey: String, val name: String, val parts: List<Part>) : Parcelable

        @Parcelize
        class Part(val side: GovIdCaptureSide, val rules: AutoCaptureRuleSet) : Parcelable

        /** The texts of the step's pages: the choice of ID, the capture of each side, its review and the upload. */
        @Parcelize
        class Localizations(
            val selectPageTitle: String?,
            val capturePageTitles: Map<GovIdCaptureSide, String>,
            val captureButton: String?,
            val barcodeNotFoundHint: String?,
            val reviewPageTitle: String?,
            val retakeButton: String?,
            val confirmButton: String?,
            val processingTitle: String?,
        ) : Parcelable
    }

    /** A selfie capture step: the poses it asks for, in order, and the texts of its pages. */
    class Selfie(
        override val name: String,
        val poses: List<SelfiePoseInfo>,
        val localizations: Localizations,
    ) : NextStep() {
        /** The texts of the step's pages: the capture of each pose and the upload. */
        @Parcelize
        class Localizations(
            val poseTitles: Map<SelfiePose, String>,
            val captureButton: String?,
            val processingTitle: String?,
        ) : Parcelable

        class Pages(val selfie: SelfiePages? = null) {
            class SelfiePages(val pending: PendingUiPage? = null)
        }

        class PendingPage(
            val title: String,
            val description: String,
            val navBarTitle: String? = null,
        )

        /** The way the face is turned for a capture. */
        enum class SelfiePose {
            @Json(name = "center") Center,
            @Json(name = "left") Left,
            @Json(name = "right") Right,
        }

        /** One capture the server asks for: its place in the order, the pose, and its token. */
        @Parcelize
        class SelfiePoseInfo(
            val index: Int?,
            val pose: SelfiePose?,
            val token: String?,
        ) : Parcelable
    }
}
