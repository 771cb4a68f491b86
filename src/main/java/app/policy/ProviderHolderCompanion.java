package app.policy;

/** ProviderHolder's companion: it has no members of its own. */
public final class ProviderHolderCompanion {
}
