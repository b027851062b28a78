/*
 * Binds the generic batch file writer to SdkEvent records, passing the provider, serializer,
 * storage, logger and config straight through with no behavior of its own.
 */
package app.crash3

import app.fileprovider.FileProvider
import filepersistence.FilePersistenceConfig
import filepersistence.FileStorage
import app.internal.ExecutorHolder
import app.sdk.SdkEvent
import app.serialization.Serializer
import app.storage.BatchFileWriter

internal class CrashLogPersistence(
    fileProvider: FileProvider,
    serializer: Serializer,
    fileStorage: FileStorage,
    internalLogger: ExecutorHolder,
    config: FilePersistenceConfig
) : BatchFileWriter<SdkEvent>(fileProvider, serializer, fileStorage, internalLogger, config)
