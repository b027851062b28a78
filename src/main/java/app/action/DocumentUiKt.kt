/*
 * Maps the camera workflow state to a viewed page and logs it to two loggers. Also turns selected
 * file names into upload keys, and turns document upload errors into display text using localized
 * string resources.
 */
package app.action

import android.content.Context
import com.jalrador.sdk2.inquiry.network.core.GenericFileUploadErrorResponse
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger
import document.CameraWorkflow.CameraScreenBinding
import document.CameraWorkflow.CameraStatusProvider
import document.DocumentFile.StateKey
import tracking.ExternalEvent
import tracking.ExternalEventLogger
import tracking.ViewedPage

fun logPageView(
    externalEventLogger: ExternalEventLogger,
    trackingEventsLogger: TrackingEventsLogger,
    renderProps: CameraScreenBinding,
    renderState: CameraStatusProvider,
) {
    // Branches are checked in order, so a running camera reports the Camera page whatever the
    // state's type. The remaining states are then chosen by type; any other state throws
    // NoWhenBranchMatchedException.
    val viewedPage = when {
        // Show camera page if currently running
        renderState.status() == CameraStatusProvider.CameraStatus.CameraRunning -> ViewedPage.Camera
        // For example, a Loaded state whose camera is not running reports Selection.
        renderState is CameraStatusProvider.Loaded ||
            renderState is CameraStatusProvider.Empty -> ViewedPage.Selection
        renderState is CameraStatusProvider.Camera -> ViewedPage.Upload
        // Fall-back to unknown when in an error state
        renderState is CameraStatusProvider.Error -> ViewedPage.Unknown
        else -> throw NoWhenBranchMatchedException()
    }
    // Both loggers get the same page id. The external logger receives the ViewedPage value, while
    // the tracking logger receives its string form.
    externalEventLogger.log(
        ExternalEvent.PageViewed(
            renderProps.pageId,
            viewedPage,
        )
    )
    trackingEventsLogger.logInquiryPageViewEvent(
        renderProps.pageId,
        viewedPage.toString()
    )
}

/**
 * Each string becomes a StateKey with the UPLOAD source and 0, and the order is kept. For example,
 * ["a", "b"] gives two keys; the list is preallocated to the input size.
 */
internal fun ArrayList<String>.toUploadItems(): ArrayList<StateKey> =
    mapTo(ArrayList(size)) { StateKey(it, DocumentSource.UPLOAD, 0) }

/**
 * Gets the error message to display based on the error type.
 */
fun GenericFileUploadErrorResponse.DocumentErrorResponse.getErrorMessage(
    context: Context,
    renderProps: CameraScreenBinding,
): String =
    when (this) {
        is GenericFileUploadErrorResponse.DocumentErrorResponse.DisabledFileTypeError -> {
            // The uploaded type and the joined enabled types fill the two template arguments.
            val selectedFileType = details.uploadedFileType
            // For example, enabled types ["jpg", "png"] give "jpg, png".
            val availableFileTypes = details.enabledFileTypes.joinToString(", ")
            // For a FileSizeExceededError further down, a message set in renderProps takes
            // precedence over the general error string.
            context.getString(
                R.string.pi2_error_filetype_not_supported_template,
                selectedFileType,
                availableFileTypes
            )
        }

        is GenericFileUploadErrorResponse.DocumentErrorResponse.FileLimitExceededError ->
            context.getString(R.string.pi2_error_files_limit)

        is GenericFileUploadErrorResponse.DocumentErrorResponse.PageLimitExceededError ->
            context.getString(R.string.pi2_error_page_limit_exceeded, details.pageLimit)

        is GenericFileUploadErrorResponse.DocumentErrorResponse.MalformedFileError,
        is GenericFileUploadErrorResponse.DocumentErrorResponse.MalformedImageError ->
            context.getString(R.string.pi2_error_file_cannot_be_read)

        is GenericFileUploadErrorResponse.DocumentErrorResponse.MalformedPdfError ->
            context.getString(R.string.pi2_error_file_cannot_be_read_pdf)

        is GenericFileUploadErrorResponse.DocumentErrorResponse.GovernmentIdDimensionSizeError ->
            context.getString(R.string.pi2_error_file_dimensions_template, details.minDimensionSize)

        is GenericFileUploadErrorResponse.DocumentErrorResponse.FileSizeExceededError ->
            renderProps.fileSizeErrorMessage ?: context.getString(R.string.pi2_error_general)

        is GenericFileUploadErrorResponse.DocumentErrorResponse.UnknownError ->
            context.getString(R.string.pi2_error_general)
    }
