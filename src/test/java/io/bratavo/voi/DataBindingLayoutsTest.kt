package io.bratavo.voi

import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The app's data-binding mapper in the started app: every layout it maps binds through
 * DataBindingUtil (tag, view ids and view types agree with its binding class), except the layouts
 * whose binding class is not in the build yet, which say so.
 */
@RunWith(ManifestStartRunner::class)
class DataBindingLayoutsTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer()
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    @Test
    fun everyMappedLayoutBindsOrNamesItsMissingClass() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val lookup = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP
        val failures = (0 until lookup.size()).map { lookup.keyAt(it) }.mapNotNull { layoutId ->
            val name = activity.resources.getResourceEntryName(layoutId)
            try {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, layoutId, FrameLayout(activity), false)
                binding.executePendingBindings()
                null
            } catch (e: IllegalStateException) {
                if (e.message.orEmpty().endsWith("is not in this build")) null else "$name: $e"
            } catch (e: Exception) {
                "$name: $e"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
