package app

/**
 * The app's Application between VoiApplication and BaseApplication: BaseApplication owns the
 * application component and injects VoiApplication's fields before VoiApplication.onCreate
 * carries on.
 */
abstract class BaseVoiApplication : BaseApplication()
