/*
 * Builds a HelpViewModel from hand-made collaborators and checks three things: the remote value
 * enable_accident_reporting turns accident reporting on, the scooter FAQ stays off, and the
 * profile's id reaches the state. It then checks that clicking the zone guide and safety contents
 * entries emits the matching navigation and analytics events. Collaborators the test does not need
 * come from unused, a dynamic proxy that fails on any call unless given an answer, and only the
 * methods the view model reads are overridden. Booleans come from remoteValues, so another entry
 * is switched on by adding its key there.
 */
package io.bratavo.voi.help

import analytics.AnalyticsEvent
import analytics.EventTracker
import analytics.HelpMenuSelectedEvent
import analytics.SafetyContentsOpenedEvent
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.feature.config.LocalFeatureToggles
import app.feature.config.OverriddenValue
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import app.resources.ResourceProvider
import app.ui5.LiveDataHolder
import app.user.Profile
import app.user.UserInfoRepository
import io.bratavo.voi.help.HelpViewModel.HelpMenuItem
import io.bratavo.voi.help.HelpViewModel.NavigationEvent
import io.bratavo.voi.onboarding.OnboardingType
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigStore
import remoteconfig.RemoteValuesFetcher
import java.lang.reflect.Proxy

/** The help menu shows the entries remote config enables and opens the page each entry names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpViewModelTest {
    /**
     * Robolectric's application context, used for the local toggles and to resolve real string
     * resources.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Builds a JDK proxy for interface T that sends every call to answer with the method's name;
     * the default throws with that name, so an unexpected call fails the test and says which
     * method it was. T must be an interface, and answer's result must suit the called method's
     * return type.
     */
    private inline fun <reified T> unused(crossinline answer: (String) -> Any? = { error("unused: $it") }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    /**
     * Only this key is set; every other key falls back to the default its caller passes.
     */
    private val remoteValues = mapOf("enable_accident_reporting" to true)
    private val registry = FeaturesRegistry(
        LocalFeatureToggles(app),
        RemoteConfigStore(object : RemoteValuesFetcher {
            // Completes at once by invoking the callback, with no network involved.
            override suspend fun fetchRemoteValues(callback: (() -> Unit)?) { callback?.invoke() }
            // The same answer is given for every key.
            override fun getMinimumIntValue(key: String) = 500
            override fun getString(key: String) = ""
            // A value in remoteValues wins; otherwise the caller's default is returned.
            override fun getBoolean(key: String, defaultValue: Boolean) = remoteValues[key] ?: defaultValue
        }),
        unused<FeatureStore> { MutableLiveData<OverriddenValue<Boolean>?>(null) },
        object : LiveDataHolder { override val liveData = MutableLiveData<OverriddenValue<Boolean>?>(null) },
    )
    /**
     * Collects every event the view model tracks, in order, for the final assertions.
     */
    private val tracked = mutableListOf<AnalyticsEvent>()
    /**
     * Delegation to the throwing proxy: only getState is overridden, and it returns a LiveData
     * that has no value yet.
     */
    private val zones = object : AreaStatusProvider by unused<AreaStatusProvider>() {
        override fun getState() = MutableLiveData<ZoneInfo>()
    }
    private val users = object : UserInfoRepository by unused<UserInfoRepository>() {
        // The profile's first field, rider-1, is the value state.userId is expected to echo.
        override fun getProfile() = MutableLiveData<Profile?>(Profile("rider-1", "rider@example.com", null, null, null, null, false))
    }
    private val resources = object : ResourceProvider by unused<ResourceProvider>() {
        // Resolves ids against the app's real resources.
        override fun getString(resId: Int) = app.getString(resId)
    }

    @Test
    fun enabledEntriesShowAndEachEntryOpensItsPage() {
        val help = HelpViewModel(
            registry, object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) { tracked += analyticsEvent } },
            zones, resources, users, Dispatchers.Unconfined,
        )
        // An observer is attached before value is read, so the state LiveData is active when the
        // test reads it.
        help.stateLiveData.observeForever {}
        val state = help.stateLiveData.value!!
        assertEquals(true, state.shouldIncludeAccidentReporting)
        assertEquals(false, state.shouldIncludeScooterFAQ)
        assertEquals("rider-1", state.userId)

        // Records every emitted event in order, nulls included, so an extra or missing event
        // changes the list.
        val opened = mutableListOf<NavigationEvent?>()
        help.navigationEvent.observeForever { opened += it }
        // The zone guide entry is expected to open the areas manual onboarding.
        help.onSubmenuItemClick(HelpMenuItem.ZONE_GUIDE)
        help.onSubmenuItemClick(HelpMenuItem.SAFETY_CONTENTS)
        // The safety entry's URL is compared against the app's string resource, and the order of
        // the two events matters.
        assertEquals(
            listOf(
                NavigationEvent.NavigateToVoiOnboarding(OnboardingType.AREAS_MANUAL),
                NavigationEvent.NavigateToSafetyContents(app.getString(io.bratavo.voi.R.string.url_safety_contents)),
            ),
            opened,
        )
        // One HelpMenuSelectedEvent per click, in click order.
        assertEquals(listOf(HelpMenuItem.ZONE_GUIDE, HelpMenuItem.SAFETY_CONTENTS), tracked.filterIsInstance<HelpMenuSelectedEvent>().map { it.item })
        // Only the safety entry tracks SafetyContentsOpenedEvent, and it does so exactly once.
        assertEquals(1, tracked.count { it is SafetyContentsOpenedEvent })
    }
}
