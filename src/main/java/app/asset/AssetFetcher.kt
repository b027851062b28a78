/*
 * Downloads a remote asset over HTTP and keeps a local copy and its Last-Modified precondition in
 * step with it. Subclasses supply the URL, names, events and the holder of the cached
 * precondition. fetchAsset first refreshes local files when they are outdated, then sends a GET on
 * an IO coroutine. compareAssetVersions checks a decoded response against the cached precondition,
 * the outcome is reported as an analytics event, and the new asset and precondition are then
 * written. Network and callback failures go through reportFetchError, and the optional completion
 * callback runs once a response has been handled.
 */
package app.asset

import analytics.builder.AnalyticsEvent2
import app.analytics2.EventType
import app.dependency.FetchDependencies
import app.logging2.LogEventMapper
import app.payload.AssetValidationPayload
import app.dorlenex.SharedUtils
import app.util.AppUtils
import app.util5.NetworkResult
import app.util5.ValidationStatus
import com.fullstory.FS
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.selrelio.HeaderInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request

internal abstract class AssetFetcher<T>(dependencies: FetchDependencies) :
    EditUserProfileViewModel<T>(dependencies) {

    /**
     * Built on first use: a client from the factory wins; otherwise a new one gets the FullStory
     * interceptors and a header interceptor carrying the integration's session id.
     */
    private val client: OkHttpClient by lazy {
        dependencies.clientFactory?.client() ?: run {
            val integration = dependencies.getIntegration()
            val builder = OkHttpClient.Builder()
            FS.okhttp_addInterceptors(builder)
            builder.addInterceptor(
                HeaderInterceptor(integration.identifiers.sessionId, integration.integration)
            )
            builder.build()
        }
    }

    protected abstract val url: String
    protected abstract val assetName: String
    protected abstract val loadingEvent: EventType
    protected abstract val updatedEvent: EventType
    /**
     * Holds the stored Last-Modified precondition; when null, no If-Modified-Since header is sent
     * and validation sees no cached date.
     */
    protected abstract val cachedAsset: EditUserProfileViewModel<Precondition>?

    private fun reportValidation(
        validationStatus: ValidationStatus,
        newAsset: AssetData<Precondition>?,
        currentAsset: AssetData<Precondition>?,
        isFetchedAndCachedAssetMatched: Boolean
    ) {
        // FAILURE is built as a raw analytics event with no message, unlike the two mapped
        // statuses; each branch then carries the same payload of asset, both data values and the
        // match flag.
        val event = when (validationStatus) {
            ValidationStatus.SUCCESS -> LogEventMapper.toLogEvent(EventType.ASSET_VALIDATION_SUCCESS)
            ValidationStatus.UNCERTAIN -> LogEventMapper.toLogEvent(EventType.ASSET_VALIDATION_UNCERTAIN)
            ValidationStatus.FAILURE -> AnalyticsEvent2.create(EventType.ASSET_VALIDATION_FAILURE.eventName, null)
        }

        event.submit(
            AssetValidationPayload(
                asset,
                newAsset?.data,
                currentAsset?.data,
                isFetchedAndCachedAssetMatched
            )
        )
        track(event)
    }

    /**
     * Uses the fetcher's assetName as the event name and puts the asset file name and error text
     * in the message.
     */
    private fun reportFetchError(assetFetcher: AssetFetcher<*>, errorMessage: String?) {
        val eventName = assetFetcher.assetName
        val message = "Failed to fetch ${assetFetcher.asset.fileName} from remote, error: $errorMessage"
        val error = AnalyticsEvent2.create(eventName, message)
        assetFetcher.track(error)
    }

    fun fetchAsset(completion: (() -> Unit)?) {
        // Clears the stored assets and reloads them when the cached copy is outdated
        runCatching {
            // Skipped when no application context exists; any exception here is swallowed, so the
            // network fetch below still runs.
            KlarnaMobileSDKCommon.application?.applicationContext?.let { context ->
                val localAsset = cachedAsset?.asset
                removeFile()
                if (AppUtils.isAssetOutdated(context, localAsset)) {
                    AppUtils.copyAssetToFile(context, asset)
                    AppUtils.copyAssetToFile(context, cachedAsset?.asset)
                    read(true)
                }
            }
        }

        // Building throws for a malformed url; the error is logged and request becomes null, so no
        // coroutine is launched.
        val request: Request? = runCatching {
            Request.Builder()
                .url(url)
                .get().apply {
                    // Makes the GET conditional on the cached Last-Modified value when one is
                    // stored.
                    cachedAsset?.dataOf()?.let { header("If-Modified-Since", it.lastModified) }
                }.build()
        }.getOrElse { it ->
            val errorMessage = it.message
            SharedUtils.logError(this, "Failed to create a network request to fetch asset, message: $errorMessage")
            null
        }

        request?.let {
            // Network work and the lazy creation of the client both happen on the IO dispatcher.
            launch(Dispatchers.IO) {
                client.fetchRemote(it) { result ->
                    runCatching {
                        when (result) {
                            is NetworkResult.ValueResult -> {
                                val body = result.value?.body?.string()
                                if (body != null) {
                                    // A null body or a null decode result skips all writes and
                                    // events, but completion still runs below.
                                    codec().decode(body, removeFile()?.type)?.let { newAsset ->
                                        val newAssetData = AssetData(newAsset, body)
                                        val lastModifiedDate: String? = result.value?.header("Last-Modified")
                                        // A missing header or a failure while building either
                                        // value leaves currentAssetData null, which
                                        // compareAssetVersions treats as having no fetched date.
                                        val currentPrecondition =
                                            runCatching { lastModifiedDate?.let { Precondition(lastModifiedDate) } }.getOrNull()
                                        val currentAssetData = runCatching { currentPrecondition?.let { cachedAsset?.codec()?.toAssetData(currentPrecondition) } }.getOrNull()

                                        track(LogEventMapper.toLogEvent(loadingEvent))
                                        var validationStatus = ValidationStatus.SUCCESS
                                        runCatching {
                                            val isFreshAssetRequest = false
                                            val cachedAssetData = cachedAsset?.read(isFreshAssetRequest)
                                            // With data-class equality, newAssetData matches only
                                            // a stored value that is equal in both data and
                                            // source.
                                            val isFetchedAndCachedAssetMatched = newAssetData == read(false)
                                            validationStatus = compareAssetVersions(
                                                currentAssetData,
                                                cachedAssetData,
                                                isFetchedAndCachedAssetMatched
                                            )
                                            reportValidation(
                                                validationStatus,
                                                currentAssetData,
                                                cachedAssetData,
                                                isFetchedAndCachedAssetMatched
                                            )
                                        }.onFailure {
                                            val message = "Failed to validate asset, exception: ${it.message}"
                                            val event = AnalyticsEvent2.create(EventType.ASSET_VALIDATION_ERROR.eventName, message)
                                            track(event)
                                            // A validation exception is reported as its own error
                                            // event and does not stop the update below.
                                            validationStatus = ValidationStatus.SUCCESS
                                        }

                                        // Writing does not depend on validationStatus; validation
                                        // only drives the events above.
                                        write(newAssetData)
                                        // The cached precondition is replaced with the one built
                                        // from this response's header.
                                        cachedAsset?.write(currentAssetData)
                                        SharedUtils.logInfo(this@AssetFetcher, "$asset updated to version: ${currentAssetData?.data?.lastModified ?: "unknown"}")
                                        val assetVersion = currentAssetData?.data?.lastModified
                                        val event = LogEventMapper.toLogEvent(updatedEvent)
                                        // lastModified is null when the response had no usable
                                        // Last-Modified header.
                                        event.add("lastModified" to assetVersion)
                                        track(event)
                                    }
                                }
                            }
                            is NetworkResult.ErrorResult -> {
                                // Network errors produce the same error event as exceptions thrown
                                // while handling a response.
                                reportFetchError(this@AssetFetcher, result.error.message)
                            }
                        }
                        // Runs after both result kinds, including when nothing was decoded.
                        completion?.invoke()
                    }.getOrElse { error ->
                        reportFetchError(this@AssetFetcher, error.message)
                        completion?.invoke()
                    }
                }
            }
        }
    }

    companion object {

        // Compares the Last-Modified date of the fetched asset with the cached one
        fun compareAssetVersions(
            currentAsset: AssetData<Precondition>?,
            cachedAsset: AssetData<Precondition>?,
            isFetchedAndCachedAssetMatched: Boolean
        ): ValidationStatus {
            val currentAssetDate =
                currentAsset?.data?.let { precondition -> precondition.parseLastModified() }
            val cachedAssetDate =
                cachedAsset?.data?.let { precondition -> precondition.parseLastModified() }
            // Dates compare through Date.equals and Date.after, to the millisecond; an unparseable
            // date counts as missing because parseLastModified returns null. The four conditions
            // cover every null combination, so the final else is never reached and exists only to
            // complete the when expression.
            return when {
                currentAssetDate == null && cachedAssetDate == null
                -> ValidationStatus.SUCCESS
                cachedAssetDate == null && currentAssetDate != null
                -> ValidationStatus.UNCERTAIN
                // A cached date with no fetched date fails unless the fetched asset equals the
                // stored one.
                cachedAssetDate != null && currentAssetDate == null
                -> if (isFetchedAndCachedAssetMatched) ValidationStatus.UNCERTAIN else ValidationStatus.FAILURE
                currentAssetDate != null && cachedAssetDate != null ->
                    when {
                        // Example: a fetched date one hour after the cached one with a differing
                        // body gives SUCCESS, while the same newer date with an identical body
                        // gives UNCERTAIN.
                        currentAssetDate.after(cachedAssetDate) ->
                            if (isFetchedAndCachedAssetMatched) ValidationStatus.UNCERTAIN else ValidationStatus.SUCCESS
                        // Equal dates succeed only when the bodies matched; an older fetched date
                        // fails regardless of the match flag.
                        currentAssetDate == cachedAssetDate ->
                            if (isFetchedAndCachedAssetMatched) ValidationStatus.SUCCESS else ValidationStatus.FAILURE
                        else -> ValidationStatus.FAILURE
                    }
                else -> ValidationStatus.UNCERTAIN
            }
        }
    }
}
