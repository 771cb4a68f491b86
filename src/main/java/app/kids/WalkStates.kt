package app.kids

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

/**
 * Whether the child is walking, for the screens' walk warning: the step detector listens while the
 * flow is collected, and the state is checked once a second, each change sent once.
 */
fun walkingStates(walk: WalkDetector): Flow<Boolean> = flow {
    walk.start()
    try {
        while (true) {
            emit(walk.isWalking())
            delay(1_000L)
        }
    } finally {
        walk.stop()
    }
}.distinctUntilChanged()
