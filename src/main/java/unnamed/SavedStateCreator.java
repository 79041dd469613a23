/*
 * The Parcelable creator for SavedState; both forms of createFromParcel go through the same
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SavedState from a Parcel (kind 1, the only one).
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new SavedState(parcel, classLoader);
    }

    @Override
    public SavedState createFromParcel(Parcel parcel) {
        // With no class loader, null is passed on to the constructor.
        return new SavedState(parcel, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        // Returns an array of nulls of the requested length, as the Parcelable.Creator contract
        // requires.
        return new SavedState[size];
    }
}
