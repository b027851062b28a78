package app.ui.text

import android.app.Application
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One-shot UI events (sign-in, home, device switch) reach one observer once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SingleEventLiveDataTest {
    @Test
    fun eachValueOfTheBaseReachesOnlyTheFirstObserverOnce() {
        val base = MutableLiveData<String>()
        val events = SingleEventLiveData(base)
        val received = mutableListOf<String>()
        events.observeForever { received.add("a:$it") }
        events.observeForever { received.add("b:$it") }

        base.value = "x"
        assertEquals(1, received.size)
        // A later observer does not get the value already taken.
        events.observeForever { received.add("c:$it") }
        assertEquals(1, received.size)

        base.value = "y"
        assertEquals(listOf("x", "y"), received.map { it.substringAfter(':') })
    }
}
