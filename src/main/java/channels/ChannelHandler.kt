package channels

import results.PigeonResult

interface ChannelHandler {
    fun onMessage(
        pigeonTo: Any?,
        r: PigeonResult,
    )
}
