/*
 * Error carrying a code, message and details, with the message doubling as the Exception message.
 */
package pigeon

class PigeonException(
    @JvmField val code: String,
    @JvmField val errorMessage: String?,
    @JvmField val details: Any?,
) : Exception(errorMessage)
