/*
 * Builds a TLS socket factory that trusts only the certificates in
 * DeviceStateProvider.certificateBytes instead of the platform's default store. The constructor
 * parses those certificates into an empty keystore, derives an X509 trust manager and an
 * SSLContext from it, and keeps both. Every createSocket overload then delegates to the wrapped
 * factory and narrows the socket to TLSv1.2 and TLSv1.3. Any setup failure makes construction
 * throw SSLException.
 */
package app.http

import app.collections.ArrayUtils
import app.collections.CollectionUtils
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class EmbeddedTrustSocketFactory : SSLSocketFactory() {
	/**
	 * Set once during construction and exposed so an OkHttp builder can pair it with this factory.
	 */
	lateinit var trustManager: X509TrustManager
		private set

	lateinit var socketFactory: SSLSocketFactory
		private set

	@Suppress("DEPRECATION")
	init {
		val byteArray = DeviceStateProvider.certificateBytes
		val byteArrayInputStream = ByteArrayInputStream(byteArray)
		val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
		val certificateFactory = CertificateFactory.getInstance("X.509")
		val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
		val sslContext = SSLContext.getInstance("TLS")
		try {
			// load(null, null) creates an empty in-memory store, and setCertificateEntry would
			// throw on a store that was never loaded.
			keyStore.load(null, null)
			for (certificate in certificateFactory.generateCertificates(byteArrayInputStream)) {
				if (certificate is X509Certificate) {
					// The subject DN is the alias, so when two certificates share a subject, only
					// the later one stays in the store.
					keyStore.setCertificateEntry(certificate.subjectDN.name, certificate)
				}
			}
			trustManagerFactory.init(keyStore)
			val trustManagers = trustManagerFactory.trustManagers
			val arrayList = ArrayList<X509TrustManager>()
			for (trustManager in trustManagers) {
				if (trustManager is X509TrustManager) {
					arrayList.add(trustManager)
				}
			}
			// Only the first X509 manager is kept for callers, while the SSLContext below is given
			// the factory's full array.
			val x509TrustManager = CollectionUtils.firstOrNull(arrayList)
			if (x509TrustManager == null) {
				throw SSLException("No X509TrustManager found")
			}
			this.trustManager = x509TrustManager
			sslContext.init(null, trustManagerFactory.trustManagers, null)
			this.socketFactory = sslContext.socketFactory
		} catch (e: Exception) {
			// Every failure here, including the SSLException just above, is rethrown as a new
			// SSLException carrying only the message.
			throw SSLException(e.message)
		} finally {
			try {
				byteArrayInputStream.close()
			} catch (e3: IOException) {
				//do nothing
			} catch (e4: NullPointerException) {
				//do nothing
			}
		}
	}

	@Throws(IOException::class)
	override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
		// Layers TLS over an already connected socket s, such as a proxy tunnel. autoClose decides
		// whether closing the TLS socket also closes s.
		val createSocket = this.socketFactory.createSocket(s, host, port, autoClose)
		enableModernTlsProtocols(createSocket)
		return createSocket
	}

	/**
	 * Cipher suites pass through unchanged, and only protocol versions are narrowed.
	 */
	override fun getDefaultCipherSuites(): Array<String> {
		return this.socketFactory.defaultCipherSuites
	}

	override fun getSupportedCipherSuites(): Array<String> {
		return this.socketFactory.supportedCipherSuites
	}

	@Throws(IOException::class)
	override fun createSocket(host: String, port: Int): Socket {
		val createSocket = this.socketFactory.createSocket(host, port)
		enableModernTlsProtocols(createSocket)
		return createSocket
	}

	@Throws(IOException::class)
	override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
		val createSocket = this.socketFactory.createSocket(host, port, localHost, localPort)
		enableModernTlsProtocols(createSocket)
		return createSocket
	}

	@Throws(IOException::class)
	override fun createSocket(host: InetAddress, port: Int): Socket {
		val createSocket = this.socketFactory.createSocket(host, port)
		enableModernTlsProtocols(createSocket)
		return createSocket
	}

	@Throws(IOException::class)
	override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
		val createSocket = this.socketFactory.createSocket(address, port, localAddress, localPort)
		enableModernTlsProtocols(createSocket)
		return createSocket
	}

	companion object {
		fun enableModernTlsProtocols(socket: Socket?) {
			// Non-TLS sockets are left alone. Supported TLSv1, TLSv1.1, TLSv1.2 and TLSv1.3 become
			// enabled TLSv1.2 and TLSv1.3, and a socket that supports neither ends up with no
			// enabled protocol.
			if (socket is SSLSocket) {
				val sslSocket = socket as SSLSocket
				val protocols = kotlin.collections.b_2.X(sslSocket.getSupportedProtocols())
				protocols.retainAll(ArrayUtils.listOf(arrayOf("TLSv1.2", "TLSv1.3")))
				sslSocket.setEnabledProtocols(protocols.toTypedArray())
			}
		}
	}
}
