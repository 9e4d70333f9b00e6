/*
 * Empty marker type whose instances carry no state or behavior.
 */
package camerax.pigeon

class PigeonInstance
