package appmodule;

import com.welrorix.agent.MdmApplication;

/** The application the graph is built for: the context every binding that needs one is made with. */
public final class ParentScope {
    public final MdmApplication app;

    public ParentScope(MdmApplication app) {
        this.app = app;
    }
}
