package io.bratavo.voi

import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * J39: the started app publishes its launcher shortcut: "scan", which opens MainActivity on the
 * scan link that the deep-link handler routes to the scanner.
 */
@RunWith(ManifestStartRunner::class)
class AppShortcutTest {
    companion object {
        private lateinit var server: StubBackendServer

        @BeforeClass
        @JvmStatic
        fun pointAtStubBackend() {
            server = StubBackendServer()
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    @Test
    fun startPublishesTheScanShortcut() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts

        assertEquals(listOf("shortcut_scan_id"), shortcuts.map { it.id })
        val scan = shortcuts.single()
        assertEquals(app.getString(R.string.common_scan), scan.shortLabel)
        val intent = checkNotNull(scan.intent)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("bratavo://scan"), intent.data)
        assertEquals(MainActivity::class.java.name, intent.component?.className)
    }
}
