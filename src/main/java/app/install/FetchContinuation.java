/*
 * Holds a suspended fetchApks call's locals, such as the request, collected files, an iterator and
 * the current ApkPart, between resumptions.
 */
package app.install;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of InstallManager.fetchApks. */
public final class FetchContinuation extends ContinuationImpl {
    public InstallManager manager;
    public InstallRequest request;
    public ArrayList files;
    public Iterator iterator;
    public ApkPart part;
    public Object result;
    public int label;
    public final InstallManager owner;

    public FetchContinuation(final InstallManager owner, final ContinuationImpl continuation)
    {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result)
    {
        this.result = result;
        // Flags label in its top bit while keeping the low bits that hold the resume point, then
        // re-enters fetchApks with a null request and this object.
        this.label = this.label | 0x80000000;
        return owner.fetchApks(null, this);
    }
}
