/*
 * Implements several callback interfaces in one class and uses the integer kind to choose
 * behaviour. onMessage takes a Camera from an incoming list, resolves its camera info into a reply
 * list, and turns any exception into an error list before replying. onReply passes each
 * new-instance reply to a shared handler that writes errors and reads the channel status; kind
 * only picks which channel name goes into the connection-failure message. createExtractor uses the
 * same kind to pick an extractor constructor to look up by reflection.
 */
package camerax.pigeon

import android.util.Log
import androidx.camera.core.Camera
import com.google.android.exoplayer2.extractor.Extractor
import core.PigeonErrors
import pigeon.PigeonChannelInfo
import pigeon.PigeonException
import replies.CameraInfoResolver
import replies.PigeonReplyWriter
import lists.PigeonListHelper
import results.PigeonResult
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import functions.Apply
import channels.ChannelHandler
import listeners.Listener
import listeners.Callback

/**
 * kind is fixed at construction and is read only by onReply and createExtractor; apply, accept and
 * onMessage ignore it.
 */
class PigeonMessageHandler(
    @JvmField val kind: Int,
) : Apply,
    ChannelHandler,
    Listener,
    Callback {
    /**
     * The extra argument is discarded, so instances built with either constructor behave the same
     * for a given kind.
     */
    constructor(kind: Int, argument: Any?) : this(kind)

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any?): Any? {
        // A non-null value that is not a List throws ClassCastException, while null passes; the
        // result is always null.
        o as List<Any?>?
        return null
    }

    override fun accept(o: Any?) {
        // Every kind only requires a non-null argument of this type.
        o as PigeonInstance
    }

    /**
     * Any exception thrown during resolution is packed into the reply instead of propagating to
     * the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMessage(
        message: Any?,
        r: PigeonResult,
    ) {
        // This line runs outside the try, so a null message, an empty list or a non-Camera first
        // element throws to the caller instead of becoming an error reply.
        val camera =
            (message as List<Any?>)[0] as Camera
        var wrapped: List<Any?>
        try {
            wrapped =
                CameraInfoResolver.resolve(camera.cameraInfo)
        } catch (exception: Throwable) {
            // Error lists are ordered code, message, details; for other exceptions the simple
            // class name, such as IllegalStateException, is used as the code.
            wrapped =
                if (exception is PigeonException) {
                    PigeonListHelper.of(exception.code, exception.errorMessage, exception.details)
                } else {
                    PigeonListHelper.of(
                        exception.javaClass.simpleName,
                        exception.toString(),
                        "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}",
                    )
                }
        }

        // Exactly one reply is sent per message, whether resolution succeeded or failed.
        r.reply(wrapped)
    }

    override fun onReply(o: Any?) {
        // Kinds 22, 23 and 25 to 28 name their own channels; every other kind, including 24, falls
        // to the CameraControl message.
        when (kind) {
            22 -> {
                handleNewInstanceReply(
                    o,
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.pigeon_newInstance'.",
                )
            }

            23 -> {
                handleNewInstanceReply(
                    o,
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance'.",
                )
            }

            25 -> {
                handleNewInstanceReply(
                    o,
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraControl.pigeon_newInstance'.",
                )
            }

            26 -> {
                handleNewInstanceReply(
                    o,
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.pigeon_newInstance'.",
                )
            }

            27 -> {
                handleNewInstanceReply(
                    o,
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristics.pigeon_newInstance'.",
                )
            }

            28 -> {
                handleNewInstanceReply(
                    o,
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristicsKey.pigeon_newInstance'.",
                )
            }

            else -> {
                handleNewInstanceReply(
                    o,
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraControl.pigeon_newInstance'.",
                )
            }
        }
    }

    // A list reply with more than one element carries an error; any other reply means the channel failed.
    private fun handleNewInstanceReply(
        o: Any?,
        connectionErrorMessage: String,
    ) {
        if (o is List<*>) {
            // Index 2 is read as well, so an error reply must hold three elements: code and
            // message as Strings, and details as a String or null.
            if (o.size > 1) {
                val code = o[0] as String
                val message = o[1] as String
                val details = o[2] as String?
                PigeonReplyWriter.writeError(PigeonException(code, message, details))
                PigeonChannelInfo.status
            } else {
                PigeonChannelInfo.status
            }
        } else {
            // A non-list reply, including null, counts as a failed connection and is written with
            // code "channel-error" and empty details.
            PigeonReplyWriter.writeError(PigeonErrors.create("channel-error", connectionErrorMessage, ""))
            PigeonChannelInfo.status
        }
    }

    // Looks up an optional extractor constructor by reflection.
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    /**
     * Kind 20 yields the FLAC constructor taking an int, or null when the library reports itself
     * unavailable; any other kind yields the MIDI no-argument constructor.
     */
    fun createExtractor(): Constructor<out Extractor?>? =
        when (kind) {
            20 -> {
                // isAvailable is static, so it is invoked with a null receiver; only a result
                // equal to true selects the FLAC constructor.
                if (Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(
                    null,
                ) == true
                ) {
                    Class
                        .forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                        .asSubclass(Extractor::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    null
                }
            }

            else -> {
                // No availability check is made here, so if the class is absent the
                // ClassNotFoundException propagates to the caller.
                Class
                    .forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                    .asSubclass(Extractor::class.java)
                    .getConstructor()
            }
        }
}
