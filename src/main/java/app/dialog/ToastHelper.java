/*
 * Shows a toast whose text is looked up through one context but displayed through another.
 */
package app.dialog;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {

    public static void show(Context context, int stringID, Context err, int i) {
        Toast.makeText(err, context.getString(stringID), i).show();
    }
}
