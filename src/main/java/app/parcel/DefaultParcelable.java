package app.parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public abstract class DefaultParcelable implements SafeParcelable {
    @Override
    public final int describeContents() {
        // Zero reports no special contents, such as file descriptors.
        return 0;
    }
}
