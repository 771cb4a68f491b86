package agent.ui;

/**
 * Component that keeps the {@link AppComponent} and a provider wrapped around {@link ModelFactory}.
 */
public final class ComponentHub implements P1.a, P1.e_2, R1.a {
    /**
     * Points back at this same instance.
     */
    public final ComponentHub self = this;
    public final AppComponent appComponent;
    public final S1.d_2 provider;

    public ComponentHub(AppComponent appComponent) {
        this.appComponent = appComponent;
        // ModelFactory is wrapped by S1.a.c once, when the hub is built.
        this.provider = S1.a.c(new ModelFactory());
    }
}
