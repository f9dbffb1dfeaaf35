/*
 * Lazily creates one instance from the first argument given to getInstance, using double-checked
 * locking; later arguments are ignored.
 */
package com.prirevio.process.connect

open class SingletonHolder<T, A>(creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    private var creator: ((A) -> T)? = creator

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            instance ?: creator!!(arg).also { instance = it }
        }

    /**
     * Throws if getInstance has not run yet.
     */
    val requireInstance: T
        get() = instance!!

    val instanceOrNull: T?
        get() = instance
}
