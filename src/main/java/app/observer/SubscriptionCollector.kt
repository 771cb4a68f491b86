package app.observer

import app.coroutine.ArrayCache
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.Logger
import tracker.TAG

/**
 * Registers a listener on the state of one [Subscriber] while the producer scope is open
 * and removes it again once the scope closes.
 */
internal class SubscriptionCollector(
    val subscriber: Subscriber,
) {
    suspend fun run(scope: ProducerScope<ArrayCache>) {
        val listener = SubscriptionEntry(subscriber, scope)
        val state = subscriber.state
        // Holding the lock keeps the add, the first-listener setup and the first delivery
        // together, so no change slips in before currentState is set.
        synchronized(state.lock) {
            // If add reports no change, this listener gets no initial state.
            if (state.listeners.add(listener)) {
                // The first listener reads the initial state and starts tracking.
                if (state.listeners.size == 1) {
                    state.currentState = state.readState()
                    Logger.get().log(TAG, state.javaClass.simpleName + ": initial state = " + state.currentState)
                    state.startTracking()
                }
                // Every new listener receives the current state immediately, so combine downstream
                // gets its first value.
                listener.onStateChanged(state.currentState)
            }
        }
        // Keeps the producer open; the listener is removed only when the collector cancels.
        scope.awaitClose {
            subscriber.state.unsubscribe(listener)
        }
    }
}
