package app.state

/**
 * Action carrying an optional long value.
 */
class OptionalLongWrapper(val value:Long? = null):Action2()
