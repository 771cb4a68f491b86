/*
 * Holds one ServiceFactory, fixed at construction, in a public final field.
 */
package agent.ui;

public final class ComponentHolder {
    public final ServiceFactory holder;

    public ComponentHolder(ServiceFactory serviceFactory) {
        this.holder = serviceFactory;
    }
}
