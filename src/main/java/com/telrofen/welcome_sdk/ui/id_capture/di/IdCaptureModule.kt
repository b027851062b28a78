/*
 * Registers Koin definitions for ID capture. Both view models read an IdScan from their caller
 * parameters and pass it down through parametersOf, so every repository, timeout handler and frame
 * logger they resolve is built for that same scan. Everything else is a factory, so each
 * resolution creates a new instance. The document analyzer and the cameras are built per request
 * from a caller-supplied config and lifecycle owner.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.recogkit.BarcodeReaderKit
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.IncodeCameraProvider
import com.telrofen.welcome_sdk.ui.common.StreamingAndRecordingInitializer
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository
import com.telrofen.welcome_sdk.ui.id_capture.IdAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

fun idCaptureModule() = module {

    viewModel { params ->
        val idScan = params.get<IdScan>()
        // The scan goes to DigitalIdRepository, which passes it on to its own IdCaptureRepository.
        IdCaptureModuleViewModel(
            internalConfig = get(),
            permissionManager = get(),
            idCaptureAnalytics = get(),
            repo = get(),
            digitalIdRepository = get { parametersOf(idScan) },
            incodeWelcome = get(),
            screenNameHolder = params.get(),
            idScan = idScan,
            activityActionsHandler = params.get()
        )
    }

    viewModel { params ->
        val idScan = params.get<IdScan>()
        // This repository is resolved once and handed to both the view model and the timeout
        // handler, so they share one instance; resolving it twice from the factory would create
        // two.
        val idCaptureRepository: IdCaptureRepository = get { parametersOf(idScan) }
        IdCaptureViewModel(
            idCaptureRepository = idCaptureRepository,
            streamingAndRecordingInitializer = StreamingAndRecordingInitializer.optionallyInit(
                params.get(),
                params.get(),
                params.get(),
                getKoin()
            ),
            incodeCamera = params.get(),
            selectedIdType = params.get(),
            idScan = idScan,
            activityActionsHandler = params.get(),
            analytics = get(),
            frameLogger = get { parametersOf(idScan) },
            talkBackUtil = get(),
            idAutoCaptureTimeoutHandler = get { parametersOf(idScan, idCaptureRepository) },
            countryList = emptyList()
        )
    }

    // The repository is a parameter, not a get(), so the handler uses the caller's instance, as
    // the IdCaptureViewModel definition shows.
    factory { params ->
        IdAutoCaptureTimeoutHandler(
            idScan = params.get(),
            analytics = get(),
            repository = params.get()
        )
    }

    // IdScan is a caller parameter.
    factory { params ->
        IdCaptureRepository(
            idScan = params.get(),
            incodeWelcome = get()
        )
    }

    // androidContext() requires Koin to have been started with an Android context.
    factory { params ->
        // Like IdCaptureRepository, IdScan comes from the caller.
        DigitalIdRepository(
            contentResolver = androidContext().contentResolver,
            idCaptureRepository = get { parametersOf(params.get<IdScan>()) }
        )
    }

    factory(definition = IdCaptureAnalyticsFactory())

    // The kit is read from the IncodeWelcome instance on every resolution and is not cached here.
    factory {
        IncodeWelcome.getInstance().incodeWelcomeRepositoryComponent.idCaptureKitAndroid
    }

    factory { params ->
        // The barcode engine runs without a model file here (the stand-in reads barcodes as they are).
        val barcodeReaderKit = BarcodeReaderKit()
        // initOrNull can yield null, so this definition may supply no analyzer.
        val analyzer = DocumentAnalyzer.initOrNull(
            idCaptureKit = get(),
            barcodeAnalyzer = barcodeReaderKit,
            config = params.get()
        )
        analyzer
    }

    // The analyzer is read with getOrNull, so a camera can be built without document analysis.
    factory { params ->
        IncodeCameraProvider.generateIncodeCameraForDocumentCapture(
            context = get(),
            lifecycleOwner = params.get(),
            analyzer = params.getOrNull()
        )
    }

    // This has the same body as the definition above but is registered under a qualifier, and
    // callers select it by that qualifier.
    factory(IncodeCameraProvider.QUALIFIER_DOCUMENT_ANALYSIS) { params ->
        IncodeCameraProvider.generateIncodeCameraForDocumentCapture(
            context = get(),
            lifecycleOwner = params.get(),
            analyzer = params.getOrNull()
        )
    }

    // Resolving this requires an IdScan parameter, as the IdCaptureViewModel definition supplies.
    factory(definition = IdCaptureFrameLoggerFactory())
}
