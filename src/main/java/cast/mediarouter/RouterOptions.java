/*
 * Parcelable value of six router settings, compared and hashed over all six fields. It is written
 * as tagged fields 2 to 7 that RouterOptionsCreator reads back through the six-argument
 * constructor. The no-arg constructor's defaults are NaN for threshold, -1 for priority and limit,
 * false, and nulls.
 */
package cast.mediarouter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class RouterOptions extends s5.a_2 {
    public static final Parcelable.Creator<RouterOptions> CREATOR = new RouterOptionsCreator();
    public double threshold = Double.NaN;
    public boolean enabled = false;
    public int priority = -1;
    public k5.d_2 metadata = null;
    public int limit = -1;
    public k5.p_2 extras = null;

    public RouterOptions() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RouterOptions)) {
            return false;
        }
        RouterOptions routerOptions = (RouterOptions) obj;
        // Double.compare treats NaN as equal to NaN, so two default instances are equal. This
        // matches hashCode, which boxes the double; a plain == on NaN would be false.
        if (Double.compare(this.threshold, routerOptions.threshold) == 0 && this.enabled == routerOptions.enabled && this.priority == routerOptions.priority && Equality.equal(this.metadata, routerOptions.metadata) && this.limit == routerOptions.limit) {
            k5.p_2 extras = this.extras;
            k5.p_2 otherExtras = routerOptions.extras;
            if (Equality.equal(extras, otherExtras)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Double.valueOf(this.threshold), Boolean.valueOf(this.enabled), Integer.valueOf(this.priority), this.metadata, Integer.valueOf(this.limit), this.extras});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position returned by s5.d_2.l must be passed to s5.d_2.m after the last field.
        int start = s5.d_2.l(parcel, 20293);
        double threshold = this.threshold;
        // A header's low 16 bits are the field id that the creator matches with its (char) cast:
        // 524290 gives 2 and 262147 gives 3. The upper half, 8 and 4, equals the number of bytes
        // written after the header.
        parcel.writeInt(524290);
        parcel.writeDouble(threshold);
        boolean enabled = this.enabled;
        parcel.writeInt(262147);
        parcel.writeInt(enabled ? 1 : 0);
        int priority = this.priority;
        parcel.writeInt(262148);
        parcel.writeInt(priority);
        s5.d_2.f(parcel, 5, this.metadata, flags, false);
        int limit = this.limit;
        parcel.writeInt(262150);
        parcel.writeInt(limit);
        s5.d_2.f(parcel, 7, this.extras, flags, false);
        s5.d_2.m(parcel, start);
    }

    public RouterOptions(double threshold, boolean enabled, int priority, k5.d_2 metadata, int limit, k5.p_2 extras) {
        this.threshold = threshold;
        this.enabled = enabled;
        this.priority = priority;
        this.metadata = metadata;
        this.limit = limit;
        this.extras = extras;
    }
}
