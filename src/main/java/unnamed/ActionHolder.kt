package unnamed

/** Holds the action a coroutine runs once it starts; it may be replaced or cleared before then. */
class ActionHolder<T>(var action: SuspendAction? = null)
