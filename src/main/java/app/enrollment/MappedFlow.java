/*
 * Wraps an upstream flow so that each collection routes values through a MappingCollector placed
 * around the downstream collector, with the mode chosen by variant. DeviceIdentity builds variant
 * 1 for its long-lived deviceIdFlow and variant 0 for the one-shot read in readIdentity. Nothing
 * is collected until collect runs. Each call creates its own MappingCollector, so two collections
 * never share a mapper.
 */
package app.enrollment;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * variant picks the MappingCollector mode: 0 gives 2, 1 gives 3, and any other value gives 4.
 */
public final class MappedFlow implements Flow {
    public final int variant;
    public final Flow upstream;

    public MappedFlow(Flow upstream, int variant) {
        this.variant = variant;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Flow source;
        MappingCollector mapper;
        switch (this.variant) {
            case 0:
                source = this.upstream;
                mapper = new MappingCollector(collector, 2);
                Object outcome = source.collect(mapper, continuation);
                if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    outcome = Unit.INSTANCE;
                }
                return outcome;
            case 1:
                source = this.upstream;
                mapper = new MappingCollector(collector, 3);
                Object outcome2 = source.collect(mapper, continuation);
                if (outcome2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    outcome2 = Unit.INSTANCE;
                }
                return outcome2;
            default:
                source = this.upstream;
                mapper = new MappingCollector(collector, 4);
                Object outcome3 = source.collect(mapper, continuation);
                if (outcome3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    outcome3 = Unit.INSTANCE;
                }
                return outcome3;
        }
    }
}
