/*
 * Single-method function contract mapping one nullable value to another.
 */
package functions

interface Apply {
    fun apply(o: Any?): Any?
}
