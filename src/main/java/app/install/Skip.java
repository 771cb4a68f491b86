/*
 * Carries a non-null reason for a decision to skip, compared and hashed by that reason alone;
 * unlike Skipped it does not implement InstallOutcome.
 */
package app.install;

import kotlin.jvm.internal.Intrinsics;

/** A decision to skip, with its reason. */
public final class Skip {
        public final String reason;

        public Skip(final String reason) {
            // A null reason throws here, so hashCode can call reason.hashCode() without a null
            // check.
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.reason = reason;
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Skip)) {
                return false;
            }
            final Skip other = (Skip) o;
            if (!Intrinsics.areEqual(reason, other.reason)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return reason.hashCode();
        }

        @Override
        public final String toString() {
            return "Skip(reason=" + reason + ")";
        }
    }
