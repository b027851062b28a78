/*
 * Compares the production and sandbox colour graphs: which tokens match across both, the fixed
 * colours each one holds, and how their heading colours mirror each other.
 */
package app.graph.wiring

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ColorGraphsTest {

    private val prod = ProdDependencyGraph.graph
    private val sandbox = SandboxDependencyGraph.graph

    @Test
    fun bothGraphsShareTheAlertColoursAndTheFixedBlackAndWhite() {
        // The graphs' comments: the content alert colours and the fill alert block are the same in both.
        assertEquals(prod.content.alert, sandbox.content.alert)
        assertEquals(prod.fill.alert, sandbox.fill.alert)
        // The nonadaptable black and white come out the same in each graph.
        for (graph in listOf(prod, sandbox)) {
            assertEquals(Color(0xFF141414), graph.content.nonadaptableBlack)
            assertEquals(Color.White, graph.content.nonadaptableWhite)
        }
        // The graphs must still differ somewhere, judged by the graph type's equals.
        assertNotEquals(prod, sandbox)
    }

    @Test
    fun eachGraphsInvertedHeadingIsTheOthersPrimary() {
        // The mapping runs both ways: each graph's primary heading is the other graph's inverted
        // heading.
        assertEquals(prod.content.heading.primary, sandbox.content.heading.inverted)
        assertEquals(sandbox.content.heading.primary, prod.content.heading.inverted)
    }
}
