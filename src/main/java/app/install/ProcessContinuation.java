/*
 * Holds the state of a suspended InstallRepository.process call, including an int value and the
 * repository, between resumptions.
 */
package app.install;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of InstallRepository.process. */
public final class ProcessContinuation extends ContinuationImpl {
        public InstallRepository repository;
        public int value;
        public Object result;
        public int label;
        public final InstallRepository owner;

        public ProcessContinuation(final InstallRepository owner, final ContinuationImpl continuation)
        {
            super(continuation);
            this.owner = owner;
        }

        @Override
        public final Object invokeSuspend(final Object result)
        {
            this.result = result;
            // Flags label in its top bit while keeping the resume point in the low bits, then
            // re-enters process with 0 as the argument and this object.
            this.label = this.label | 0x80000000;
            return owner.process(0, this);
        }
    }
