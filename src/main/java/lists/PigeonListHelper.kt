/*
 * Copies vararg arguments into a List, keeping their order and any nulls.
 */
package lists

object PigeonListHelper {
    @JvmStatic
    fun of(vararg items: Any?): List<Any?> = items.toList()
}
