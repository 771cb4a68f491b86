package welrorix.agent;

import common.MathUtils;

import java.util.List;

public abstract class ActionNames {
    /**
     * A fixed one-element list holding "silentInstall".
     */
    public static final List actions = MathUtils.singletonList("silentInstall");
}
