package agent.ui;

/** The activity component's injector for AppBlockActivity, which has no injected fields. */
public interface AppBlockInjector {
}
