/*
 * Turns the controllers that apply to one work spec into a single stream of constraint state. Each
 * matching controller is wrapped in a channel flow fed by SubscriptionCollector. The flows are
 * combined so that any unmet state wins over ConstraintsMet, repeats are dropped, and each new
 * state goes to the listener together with the spec.
 */
package app.coroutine

import app.observer.SubscriptionCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.work.impl.model.WorkSpec as EventFilter
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.ConstraintsState as ArrayCache
import androidx.work.impl.constraints.OnConstraintsStateChangedListener

/**
 * Combines the states of every subscriber that accepts [filter] and passes each
 * change of the combined state to [sink].
 */
internal class FilteredCollector(
    private val registry: List<ConstraintController<*>>,
    private val filter: EventFilter,
    private val sink: OnConstraintsStateChangedListener,
) {
    suspend fun collect() {
        registry
            .filter{ it.hasConstraint(filter) }
            .map { subscriber ->
                channelFlow<ArrayCache> {
                    // combineTransform waits until every flow has emitted once, then runs again on
                    // each new state, so FirstAvailableInvoker sees one state per controller.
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
                sink.onConstraintsStateChanged(filter, credentials)
            }
    }
}
