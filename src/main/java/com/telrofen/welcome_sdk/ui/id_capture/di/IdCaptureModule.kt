package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.di.GLOBAL_SCOPE
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.IncodeCameraProvider
import com.telrofen.welcome_sdk.ui.common.StreamingAndRecordingInitializer
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository
import com.telrofen.welcome_sdk.ui.id_capture.IdAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Koin definitions for ID capture; each factory builds a new instance on every resolve, and view
 * models follow the Android view model lifetime.
 */
fun idCaptureModule() = module {

    // The state holder, IdScan and activity action handler come from the caller's parametersOf;
    // everything else comes from the container.
    viewModel { params ->
        IdCaptureModuleViewModel(
            internalConfig = get(),
            repository = get(),
            analytics = get(),
            incodeWelcomeRepository = get(),
            digitalIdRepository = get(),
            incodeWelcome = get(),
            stateHolder = params.get(),
            idScan = params.get(),
            activityActionHandler = params.get()
        )
    }

    viewModel { params ->
        val idScan = params.get<IdScan>()
        // Resolved once so the view model and the timeout handler share one repository; a second
        // factory lookup would build a separate instance.
        val idCaptureRepository: IdCaptureRepository = get { parametersOf(idScan) }
        IdCaptureViewModel(
            idCaptureRepository = idCaptureRepository,
            streamingInitializer = StreamingAndRecordingInitializer.optionallyInit(
                params.get(),
                params.get(),
                params.get(),
                getKoin()
            ),
            camera = params.get(),
            idType = params.get(),
            idScan = idScan,
            activityActionsHandler = params.get(),
            analytics = get(),
            frameLogger = get(),
            accessibilityHelper = get(),
            autoCaptureTimeoutHandler = get { parametersOf(idScan, idCaptureRepository) },
            countryList = get()
        )
    }

    // Both IdScan and repository must be passed as parameters, as done in the IdCaptureViewModel
    // definition.
    factory { params ->
        IdAutoCaptureTimeoutHandler(
            idScan = params.get(),
            analytics = get(),
            repository = params.get()
        )
    }

    // IdScan is a caller parameter; the main scope is the instance registered under GLOBAL_SCOPE.
    factory { params ->
        IdCaptureRepository(
            idScan = params.get(),
            config = get(),
            accessibilityHelper = get(),
            sessionHolder = get(),
            activityActionsHandler = get(),
            openViduApi = get(),
            deviceEnvironmentChecker = get(),
            contextUtils = get(),
            mainScope = get(GLOBAL_SCOPE)
        )
    }

    factory {
        // Unlike IdCaptureRepository, IdScan is taken from the container, so an IdScan definition
        // must be resolvable here.
        DigitalIdRepository(
            idScan = get(),
            config = get(),
            sessionHolder = get(),
            delayedOnboardingRepository = get(),
            openViduApi = get(),
            deviceEnvironmentChecker = get(),
            mainScope = get(GLOBAL_SCOPE)
        )
    }

    factory(definition = IdCaptureAnalyticsFactory())

    factory {
        // Read from the IncodeWelcome singleton on each resolve, so IncodeWelcome must be set up
        // first.
        IncodeWelcome.instance.incodeWelcomeRepositoryComponent.idCaptureKitAndroid
    }

    factory { params ->
        val barcodeReaderKit = BarcodeReaderKitProvider.create(get(), get())
        val analyzer = DocumentAnalyzer.initOrNull(
            idCaptureKit = get(),
            barcodeAnalyzer = barcodeReaderKit,
            config = params.get()
        )
        analyzer
    }

    factory { params ->
        IncodeCameraProvider.generateIncodeCameraForDocumentCapture(
            context = get(),
            lifecycleOwner = get(),
            analyzer = params.get()
        )
    }

    // The same construction is registered under the document-analysis qualifier, so both lookups
    // yield a camera.
    factory(IncodeCameraProvider.QUALIFIER_DOCUMENT_ANALYSIS) { params ->
        IncodeCameraProvider.generateIncodeCameraForDocumentCapture(
            context = get(),
            lifecycleOwner = get(),
            analyzer = params.get()
        )
    }

    factory(definition = IdCaptureFrameLoggerFactory())
}
