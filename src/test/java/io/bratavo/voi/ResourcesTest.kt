package io.bratavo.voi

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The linked resources keep the numeric ids the code uses, and MainActivity's layout inflates under its theme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun mainLayoutInflatesUnderTheAppThemeWithItsPinnedIds() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), 2132083854)
        assertEquals("style", context.resources.getResourceTypeName(2132083854))
        val root = LayoutInflater.from(context).inflate(2131558433, null)
        assertTrue(root.findViewById<android.view.View>(R.id.compose_view) is ComposeView)
        assertTrue(root.findViewById<android.view.View>(0x7f0a061b) is FragmentContainerView)
    }
}
