package remoteconfig

interface RemoteValuesFetcher {
	/**
	 * The callback runs only after values are fetched and activated.
	 */
	suspend fun fetchRemoteValues(callback: (() -> Unit)? = null)

	/** Returns the remote int value for [key], never less than 500. */
	fun getMinimumIntValue(key: String): Int

	fun getString(key: String): String
	fun getBoolean(key: String, defaultValue: Boolean): Boolean
}
