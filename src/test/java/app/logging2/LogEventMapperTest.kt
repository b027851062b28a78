/*
 * Builds a log event from EventType.ASSET_VALIDATION_FAILURE through LogEventMapper's builder,
 * then checks the event's name, its level and the nested map it gives as properties.
 */
package app.logging2

import app.analytics2.EventLevel
import app.analytics2.EventType
import app.payload.ActionPayload
import org.junit.Assert.assertEquals
import org.junit.Test

class LogEventMapperTest {

    @Test
    fun eventGoesOutUnderItsCamelCaseNameWithPayloadsAndExtras() {
        // Two ActionPayloads go in and only the later "open" remains under "action", so a payload
        // of the same kind replaces the earlier one. The pair with a null value is left out of
        // extras.
        val event = LogEventMapper.toLogEvent(EventType.ASSET_VALIDATION_FAILURE)
            .add(ActionPayload("first"))
            .add(ActionPayload("open"))
            .add("url" to "https://example.invalid/pay")
            .add("skipped" to null)
            .build()

        // The enum's upper snake case name becomes lower camel case, so ASSET_VALIDATION_FAILURE
        // turns into assetValidationFailure.
        assertEquals("assetValidationFailure", event.name)
        assertEquals(EventLevel.Error, event.level)
        assertEquals(
            mapOf(
                "action" to mapOf("name" to "open"),
                "extras" to mapOf("url" to "https://example.invalid/pay"),
            ),
            event.properties(),
        )
    }
}
