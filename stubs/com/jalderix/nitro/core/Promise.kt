// Stand-in for the nitro core's Promise, which no registry serves under this package: a value or an
// error that arrives later. It settles once; listeners run when it settles, or at once if it has.
package com.jalderix.nitro.core

class Promise<T> {
  private var result: Result<T>? = null
  private val listeners = mutableListOf<(Result<T>) -> Unit>()

  fun resolve(value: T) = settle(Result.success(value))

  fun reject(error: Throwable) = settle(Result.failure(error))

  fun then(listener: (T) -> Unit): Promise<T> = listen { it.onSuccess(listener) }

  fun catch(listener: (Throwable) -> Unit): Promise<T> = listen { it.onFailure(listener) }

  private fun settle(outcome: Result<T>) {
    if (result != null) return
    result = outcome
    listeners.forEach { it(outcome) }
    listeners.clear()
  }

  private fun listen(listener: (Result<T>) -> Unit): Promise<T> {
    result?.let(listener) ?: listeners.add(listener)
    return this
  }

  companion object {
    fun <T> resolved(value: T): Promise<T> = Promise<T>().apply { resolve(value) }

    fun <T> rejected(error: Throwable): Promise<T> = Promise<T>().apply { reject(error) }
  }
}
