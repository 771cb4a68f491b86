package app.policy;

import kotlin.jvm.functions.Function0;

public final class ProviderHolder {
    public static final ProviderHolderCompanion Companion = new ProviderHolderCompanion();
    public final FaultStore faultStore;
    public final Function0 provider;

    public ProviderHolder(FaultStore faultStore) {
        // supplies the current time in milliseconds
        ValueProvider valueProvider = new ValueProvider(0);
        this.faultStore = faultStore;
        this.provider = valueProvider;
    }
}
