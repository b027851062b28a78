/*
 * Caches OkHttp DNS answers per hostname for defaultTtlNanos and rotates each cached address list,
 * so repeated lookups spread connections across addresses. Cache reads and writes share the lock
 * on the map, but the system resolver runs outside it.
 */
package app.net

import app.collections.BackStackOps
import app.collections.CollectionUtils
import app.time.DurationUnit
import app.util2.Adapters
import java.net.InetAddress
import okhttp3.Dns

class DnsCache : Dns {
	companion object {
		val defaultTtlNanos: Long = kotlin.time.b_2.g(30, DurationUnit.MINUTES)
	}

	val ttlNanos: Long = defaultTtlNanos
	val cache = LinkedHashMap<String, ResolvedHost>()

	override fun lookup(hostname: String): List<InetAddress> {
		val cache = this.cache
		synchronized(cache) {
		val cached = cache[hostname]
		if (cached != null) {
			val comparison = kotlin.time.a_2.d(kotlin.time.b_2.h(System.nanoTime() - cached.timestampNanos, DurationUnit.NANOSECONDS), ttlNanos)
			// Only a fresh, non-empty entry is served, and expired or empty entries fall through
			// to be replaced, never removed. With cached A, B, C the list becomes B, C, A and that
			// order is returned, and the next hit gives C, A, B.
			if (comparison < 0 && !cached.addresses.isEmpty()) {
				// rotate the cached addresses so successive lookups start with a different one
				val first = BackStackOps.removeFirstOrNull(cached.addresses)
				if (first != null) {
					cached.addresses.add(first)
				}
				return CollectionUtils.toArrayList(cached.addresses)
			}
		}
		}

		// A failing resolve throws before anything is cached. If two threads miss at once, both
		// resolve and the later put wins.
		val result = Dns.SYSTEM.lookup(hostname)
		synchronized(cache) { cache.put(hostname, ResolvedHost(hostname, CollectionUtils.toArrayList(result))) }
		return result
	}

	class ResolvedHost(val hostname: String, val addresses: ArrayList<InetAddress>) {
		val timestampNanos = System.nanoTime()

		override fun equals(other: Any?): Boolean {
			if (this !== other) {
				return if (other is ResolvedHost) {
					hostname == other.hostname && addresses == other.addresses
				} else false
			} else {
				return true
			}
		}

		override fun hashCode(): Int {
			return hostname.hashCode() * 31 + addresses.hashCode()
		}

		override fun toString(): String {
			return Adapters.appendList(")", StringBuilder("ResolvedHost(hostname=").append(hostname).append(", addresses="), addresses)
		}
	}
}
