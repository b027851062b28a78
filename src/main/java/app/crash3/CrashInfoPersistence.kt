/*
 * Binds the generic batch file writer to Config2 records, passing the provider, serializer,
 * storage, logger and config straight through with no behavior of its own.
 */
package app.crash3

import app.fileprovider.FileProvider
import filepersistence.FilePersistenceConfig
import filepersistence.FileStorage
import app.internal.ExecutorHolder
import app.sdk.Config2
import app.serialization.Serializer
import app.storage.BatchFileWriter

internal class CrashInfoPersistence(
    fileProvider: FileProvider,
    serializer: Serializer,
    fileStorage: FileStorage,
    internalLogger: ExecutorHolder,
    config: FilePersistenceConfig
) : BatchFileWriter<Config2>(fileProvider, serializer, fileStorage, internalLogger, config)
