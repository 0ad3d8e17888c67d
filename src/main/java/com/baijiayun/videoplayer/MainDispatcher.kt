package com.baijiayun.videoplayer

public abstract class MainDispatcher : BaseDispatcher() {

    public abstract val immediate: MainDispatcher

    /**
     * Returns "Dispatchers.Main" or "Dispatchers.Main.immediate" when this is the main dispatcher
     * or its immediate variant, otherwise `null`.
     */
    public fun toStringInternal(): String? {
        val main = DispatcherRegistry.main
        if (this === main) return "Dispatchers.Main"
        // Reading immediate may throw UnsupportedOperationException. Then null is returned and
        // toString falls back to class name and address.
        val immediate = try {
            main.immediate
        } catch (e: UnsupportedOperationException) {
            return null // immediate is not supported
        }
        if (this === immediate) return "Dispatchers.Main.immediate"
        return null
    }

    override fun limitedParallelism(parallelism: Int): BaseDispatcher {
        // The value is only validated. The same dispatcher comes back for any valid parallelism.
        checkParallelism(parallelism)
        return this
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String = toStringInternal() ?: "${classSimpleName(this)}@${hexAddress(this)}"
}
