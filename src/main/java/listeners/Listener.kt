/*
 * Single-method contract consuming one nullable value and returning nothing.
 */
package listeners

interface Listener {
    fun accept(o: Any?)
}
