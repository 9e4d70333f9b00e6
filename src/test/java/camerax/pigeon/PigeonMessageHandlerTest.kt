/*
 * Tests PigeonMessageHandler under Robolectric. onMessage answers through a PigeonResult that
 * appends to replies, and onReply records errors in the shared PigeonChannelInfo.status.
 * createExtractor depends on the number the handler is built with, and apply and accept check
 * their argument types. Because status is a static field, clearStatus resets it before each test.
 */
package camerax.pigeon

import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import com.google.android.exoplayer2.decoder.midi.MidiExtractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pigeon.PigeonChannelInfo
import pigeon.PigeonException
import results.PigeonResult

// Robolectric hosts android.util.Log, which the error reply calls.
@RunWith(RobolectricTestRunner::class)
class PigeonMessageHandlerTest {
    private val handler = PigeonMessageHandler(23)
    private val replies = mutableListOf<Any?>()
    private val result =
        object : PigeonResult {
            override fun reply(o: Any?) {
                replies.add(o)
            }
        }

    /**
     * Each read of cameraInfo runs info, so a throwing lambda fails exactly when the handler reads
     * it.
     */
    private fun camera(info: () -> CameraInfo) =
        object : Camera {
            override val cameraInfo get() = info()
        }

    @Before
    fun clearStatus() {
        // Without this reset, a status left by one test would leak into the next.
        PigeonChannelInfo.status = null
    }

    @Test
    fun onMessageRepliesWithCameraInfoOrErrorList() {
        val info = object : CameraInfo {}
        handler.onMessage(listOf(camera { info }), result)
        handler.onMessage(listOf(camera { throw PigeonException("bad", "msg", 7) }), result)
        val cause = IllegalStateException("inner")
        handler.onMessage(listOf(camera { throw RuntimeException("boom", cause) }), result)

        // Expected shapes are a one-element list for success and [code, message, details] for a
        // PigeonException. Any other throwable gives its simple class name, its toString, and a
        // Cause/Stacktrace string.
        assertEquals(listOf(info), replies[0])
        assertEquals(listOf("bad", "msg", 7), replies[1])
        val other = replies[2] as List<*>
        assertEquals(listOf("RuntimeException", "java.lang.RuntimeException: boom"), other.subList(0, 2))
        val details = other[2] as String
        assertTrue(details.startsWith("Cause: $cause, Stacktrace: java.lang.RuntimeException: boom"))
        assertTrue(details.contains("at camerax.pigeon.PigeonMessageHandlerTest"))
    }

    @Test
    fun onMessageWithoutCameraThrowsBeforeReplying() {
        // A non-Camera element fails the cast before any reply is sent.
        assertThrows(ClassCastException::class.java) { handler.onMessage(listOf("camera"), result) }
        assertTrue(replies.isEmpty())
    }

    @Test
    fun onReplyWritesErrorListsAndChannelErrors() {
        val earlier = PigeonException("earlier", null, null)
        PigeonChannelInfo.status = earlier
        // A one-element reply counts as success and leaves the earlier status object in place.
        handler.onReply(listOf("ok"))
        assertSame(earlier, PigeonChannelInfo.status)

        handler.onReply(listOf("code", "message", null))
        var status = PigeonChannelInfo.status!!
        assertEquals(listOf("code", "message", null), listOf(status.code, status.errorMessage, status.details))

        // A null reply yields a channel-error whose message names the handler's channel and whose
        // details are empty.
        handler.onReply(null)
        status = PigeonChannelInfo.status!!
        assertEquals("channel-error", status.code)
        assertEquals(channelError("Camera"), status.errorMessage)
        assertEquals("", status.details)

        // When the handler is built with 24, the channel name becomes CameraControl instead of
        // Camera, and a non-list reply is also a channel error.
        PigeonMessageHandler(24).onReply("not a list")
        assertEquals(channelError("CameraControl"), PigeonChannelInfo.status!!.errorMessage)
    }

    private fun channelError(name: String) =
        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.$name.pigeon_newInstance'."

    @Test
    fun createExtractorChoosesByKind() {
        assertNull(PigeonMessageHandler(20).createExtractor())
        // The expected value is MidiExtractor's no-argument Constructor, not an instance.
        assertEquals(MidiExtractor::class.java.getConstructor(), handler.createExtractor())
    }

    @Test
    fun applyNeedsListAndAcceptNeedsInstance() {
        assertNull(handler.apply(listOf(1)))
        assertThrows(ClassCastException::class.java) { handler.apply("no list") }
        handler.accept(PigeonInstance())
        assertThrows(NullPointerException::class.java) { handler.accept(null) }
    }
}
