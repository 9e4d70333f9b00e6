/*
 * Records an error by overwriting the shared PigeonChannelInfo.status field.
 */
package replies

import pigeon.PigeonChannelInfo
import pigeon.PigeonException

object PigeonReplyWriter {
    @JvmStatic
    fun writeError(error: PigeonException) {
        PigeonChannelInfo.status = error
    }
}
