package app.coroutine

import kotlinx.coroutines.flow.FlowCollector

class FirstAvailableInvoker {

    /** Emits the first state that differs from [TrackingTags], or [TrackingTags] when none does. */
    suspend fun invoke(flowCollector: FlowCollector<ArrayCache>, fns: Array<out ArrayCache>) {
        // Example: [TrackingTags, a, b] emits a; an empty array emits TrackingTags.
        flowCollector.emit(fns.firstOrNull { it != TrackingTags } ?: TrackingTags)
    }
}
