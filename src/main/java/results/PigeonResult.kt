package results

// Handed in by whoever sends the message.
interface PigeonResult {
    /**
     * o is the whole reply list: one element on success, three on error.
     */
    fun reply(o: Any?)
}
