/*
 * Turns each Result2 emitted by a QESViewModel request flow into view-model actions. Loading is
 * ignored. SigningResponse data goes to the caller's callback, and any other success data goes to
 * handleResponseData on the main thread. An error becomes either a retryable NoInternetConnection
 * state or a failure state followed by a delayed ERROR result.
 */
package com.telrofen.welcome_sdk.ui.qes

import com.telrofen.welcome_sdk.commons.extensions.isNoConnectivityException
import com.telrofen.welcome_sdk.data.remote.Result2
import com.telrofen.welcome_sdk.data.remote.beans.SigningResponse
import com.telrofen.welcome_sdk.results.QESResult
import com.telrofen.welcome_sdk.results.ResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ResponseCollector<T>(
    private val callback: (SigningResponse) -> Unit,
    private val viewModel: QESViewModel
) : FlowCollector<Result2<T>> {
    override suspend fun emit(value: Result2<T>) {
        when (value) {
            is Result2.Loading -> {
            }

            is Result2.Success -> {
                // Dispatches by runtime type; the callback runs on the collecting coroutine's
                // dispatcher, which is IO when called from collectFlowResponse.
                when (value.data) {
                    !is SigningResponse -> {
                        withContext(Dispatchers.Main) {
                            viewModel.handleResponseData(value.data)
                        }
                    }

                    else -> {
                        callback((value.data as SigningResponse))
                    }
                }
            }

            is Result2.Error -> {
                val state = viewModel.uiState.value
                // Only a LastAPICallState can be retried; it is wrapped so that
                // retryLastNetworkCall knows what to replay, and no result is sent.
                if (value.exception.isNoConnectivityException() &&
                    state.qesScreenState is LastAPICallState
                ) {
                    viewModel.updateScreenState(QESScreenState.NoInternetConnection(state.qesScreenState))
                } else {
                    // The state at error time shows which call failed.
                    when (state.qesScreenState) {
                        QESScreenState.FetchingUnsignedDocuments -> {
                            viewModel.updateScreenState(QESScreenState.FetchingUnsignedDocumentsFailed)
                        }

                        QESScreenState.SigningDocument -> {
                            viewModel.updateScreenState(QESScreenState.SigningFailed)
                        }

                        else -> {
                            viewModel.updateScreenState(QESScreenState.EmptyState)
                        }
                    }

                    viewModel.invokeWithDelay(
                        viewModel.onResult, QESResult(ResultCode.ERROR, false)
                    )
                }
            }
        }
    }
}
