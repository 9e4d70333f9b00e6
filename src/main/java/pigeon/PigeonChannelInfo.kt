package pigeon

/**
 * Process-wide, so every handler writes the same status, and nothing here clears it.
 */
object PigeonChannelInfo {
    // The last error written on the channel; null while none was written.
    @JvmField
    var status: PigeonException? = null
}
