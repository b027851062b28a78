package app.compose.util

import org.junit.Assert.assertEquals
import org.junit.Test

/** The changed flags every restarted composable of the tree hands on (ComposeUtils.interleaveBits). */
class ChangedFlagsTest {

    @Test
    fun differentBecomesUncertainAndSameStaysSame() {
        // Each parameter's slot is three bits from bit 1: 0b100 (differs) becomes 0b010, 0b010 (same)
        // and 0b110 stay; bit 0 (force) is kept.
        assertEquals(0b010, ComposeUtils.interleaveBits(0b100))
        assertEquals(0b010, ComposeUtils.interleaveBits(0b010))
        assertEquals(0b110, ComposeUtils.interleaveBits(0b110))
        // The second parameter's slot starts at bit 4: each slot is mapped on its own.
        assertEquals(2 or 16, ComposeUtils.interleaveBits(4 or 16))
        assertEquals(0b1, ComposeUtils.interleaveBits(0b1))
    }
}
