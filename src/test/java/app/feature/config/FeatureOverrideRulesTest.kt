package app.feature.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Feature flags: which value an overridden feature answers, and how a delay setting is read. */
class FeatureOverrideRulesTest {

    private val initial = object : UnderlyingFeature<Boolean> {
        override val value = false
        override fun key() = "RID-380"
        override val description = "Backend feature"
    }

    private fun override(source: String, value: Boolean?) =
        FeatureOverride(source, value, Boolean::class.javaObjectType as Class<Boolean?>, null, "from $source")

    @Test
    fun theFirstOverrideHoldingAValueWinsOverLaterOnesAndTheInitialValue() {
        val feature = OverriddenFeature<Boolean?>(
            initial,
            listOf(override("local", null), override("remote", true), override("backend", false)),
        )
        assertEquals(true, feature.value)
        assertEquals("RID-380", feature.key())

        // Replacing the top override's value puts it ahead of the rest.
        val changed = feature.withOverriders(
            listOf(feature.overriders.first().withValue(false)) + feature.overriders.drop(1)
        )
        assertEquals(false, changed.value)

        // With no override holding a value, the feature's own value applies.
        assertEquals(false, feature.withOverriders(listOf(override("local", null))).value)
    }

    @Test
    fun aDelaySettingIsReadAsWholeMillisecondsAndRejectsNegativeOrNonNumbers() {
        assertEquals(FeatureRegistry.Milliseconds(250), FeatureRegistry.Milliseconds.parse("250"))
        assertEquals(FeatureRegistry.Milliseconds(0), FeatureRegistry.Milliseconds.parse("0"))
        assertNull(FeatureRegistry.Milliseconds.parse("-5"))
        assertNull(FeatureRegistry.Milliseconds.parse("soon"))
        assertNull(FeatureRegistry.Milliseconds.parse(null))
    }
}
