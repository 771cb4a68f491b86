package app.parcel;

public abstract class DefaultParcelable implements Parcelable2 {
    @Override
    public final int describeContents() {
        // Zero reports no special contents, such as file descriptors.
        return 0;
    }
}
