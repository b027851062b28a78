/*
 * Packs many small deferred actions into one function object: the integer v picks a branch, and
 * name is cast to the type that branch expects. Each branch either runs a side effect and returns
 * Unit or returns a value it builds or computes. Branch 0 enqueues a chain of work: it rejects
 * cycles, then checks limits and processes the chain inside one database transaction, and triggers
 * scheduling only when processing asks for it. The private resolveDependency helper supplies the
 * container-backed branches. Nothing checks the pairing of name and v when the object is built, so
 * a mismatch only fails with ClassCastException on invoke.
 */
package app.di.factory

import actions.ActionHandler
import analytics.BrazeEvent
import app.location2.EventBus
import app.providers.AmountFormatProvider
import app.talvivia.viewmodel.TalviViaViewModel
import app.scoring.ScoreCategory
import app.ui.lambdas.SwitchFunction1Mapper
import app.ui3.PackedValue
import activityscore3.ActivityScoreViewModel
import callbacks.CallbackHolder
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.enums.CardKey
import com.stripe.android.common.taptoadd.TapToAddActivity
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.link.LinkActivityViewModel
import com.stripe.android.link.b
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedSheetActivity
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.paymentsheet.ui.SepaMandateActivity
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.stripe.android.view.PaymentAuthWebViewClient
import io.primer.android.components.di.CurrencyFormatContainer
import io.primer.android.configuration.mock.di.MockContainer
import io.primer.android.configuration.mock.domain.FinaliseMockedFlowInteractor
import io.primer.android.configuration.mock.domain.repository.MockConfigurationRepository
import io.primer.android.core.di.DependencyContainer
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.resolvers.VaultManagerInitValidationRulesResolver
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.rules.SdkInitializedRule
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.rules.ValidClientSessionCustomerIdRule
import io.bratavo.voi.obvador.FreeRideViewModel
import io.bratavo.voi.obvador.OnSendCodeClickedCoroutine
import io.bratavo.voi.login.linkaccount.LinkAccountFragment
import io.bratavo.voi.talvivia.ui.TalviViaFragment
import java.util.concurrent.Callable
import java.util.HashSet
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.unit.Density
import androidx.work.Worker
import workutils.ContinuationLimits
import workutils.ContinuationProcessor

/**
 * name is the receiver for the chosen branch and v is the selector; any v outside 0..28, negative
 * numbers included, falls to the last branch.
 */
class LazyActionDispatcher(val name: Any?, val v: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when(v) {
           0 -> {
                    val chain = name as WorkChain
                    // A chain may not list its own ids among its prerequisites
                    val ids = HashSet<String>()
                    // Copying into a HashSet makes each membership test below a hash lookup and
                    // drops duplicate ids.
                    ids.addAll(chain.ids)
                    val prerequisites = WorkChain.prerequisitesOf(chain)
                    var hasCycles = false
                    // Stops at the first id that is also a prerequisite; for example, ids {a, b}
                    // with prerequisites {b} set hasCycles on b and throw.
                    for (id in ids) {
                        if (id in prerequisites) {
                            hasCycles = true
                            break
                        }
                    }
                    if (!hasCycles) {
                        ids.removeAll(chain.ids)
                    }
                    if (hasCycles) {
                        // Thrown before the transaction opens, so a cyclic chain writes nothing to
                        // the database.
                        throw IllegalStateException("WorkContinuation has cycles ($chain)")
                    }
                    val runtime = chain.runtime
                    val db = runtime.workDatabase
                    val configuration = runtime.configuration
                    // The limits check and processing share one transaction, and
                    // setTransactionSuccessful is reached only if both return; an exception in
                    // either leaves it unmarked, so endTransaction in the finally block rolls it
                    // back.
                    db.beginTransaction()
                    val needsScheduling = try {
                        ContinuationLimits.check(db, configuration, chain)
                        val result = ContinuationProcessor.process(chain)
                        db.setTransactionSuccessful()
                        result
                    } finally {
                        db.endTransaction()
                    }
                    // Reached only after the transaction has ended without an exception, so work
                    // is never scheduled for a rolled-back chain.
                    if (needsScheduling) {
                        SchedulerDispatcher.schedule(configuration, runtime.workDatabase, runtime.schedulers)
                    }
                    Unit
           }
           1 -> {
                    (name as ActionHandler.EventPayload).handler.store().dispatch(com.google.android.gms.internal.measurement.c0_2.e(SwitchFunction1Mapper(0)))
                    Unit
           }
           2 -> NolPayContainer.g(name as NolPayContainer)
           3 -> {
                    val model = name as FreeRideViewModel
                    // A null state is treated as a broken invariant and throws instead of being
                    // skipped.
                    val value = model.state.value ?: throw IllegalStateException("State cannot be null")
                    // A click while loading is ignored, so a second send-code coroutine is not
                    // started during a pending one.
                    if (!value.isLoading) {
                        model.launch(block = OnSendCodeClickedCoroutine(model, null))
                    }
                    Unit
           }
           4 -> {
                    (name as ActivityScoreViewModel).navigateTo(ScoreCategory.ImprovingScore)
                    Unit
           }
           5 -> {
                    val fragment = name as TalviViaFragment
                    fragment.navigationHelper.navigate(fragment, 2131363914)
                    Unit
           }
           6 -> {
                    (name as CallbackHolder).callback.invoke()
                    Unit
           }
           7 -> {
                    val viewModel = name as TalviViaViewModel
                    // The section is first reported as Overview with the flag off, and only then
                    // is the stored state moved to Details.
                    viewModel.onSectionChanged(TalviViaViewModel.Section.Overview, false)
                    // MutableStateFlow.update reruns the copy if another writer changed the state
                    // in the meantime, so fields besides section are not lost.
                    viewModel.uiState.update { it.copy(section = TalviViaViewModel.Section.Details) }
                    Unit
           }
           8 -> Braze.Companion.e(name as BrazeConfig)
           9 -> AmountFormatProvider(name as CurrencyFormatContainer)
           10 -> CardKey.Companion.a(name as JSONObject)
           11 -> (name as Density).h1(125)
           // Specified unless both packed halves hold the unspecified (NaN) marker
           12 -> ((name as PackedValue).packedValue() and 0x7fffffff7fffffffL) != 9205357640488583168L
           13 -> MultiParagraphIntrinsics.d(name as MultiParagraphIntrinsics)
           14 -> com.braze.managers.r.c(name as com.braze.managers.r)
           15 -> com.braze.managers.w_2.d(name as com.braze.managers.w_2)
           // resolveDependency throws IllegalStateException if no repository is registered in the
           // mock container.
           16 -> FinaliseMockedFlowInteractor((name as MockContainer).resolveDependency<MockConfigurationRepository>())
           17 -> {
                    // Shadows the constructor property, so name means the container for the rest
                    // of this branch.
                    val name = name as VaultManagerContainer
                   // Both rules are resolved in argument order, so if either is unregistered this
                   // branch throws before the resolver is built.
                   VaultManagerInitValidationRulesResolver(name.resolveDependency<SdkInitializedRule>(), name.resolveDependency<ValidClientSessionCustomerIdRule>())
           }
           18 -> {
                    // A new event object is posted on every invoke, so repeated calls each deliver
                    // their own event.
                    val event = BrazeEvent()
                    (name as EventBus).eventSink.post(event)
                    Unit
           }
           19 -> androidx.room.x_2.b(name as Callable<*>)
           20 -> Worker.b(name as Worker)
           21 -> {
                    val fragment = name as LinkAccountFragment
                    fragment.navigationHelper().navigateWithArgs(fragment, 2131361946, null)
                    Unit
           }
           22 -> TapToAddActivity.y(name as TapToAddActivity)
           23 -> CustomerSheetActivity.x(name as CustomerSheetActivity)
           24 -> b(name as LinkActivityViewModel)
           25 -> EmbeddedSheetActivity.G(name as EmbeddedSheetActivity)
           26 -> Stripe3ds2TransactionActivity.x(name as Stripe3ds2TransactionActivity)
           27 -> SepaMandateActivity.t(name as SepaMandateActivity)
           28 -> BecsDebitWidget.a(name as BecsDebitWidget)
           else -> PaymentAuthWebViewActivity.s(name as PaymentAuthWebViewClient)
        }
    }
}

// Looks up a registered factory or lazy value by the class name of T
private inline fun <reified T : Any> DependencyContainer.resolveDependency(): T {
    // The key pairs the fully qualified class name with the KClass, so a lookup finds only entries
    // registered under exactly the same T.
    val key = T::class.java.name
    // A Function0 entry is invoked on every lookup, while a Lazy entry is computed once and then
    // reused; a missing entry or one of any other kind throws.
    return when (val entry = a[DependencyContainer.Key(key, T::class)]) {
        is Function0<*> -> entry.invoke() as T
        is Lazy<*> -> entry.value as T
        else -> throw IllegalStateException("Unregistered type ${T::class} for a key $key")
    }
}
