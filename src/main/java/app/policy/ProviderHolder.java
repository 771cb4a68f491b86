package app.policy;

public final class ProviderHolder {
    public static final ProviderHolderCompanion Companion = new ProviderHolderCompanion();
    public final FaultStore faultStore;
    public final H2.a provider;

    public ProviderHolder(FaultStore faultStore) {
        // supplies the current time in milliseconds
        ValueProvider valueProvider = new ValueProvider(0);
        this.faultStore = faultStore;
        this.provider = valueProvider;
    }
}
