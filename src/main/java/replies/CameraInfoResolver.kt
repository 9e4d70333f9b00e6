package replies

import androidx.camera.core.CameraInfo

/**
 * Passes the info through unchanged; an error reply has three elements instead.
 */
object CameraInfoResolver {
    // A list of one element is a success reply.
    @JvmStatic
    fun resolve(cameraInfo: CameraInfo): List<Any?> = listOf(cameraInfo)
}
