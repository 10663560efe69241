/*
 * Produces the o5.h_2 result for a Status by returning that same Status object.
 */
package cast.mediarouter;

import com.google.android.gms.common.api.Status;

public class StatusResult extends BaseResult {
    @Override
    public o5.h_2 c(Status status) {
        return status;
    }

    public StatusResult(o5.d_2 googleApiClient) {
        super(googleApiClient);
    }
}
