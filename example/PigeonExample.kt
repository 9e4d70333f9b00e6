/*
 * Exercises each entry point of PigeonMessageHandler once with hand-built fakes and prints the
 * results. It calls onMessage with a working camera and a throwing camera, then onReply with three
 * reply shapes, reading the shared PigeonChannelInfo.status after each. It finishes with
 * createExtractor for two kinds, then apply and accept.
 */
package example

import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import camerax.pigeon.PigeonInstance
import camerax.pigeon.PigeonMessageHandler
import pigeon.PigeonChannelInfo
import results.PigeonResult

// Drives each job of PigeonMessageHandler once and prints what comes back.
fun main() {
    val handler = PigeonMessageHandler(23)
    val result =
        object : PigeonResult {
            // Only the first line of the reply's text is printed, so a multi-line error detail
            // stays on one output line.
            override fun reply(o: Any?) = println("onMessage reply: ${o.toString().lineSequence().first()}")
        }
    val info =
        object : CameraInfo {
            override fun toString() = "CameraInfo"
        }
    val camera =
        object : Camera {
            override val cameraInfo = info
        }
    val closedCamera =
        object : Camera {
            // Throwing on access drives the handler's error reply.
            override val cameraInfo: CameraInfo get() = throw IllegalStateException("camera closed")
        }
    handler.onMessage(listOf(camera), result)
    handler.onMessage(listOf(closedCamera), result)

    for (reply in listOf(listOf(null), listOf("code", "message", "details"), null)) {
        handler.onReply(reply)
        val status = PigeonChannelInfo.status
        println("onReply($reply): status ${status?.code}: ${status?.errorMessage}")
    }

    println("createExtractor(20): ${PigeonMessageHandler(20).createExtractor()}")
    println("createExtractor(21): ${PigeonMessageHandler(21).createExtractor()}")
    println("apply: ${handler.apply(listOf("argument"))}")
    handler.accept(PigeonInstance())
    println("accept: passed")
}
