/*
 * Rebuilds a RouterOptions by reading tagged fields until the end position from s5.c_2.u. It
 * matches ids 2 to 7 and passes any other id to s5.c_2.t. Fields absent from the parcel come back
 * as 0, false or null, not the NaN and -1 defaults of the no-arg constructor.
 */
package cast.mediarouter;

import android.os.Parcel;
import android.os.Parcelable;

public final class RouterOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        double threshold = 0.0d;
        boolean enabled = false;
        int priority = 0;
        k5.d_2 metadata = null;
        int limit = 0;
        k5.p_2 extras = null;
        int end = s5.c_2.u(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header: 262150 becomes 6, which reads
            // limit.
            char fieldId = (char) readInt;
            if (fieldId == 2) {
                threshold = s5.c_2.m(parcel, readInt);
            } else if (fieldId == 3) {
                enabled = s5.c_2.l(parcel, readInt);
            } else if (fieldId == 4) {
                priority = s5.c_2.p(parcel, readInt);
            } else if (fieldId == 5) {
                metadata = s5.c_2.e(parcel, readInt, k5.d_2.CREATOR);
            } else if (fieldId == 6) {
                limit = s5.c_2.p(parcel, readInt);
            } else if (fieldId != 7) {
                s5.c_2.t(parcel, readInt);
            } else {
                extras = s5.c_2.e(parcel, readInt, k5.p_2.CREATOR);
            }
        }
        s5.c_2.k(parcel, end);
        return new RouterOptions(threshold, enabled, priority, metadata, limit, extras);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RouterOptions[size];
    }
}
