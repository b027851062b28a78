/*
 * Fetches the wallet's pay-as-you-go document from the stub backend through the test rig and reads
 * its option rows. It then feeds one row's effects to an EmbedConfig to capture the action they
 * emit, parses that action into a pricing-preference action, sends its option back and fetches
 * again to see the tick move. Each test instance builds its own rig, and the rig is closed after
 * each test.
 */
package io.bratavo.voi.wallet

import android.app.Application
import app.embed.EmbedConfig
import app.oyster.embed.OysterEffectParser
import app.oyster.embed.OysterEffectParser.OysterAction
import app.payment.button.EmbedAction
import app.result.Result2
import io.bratavo.oyster.Gen
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.backend.OysterDocumentConversionException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The wallet's pay-as-you-go document comes from the backend (fetchDocument, the wallet's
 * payg-method path), a tap on an option hands the host the pricing-preference action, and once the
 * preference is set the document ticks the chosen option.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaygMethodDocumentTest {
    private val rig = BackendTestRig()

    @After
    fun close() = rig.close()

    private fun fetch(): ThemedColorHolder =
        runBlocking { rig.backend.fetchDocument("/v1/payments/ui/payg-method/zone-1?lat=59.3&lng=18.0") }.getOrThrow()

    /**
     * Only block-node children of the root count as rows, and other child types are dropped; a
     * missing sdui, or a root of another type, throws instead.
     */
    private fun ThemedColorHolder.rows() = (data.sdui!!.root as Gen.BlockNode).children.filterIsInstance<Gen.BlockNode>()

    /**
     * A row's label is the text of the first number node inside its first text node, so a row laid
     * out in any other way throws.
     */
    private fun Gen.BlockNode.label() = ((children.first() as Gen.TextNode).children.first() as Gen.NumberNode).text

    /**
     * single throws unless exactly one row carries a status icon, so a document with no ticked
     * row, or with two, fails the test.
     */
    private fun ThemedColorHolder.ticked() = rows().single { row -> row.children.any { it is Gen.StatusIconData } }.label()

    @Test
    fun choosingAnOptionSetsThePreferenceAndTheDocumentTicksIt() {
        rig.signIn()
        val document = fetch()
        assertEquals("Pay per minute", document.ticked())

        val actions = mutableListOf<EmbedAction>()
        // The first lambda collects every action the row's effects emit.
        EmbedConfig(Gen.Theme.LIGHT, { actions += it }, { null })
            .handleEffects(document.rows().first { it.label() == "Pay per kilometre" }.effects)
        // single fails the test unless the tapped row's effects emit exactly one action.
        val chosen = OysterEffectParser.parseAction(actions.single() as EmbedAction.ActionUri) as OysterAction.OysterSetPaygPricingPreferenceAction

        assertEquals(true, runBlocking { rig.backend.setPaygPricingOption(chosen.selectedOption) } is Result2.Success)
        assertEquals("Pay per kilometre", fetch().ticked())

        // An answer without its "document" is none.
        val notADocument = runBlocking { rig.backend.fetchDocument("/v1/user/profile") } as Result2.Failure
        // The conversion exception is the failure's cause, not its error.
        assertEquals(OysterDocumentConversionException::class.java, notADocument.error.cause?.javaClass)
    }
}
