/*
 * Exposes a fixed, one-element immutable list of supported action names.
 */
package welrorix.agent;

import java.util.Collections;

import java.util.List;

public abstract class ActionNames {
    public static final List actions = Collections.singletonList("silentInstall");
}
