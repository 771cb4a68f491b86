package app.coroutine

import app.observer.SubscriptionCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import model.EventFilter
import registry.SubscriberRegistry

/**
 * Combines the states of every subscriber that accepts [filter] and passes each
 * change of the combined state to [sink].
 */
internal class FilteredCollector(
    private val registry: SubscriberRegistry,
    private val filter: EventFilter,
    private val sink: AwaitLocationContinuation,
) {
    /**
     * With no accepting subscribers the combined flow emits nothing and this returns at once.
     * Otherwise it waits until every subscriber flow has emitted once.
     */
    suspend fun collect() {
        registry
            .subscribers
            .filter{ it.accepts(filter) }
            .map { subscriber ->
                channelFlow<ArrayCache> {
                    // Each listener stays registered until the combined collection is cancelled.
                    SubscriptionCollector(subscriber).run(this)
                }
            }
            .let { flows ->
                combineTransform<ArrayCache, ArrayCache>(flows) { states ->
                    FirstAvailableInvoker().invoke(this, states)
                }
            }
            .distinctUntilChanged()
            .collect { credentials ->
                sink.accept(credentials, filter)
            }
    }
}
