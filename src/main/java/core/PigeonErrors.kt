/*
 * Builds a PigeonException from code, message and details in one call.
 */
package core

import pigeon.PigeonException

object PigeonErrors {
    @JvmStatic
    fun create(
        code: String,
        message: String?,
        details: Any?,
    ) = PigeonException(code, message, details)
}
