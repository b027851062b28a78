/*
 * Runs as a repeating task and always returns pingIntervalMs. Kinds 0 and 1 pass the interval and
 * connection to static helpers on f_2 and n_2. Any other kind runs a WebSocket keep-alive check on
 * a d_2 connection. Under the connection's lock it reads whether the previous ping is still
 * unanswered and marks a new ping as pending. Outside the lock it then either fails the connection
 * with a timeout or sends a ping frame.
 */
package app.ping

import Ux.d_2
import com.braze.dispatch.f_2
import com.braze.managers.n_2
import okio.ByteString
import java.io.IOException
import java.net.SocketTimeoutException

class PingPongTask : () -> Any? {

    constructor(pingIntervalMs: Long, kind: Int, websocketConnection: Any) {
        this.kind = kind
        this.pingIntervalMs = pingIntervalMs
        this.websocketConnection = websocketConnection
    }

    /**
     * This constructor fixes kind at 2, so invoke always takes the ping path.
     */
    constructor(connection: d_2, pingIntervalMs: Long) {
        this.kind = 2
        this.websocketConnection = connection
        this.pingIntervalMs = pingIntervalMs
    }

    override fun invoke(): Any? {
        // kinds 0 and 1 delegate, every other kind runs the ping task
        when (kind) {
            0 -> return f_2.a(pingIntervalMs, websocketConnection as f_2)
            1 -> return n_2.b(pingIntervalMs, websocketConnection as n_2)
        }
        val connection = websocketConnection as d_2
        val (outgoing, sentButMissingPong) =  synchronized(connection) {
            // Returning early skips both the counter update and the send; the interval is still
            // returned.
            if (connection.u) return pingIntervalMs
            val outgoing = connection.k ?: return pingIntervalMs

            // When w is still set from an earlier run, that ping counts as unanswered and v is
            // captured for the error message.
            val sentButMissingPong =  if (connection.w) {
                connection.v
            } else {
                -1
            }

            // The counter and flag change inside the lock, so a concurrent run cannot read the old
            // state while this one sends.
            connection.v++
            connection.w = true

            outgoing to sentButMissingPong
        }

        if (sentButMissingPong != -1) {
            // No ping is sent after a missed pong. For example, v = 5 yields "after 4 successful
            // ping/pongs".
            d_2.j(connection, SocketTimeoutException("sent ping but didn't receive pong within ${connection.c}ms (after ${sentButMissingPong - 1} successful ping/pongs)"), null, 2)
        } else {
            try {
                // send a ping control frame with an empty payload
                outgoing.a(9, ByteString.EMPTY)
            } catch (e: IOException) {
                // A failed send goes to the same failure handler as a missed pong.
                d_2.j(connection, e, null, 2)
            }
        }

        return pingIntervalMs
    }

    val kind: Int
    val pingIntervalMs: Long
    val websocketConnection: Any
}
