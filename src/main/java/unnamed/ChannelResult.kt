/*
 * Wraps a channel operation's outcome in one holder: a plain value means success, Failed means
 * failure, and Closed adds an optional cause. Equality and hashing delegate to the holder.
 */
package unnamed

/**
 * 通道操作的即时结果：保存成功值，或表示失败的 [Failed]（关闭时为 [Closed]）。
 */
public class ChannelResult<out T>
@PublishedApi
internal constructor(private val holder: Any?) {
    public companion object {
        /**
         * 表示失败的 `ChannelResult` 的结果
         */
        internal val failed: Failed = Failed()
    }

    /**
     * 成功时返回值；关闭且带有原因时抛出该原因，否则抛出 [IllegalStateException]。
     */
    @Suppress("UNCHECKED_CAST")
    public fun getOrThrow(): T {
        // Any holder that is not Failed, including null, is returned as the value.
        if (holder !is Failed) return holder as T
        // Only a Closed with a cause rethrows it; a plain Failed or a cause-less Closed falls
        // through to error.
        if (holder is Closed) if (holder.cause != null) throw holder.cause
        error("Trying to call 'getOrThrow' on a failed channel result: $holder")
    }

    override fun equals(other: Any?): Boolean = other is ChannelResult<*> && holder == other.holder

    override fun hashCode(): Int = holder.hashCode()

    override fun toString(): String = if (holder is Closed) holder.toString() else "Value($holder)"

    /**
     * 表示失败的 `ChannelResult` 的错误或类型
     */
    internal open class Failed {
        override fun toString(): String = "Failed"
    }

    /**
     * 表示关闭的 `ChannelResult` 的错误或类型
     */
    internal class Closed(@JvmField val cause: Throwable?) : Failed() {
        override fun toString(): String = "Closed($cause)"

        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause

        override fun hashCode(): Int = cause.hashCode()
    }
}
