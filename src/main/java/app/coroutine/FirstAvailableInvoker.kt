package app.coroutine

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.ConstraintsState.ConstraintsMet
import kotlinx.coroutines.flow.FlowCollector

class FirstAvailableInvoker {

    /** Emits the first state that differs from [ConstraintsMet], or [ConstraintsMet] when none does. */
    suspend fun invoke(flowCollector: FlowCollector<ConstraintsState>, fns: Array<out ConstraintsState>) {
        // Example: [ConstraintsMet, a, b] emits a; an empty array emits ConstraintsMet.
        flowCollector.emit(fns.firstOrNull { it != ConstraintsMet } ?: ConstraintsMet)
    }
}
