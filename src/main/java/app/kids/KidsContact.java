/*
 * Immutable contact entry for kids mode: display name, phone number, call, SMS and SOS flags, and
 * an avatar, with equality and hashing by value over all six fields.
 */
package app.kids;

import java.util.Objects;

/** Контакт в детском режиме. */
public final class KidsContact {
    public final String name;
    public final String phone;
    public final boolean canCall;
    public final boolean canSms;
    public final boolean isSos;
    public final String avatar;

    public KidsContact(String name, String phone, boolean canCall, boolean canSms, boolean isSos, String avatar) {
        this.name = name;
        this.phone = phone;
        this.canCall = canCall;
        this.canSms = canSms;
        this.isSos = isSos;
        this.avatar = avatar;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KidsContact)) {
            return false;
        }
        KidsContact other = (KidsContact) o;
        // Objects.equals lets each string field be null when comparing.
        if (!Objects.equals(this.name, other.name)) {
            return false;
        }
        if (!Objects.equals(this.phone, other.phone)) {
            return false;
        }
        if (this.canCall != other.canCall) {
            return false;
        }
        if (this.canSms != other.canSms) {
            return false;
        }
        if (this.isSos != other.isSos) {
            return false;
        }
        return Objects.equals(this.avatar, other.avatar);
    }

    @Override
    public final int hashCode() {
        // name and phone are hashed directly, so both must be non-null here; only avatar goes
        // through Objects.hashCode and may be null.
        int result = this.name.hashCode();
        result = result * 31 + this.phone.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so two contacts that differ
        // only in one permission flag hash differently.
        result = result * 31 + Boolean.hashCode(this.canCall);
        result = result * 31 + Boolean.hashCode(this.canSms);
        result = result * 31 + Boolean.hashCode(this.isSos);
        return result * 31 + Objects.hashCode(this.avatar);
    }

    @Override
    public final String toString() {
        return "KidsContact(name=" + this.name + ", phone=" + this.phone + ", canCall=" + this.canCall
                + ", canSms=" + this.canSms + ", isSos=" + this.isSos + ", avatar=" + this.avatar + ")";
    }
}
