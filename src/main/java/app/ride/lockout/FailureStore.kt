package app.ride.lockout

/**
 * Keeps lists of Long failure timestamps keyed by an id string, with save, clear and load
 * operations.
 */
public interface FailureStore {
	public abstract fun saveFailures(id: String, failures: ArrayList<Long>): Unit

	public abstract fun clearFailures(id: String): Unit

	public abstract fun load(id: String): List<Long>
}
