/*
 * Single-method contract taking a message and the PigeonResult that answers it.
 */
package channels

import results.PigeonResult

interface ChannelHandler {
    fun onMessage(
        message: Any?,
        r: PigeonResult,
    )
}
