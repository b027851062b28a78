/*
 * Checks a tax ID through the repository on the IO scheduler, updates the view on the UI
 * scheduler, and waits about two seconds before acting on either a response or an error. A valid
 * answer publishes a result on the bus. An invalid answer or an HTTP 400 counts one attempt and
 * sends the user back to input until three attempts are counted, then publishes the invalid
 * result. A connectivity failure shows a prompt that restarts the check without counting an
 * attempt. Every subscription goes into one composite that destroy disposes.
 */
package com.telrofen.welcome_sdk.ui.tax_id_validation

import com.telrofen.welcome_sdk.commons.extensions.isHttpError
import com.telrofen.welcome_sdk.commons.extensions.isNoConnectivityException
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.ValidateRfcResponse
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.TaxIdValidationResult
import com.telrofen.welcome_sdk.ui.BaseModulePresenter
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import scheduling.Schedulers
import io.reactivex.subjects.Subject
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import timber.log.Timber

internal class ValidatingTaxIdPresenter(
    private val view: ValidatingTaxIdContract.ValidatingTaxIdView,
    private val repository: IncodeWelcomeRepository,
    private val bus: Subject<TaxIdValidationResult>,
    private val ioScheduler: Scheduler = Schedulers.io(),
    private val uiScheduler: Scheduler = AndroidSchedulers.mainThread(),
) : BaseModulePresenter(view) {
    /**
     * Holds each validation subscription, including those started from the no-network prompt, so
     * destroy ends them all together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Persists across calls; only invalid answers and 400 errors raise it, so connectivity retries
     * never use up attempts.
     */
    private var numberOfRetries = 0

    fun destroy() {
        disposables.dispose()
    }

    fun validateTaxId(taxId: String) {
        disposables.add(
            repository.validateRfc(taxId)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnSuccess { view.updateUiState(it.isValid) }
                .delay(2, TimeUnit.SECONDS, Schedulers.computation())
                .onErrorResumeNext { throwable ->
                    // Update the UI on the UI scheduler, then re-emit the error after the same 2 second delay
                    Single.fromCallable {
                        // Connectivity errors leave the UI state alone because the error branch
                        // shows the no-network prompt instead.
                        if (!throwable.isNoConnectivityException) {
                            view.updateUiState(false)
                        }
                    }
                        .subscribeOn(uiScheduler)
                        .flatMap {
                            // The original error is re-emitted so the subscriber can classify it;
                            // the timer gives errors the same pause that delay gives successes,
                            // since that delay does not hold errors back.
                            Single.error<ValidateRfcResponse>(throwable)
                                .delaySubscription(Completable.timer(2, TimeUnit.SECONDS, Schedulers.computation()))
                        }
                }
                .observeOn(uiScheduler)
                .subscribe(
                    {
                        // Counts before checking allowRetry: the first invalid answer makes it 1
                        // (1 < 3, back to input) and the third makes it 3, which publishes.
                        numberOfRetries++
                        if (it.isValid) {
                            publishResult(
                                bus,
                                TaxIdValidationResult(
                                    ResultCode.SUCCESS,
                                    taxId,
                                    it.isValid
                                )
                            )
                        } else {
                            if (allowRetry) {
                                view.goBackToTaxInputFragment()
                            } else {
                                // With attempts used up, the invalid result is still published
                                // with SUCCESS and isValid false.
                                publishResult(
                                    bus,
                                    TaxIdValidationResult(
                                        ResultCode.SUCCESS,
                                        taxId,
                                        it.isValid
                                    )
                                )
                            }
                        }
                    },
                    {
                        Timber.e(it, "Error while validating Tax ID.")

                        when {
                            it.isNoConnectivityException -> {
                                // The prompt's action reruns the whole check with the same taxId
                                // and a new subscription.
                                view.showNoNetworkMessage {
                                    validateTaxId(taxId)
                                }
                            }

                            // A 400 uses the same attempt count as an invalid answer.
                            it.isHttpError(HttpURLConnection.HTTP_BAD_REQUEST) -> {
                                numberOfRetries++
                                if (allowRetry) {
                                    view.goBackToTaxInputFragment()
                                } else {
                                    publishResult(
                                        bus,
                                        TaxIdValidationResult(
                                            ResultCode.SUCCESS,
                                            taxId,
                                            false
                                        )
                                    )
                                }
                            }

                            else -> {
                                // Other errors return to input without counting an attempt, so
                                // they never lead to a published result.
                                view.goBackToTaxInputFragment()
                            }
                        }
                    }
                )
        )
    }

    /**
     * Read only after numberOfRetries has been incremented, so it allows two returns to input.
     */
    private val allowRetry: Boolean
        get() = numberOfRetries < 3
}
