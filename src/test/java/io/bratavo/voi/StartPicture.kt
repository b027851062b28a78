package io.bratavo.voi

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import java.io.File
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start command (README): launches the app as Android does (the manifest's content providers,
 * then the application and the launcher activity it names) and writes a PNG of the window to the
 * file given by -Dstart.picture, the app talking to the stub backend on this machine. Ordinary builds
 * give no file and skip it.
 */
@RunWith(ManifestStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartPicture {
    @Test
    fun launchAndWritePicture() {
        val path = System.getProperty("start.picture")
        assumeTrue("no -Dstart.picture given", !path.isNullOrEmpty())
        StubBackendServer().use { server ->
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
            try {
                launch(File(path))
            } finally {
                System.clearProperty(BackendEndpoint.PROPERTY)
            }
        }
    }

    private fun launch(file: File) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) {
            "the manifest declares no launcher activity"
        }
        val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        ShadowLooper.idleMainLooper()
        writePicture(activity, file)
        println("application ${app.javaClass.name}, activity ${activityClass.name}, picture ${file.absolutePath}")
    }
}

/** Draws the activity's window into a bitmap and writes it as PNG. */
fun writePicture(activity: Activity, file: File) {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.absoluteFile.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
