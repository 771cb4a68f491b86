/*
 * Holds the state of a suspended install call, its manager reference, resume value and label,
 * between resumptions.
 */
package app.install;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of InstallManager.install. */
public final class InstallContinuation extends ContinuationImpl {
        public InstallManager manager;
        public Object result;
        public int label;
        public final InstallManager owner;

        public InstallContinuation(final InstallManager owner, final ContinuationImpl continuation)
        {
            super(continuation);
            this.owner = owner;
        }

        @Override
        public final Object invokeSuspend(final Object result)
        {
            this.result = result;
            // The top bit of label is set as a flag while the low bits keep the resume point;
            // install is re-entered with a null first argument.
            this.label = this.label | 0x80000000;
            return owner.install(null, this);
        }
    }
