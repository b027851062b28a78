/*
 * Resolves an intent that names TestingActivity against the manifest to show it is declared. It
 * then builds and sets up that activity and checks its injected flag and its RESUMED lifecycle
 * state. A fresh stub backend serves each test and is published through the backend property for
 * the span of that test.
 */
package io.bratavo.voi

import android.app.Application
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The manifest's test activity starts in the running app: it is injected from the
 * application's component and reaches the resumed state.
 */
@RunWith(ManifestStartRunner::class)
class TestingActivityTest {
    private val server = StubBackendServer()

    @Before
    fun pointAtStubBackend() {
        System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
    }

    @After
    fun stopStubBackend() {
        server.close()
        System.clearProperty(BackendEndpoint.PROPERTY)
    }

    @Test
    fun testActivityStartsInjected() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent().setClassName(app, "io.bratavo.voi.TestingActivity")
        // resolveActivity gives null when no manifest entry matches, and checkNotNull then fails
        // the test before any activity is built.
        val declared = checkNotNull(app.packageManager.resolveActivity(intent, 0)).activityInfo
        assertEquals(TestingActivity::class.java.name, declared.name)

        val activity = Robolectric.buildActivity(TestingActivity::class.java, intent).setup().get()

        assertTrue(activity.injected)
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
    }
}
