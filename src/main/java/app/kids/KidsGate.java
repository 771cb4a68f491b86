package app.kids;

/** The application component's side of the kids receivers' injection. */
public interface KidsGate extends IncomingCallGuardInjector {
}
