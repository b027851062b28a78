/*
 * Shows the first page of a PDF at a content Uri as an image, and a bundled PDF-upload drawable
 * whenever that page cannot be rendered. The composable starts a render in an effect keyed on the
 * Uri and keeps the result in two pieces of state. The fallback also covers the time before the
 * first render finishes.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.R
import timber.log.Timber
@Composable
fun PdfPreviewWithFallback(uri: Uri, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Remembered across recompositions, so a rendered page survives until the Uri changes and the
    // effect runs again.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    var error by remember { mutableStateOf(false) }
    // Keyed on uri, so a new Uri cancels the old effect and renders again. error is cleared first
    // so that a stale failure does not hide the new page.
    LaunchedEffect(uri) {
        try {
            error = false
            bitmap = renderPdfPageToBitmap(
                context = context,
                uri = uri
            )
            if (bitmap == null) {
                error = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            error = true
        }
    }
    // bitmap starts as null, so the drawable also appears while rendering is still in progress.
    if (error || bitmap == null) {
        Image(
            painter = painterResource(id = R.drawable.onboard_sdk_id_capture_pdf_upload),
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )
    } else {
        Image(
            bitmap = bitmap!!.asImageBitmap(),
            contentDescription = "",
            modifier = modifier.background(Color.White),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Returns null for a null Uri, a descriptor the resolver cannot open, a page index at or past
 * pageCount, or any exception, which is logged. A negative index throws in openPage and also ends
 * up as null.
 */
fun renderPdfPageToBitmap(
    context: Context,
    uri: Uri?,
    pageIndex: Int = 0
): Bitmap? {
    if (uri == null) return null
    return try {
        val fileDescriptor =
            context.contentResolver.openFileDescriptor(uri, "r") ?: return null
        fileDescriptor.use {
            val pdfRenderer = PdfRenderer(fileDescriptor)
            try {
                if (pageIndex >= pdfRenderer.pageCount) return null
                val page = pdfRenderer.openPage(pageIndex)
                try {
                    // The bitmap takes the page's own width and height, so output size follows the
                    // document rather than the screen.
                    val bitmap = Bitmap.createBitmap(
                        page.width,
                        page.height,
                        Bitmap.Config.ARGB_8888
                    )
                    page.render(
                        bitmap,
                        null,
                        null,
                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                    )
                    bitmap
                } finally {
                    // The page is closed before the renderer and the renderer before the
                    // descriptor, because PdfRenderer needs a page closed before the renderer
                    // closes.
                    page.close()
                }
            } finally {
                pdfRenderer.close()
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
}

@Preview
@Composable
private fun PreviewPdfPreviewWithFallback() {
    // Uri.EMPTY is not null, so it goes on to the resolver. Any failure there is caught and leaves
    // the fallback image in the preview.
    PdfPreviewWithFallback(
        uri = Uri.EMPTY,
        modifier = Modifier.fillMaxSize()
    )
}
