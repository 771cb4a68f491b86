package app.observer

import androidx.work.impl.constraints.ConstraintsState as ArrayCache
import androidx.work.impl.constraints.controllers.ConstraintController
import kotlinx.coroutines.channels.ProducerScope

/**
 * Registers a listener on the state of one [Subscriber] while the producer scope is open
 * and removes it again once the scope closes.
 */
internal class SubscriptionCollector(
    val subscriber: ConstraintController<*>,
) {
    suspend fun run(scope: ProducerScope<ArrayCache>) {
        // The controller's own flow registers the listener on its tracker and removes it when
        // the collector cancels; WorkManager keeps the tracker itself private.
        subscriber.track().collect { scope.send(it) }
    }
}
