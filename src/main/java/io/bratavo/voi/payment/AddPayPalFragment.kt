/*
 * Finishes a PayPal browser-switch flow each time the fragment resumes, then passes the outcome to
 * a PayPalReturnCallback and logs analytics events. onAttach injects dependencies, onCreateView
 * binds the layout to the view model, and onViewCreated sends the view model's effects to an
 * EventObserver. onResume works in two stages. First, only when payPalClient is set, it builds a
 * ReturnResult from the pending request and the activity's intent. Second, only when that result
 * exists and payPalApi is set, it reads the request metadata and either reports a cancellation or
 * turns the deep link into an account.
 */
package io.bratavo.voi.payment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import binding.FragmentAddPayPalBinding
import callback.PayPalReturnCallback
import com.braintreepayments.api.BraintreeException
import com.braintreepayments.api.PayPalBrowserSwitchException
import com.braintreepayments.api.UserCanceledException
import com.braintreepayments.api.j_2
import com.braintreepayments.api.o_2
import com.braintreepayments.api.p_2
import com.braintreepayments.api.q0_2
import com.braintreepayments.api.q_2
import com.braintreepayments.api.w0_2
import com.braintreepayments.api.x0_2
import common.ReturnResult
import events.EventObserver
import injection.Injector
import json.JsonHelper
import app.navigation2.NavigationHelper
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

class AddPayPalFragment : Fragment() {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var eventTracker: NavigationHelper

    /**
     * Both are plain public fields because of JvmField. While payPalClient is null, onResume
     * builds no result, and while payPalApi is null, any result is dropped.
     */
    @JvmField var payPalClient: j_2? = null
    @JvmField var payPalApi: x0_2? = null

    /**
     * The factory lambda runs lazily on first access, so viewModelFactory must already be
     * injected, which onAttach ensures.
     */
    val viewModel: AddPayPalViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are set before viewModel is first
        // read in onCreateView.
        Injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentAddPayPalBinding.inflate(inflater, container, false).apply {
            // Using the view's lifecycle stops binding updates when the view is destroyed, even
            // though the fragment itself lives on.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@AddPayPalFragment.viewModel
        }.root

    override fun onResume() {
        super.onResume()

        // Resolve a pending browser switch request against the intent that brought us back.
        val client = payPalClient
        val result: ReturnResult?
        if (client == null) {
            result = null
        } else {
            val activity = requireActivity()
            val browserSwitchClient: o_2 = client.d
            val intent = activity.intent
            val applicationContext = activity.applicationContext
            val pendingRequest: q_2? = (browserSwitchClient.b as p_2).a(applicationContext)
            // A null pendingRequest or a missing intent leaves result null, and the rest of
            // onResume does nothing.
            if (pendingRequest != null && intent != null) {
                val data = intent.data
                // Status 1 is chosen when the returned URI's scheme equals pendingRequest.d, for
                // example scheme "x" with d "x". Otherwise status 2 is chosen if pendingRequest.e
                // is true, and any other case gives no result.
                result = if (data != null && data.scheme.equals(pendingRequest.d)) {
                    ReturnResult(1, pendingRequest, data)
                } else if (pendingRequest.e) {
                    ReturnResult(2, pendingRequest)
                } else {
                    null
                }
            } else {
                result = null
            }
            if (result != null) {
                val appContext = activity.applicationContext
                val activeRequest = (browserSwitchClient.b as p_2).a(appContext)
                val status = result.status
                if (status != 1) {
                    if (status == 2) {
                        // Report the cancellation only once.
                        activeRequest.e = false
                        (browserSwitchClient.b as p_2).b(activeRequest, activity)
                    }
                } else {
                    // For status 1, the stored "browserSwitch.request" entry is removed from the
                    // preferences file, so the same return is not handled again.
                    appContext.applicationContext
                        .getSharedPreferences("com.braintreepayment.browserswitch.persistentstore", 0).edit()
                        .remove("browserSwitch.request").apply()
                }
            }
        }

        if (result != null) {
            val api = payPalApi
            if (api != null) {
                val callback = PayPalReturnCallback(this, result)
                // isNull is true both for absent keys and for JSON null. Checking it first turns a
                // JSON null into Kotlin null instead of the text that optString returns for it.
                val metadata: JSONObject = (result.request as q_2).c
                val clientMetadataId = JsonHelper.optString(metadata, "client-metadata-id", null)
                val merchantAccountId: String? = if (metadata.isNull("merchant-account-id")) {
                    null
                } else {
                    metadata.optString("merchant-account-id", null)
                }
                val paymentIntent: String? = if (metadata.isNull("intent")) {
                    null
                } else {
                    metadata.optString("intent", null)
                }
                val approvalUrl: String? = if (metadata.isNull("approval-url")) null else metadata.optString("approval-url", null)
                val successUrl: String? = if (metadata.isNull("success-url")) null else metadata.optString("success-url", null)
                var paymentType: String = "unknown"
                if (!metadata.isNull("payment-type")) {
                    paymentType = metadata.optString("payment-type", "unknown")
                }
                // The check ignores case, so "Billing-Agreement" gives tokenKey "ba_token" and the
                // prefix "paypal.billing-agreement". Any other value, including the default
                // "unknown", gives "token" and "paypal.single-payment".
                val isBillingAgreement = paymentType.equals("billing-agreement", ignoreCase = true)
                val tokenKey = if (isBillingAgreement) "ba_token" else "token"
                val analyticsPrefix = if (isBillingAgreement) "paypal.billing-agreement" else "paypal.single-payment"
                val status = result.status
                // Status 2 reports a UserCanceledException, status 1 parses the deep link, and any
                // other status does nothing.
                if (status != 1) {
                    if (status == 2) {
                        callback.d(null, UserCanceledException("User canceled PayPal."))
                        api.a.b(String.format("%s.browser-switch.canceled", analyticsPrefix))
                    }
                } else {
                    try {
                        val deepLinkUri = result.data as Uri?
                        if (deepLinkUri != null) {
                            // Exceptions thrown from here on are caught below and reported with
                            // either a canceled or a failed event.
                            val urlResponseData = api.c(deepLinkUri, successUrl, approvalUrl, tokenKey)
                            val account = q0_2()
                            account.c = clientMetadataId
                            account.e = paymentIntent
                            account.a = "paypal-browser"
                            account.d = urlResponseData
                            account.g = paymentType
                            if (merchantAccountId != null) {
                                account.f = merchantAccountId
                            }
                            if (paymentIntent != null) {
                                account.e = paymentIntent
                            }
                            // The succeeded event is logged only after this call returns without
                            // throwing.
                            api.b.a(account, w0_2(api, callback))
                            api.a.b(String.format("%s.browser-switch.succeeded", analyticsPrefix))
                        } else {
                            // A status-1 result without a URI reports a generic error and logs no
                            // event.
                            callback.d(null, BraintreeException("Unknown error"))
                        }
                    } catch (e: UserCanceledException) {
                        callback.d(null, e)
                        api.a.b(String.format("%s.browser-switch.canceled", analyticsPrefix))
                    } catch (e: JSONException) {
                        callback.d(null, e)
                        api.a.b(String.format("%s.browser-switch.failed", analyticsPrefix))
                    } catch (e: PayPalBrowserSwitchException) {
                        callback.d(null, e)
                        api.a.b(String.format("%s.browser-switch.failed", analyticsPrefix))
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, and
        // the fragment is handed to the EventObserver.
        viewModel.effects.observe(viewLifecycleOwner, EventObserver(this))
    }
}
