/*
 * Saved view state that adds one boolean, expanded, written as int 1 or 0 after the superclass
 * state. Instances are rebuilt through a SavedStateCreator constructed with argument 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View.BaseSavedState;

public final class SavedState extends BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(1);
    public boolean expanded;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            SavedState.class.getClassLoader();
        }
        // Must be read in the same order writeToParcel writes it. Any stored value other than 1
        // reads as false.
        this.expanded = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.expanded ? 1 : 0);
    }

    /**
     * Wraps the superclass state. The expanded field keeps its default of false until the caller
     * sets it.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
