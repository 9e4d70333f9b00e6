/*
 * Single-method contract invoked with a reply value, which may be null.
 */
package listeners

interface Callback {
    fun onReply(o: Any?)
}
