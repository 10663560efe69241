/*
 * The visible counterpart of e_2. doInBackground returns null when gb.a_2.g(d, host's a) is true.
 * Otherwise it stores d as the jb.d_2 host's a and returns its text. a then sets AD_STATE_VISIBLE
 * on each registry entry whose n is in c and whose k.e is not above this task's e, and sends the
 * text with "setNativeViewHierarchy". In every case it then clears the queue's c and calls its a.
 */
package kb;

import android.text.TextUtils;

import app.measurement.g_2;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public class f_2 extends a_2 {
    public f_2(b_2.b_3 taskHost, HashSet<String> sessionIds, JSONObject state, long timestamp) {
        super(taskHost, sessionIds, state, timestamp);
    }

    @Override // kb.a_2
    public Object doInBackground(Object[] params) {
        jb.d_2 provider = (jb.d_2) this.b;
        if (gb.a_2.g(this.d, provider.a)) {
            return null;
        }
        b_2.b_3 taskHost = this.b;
        JSONObject state = this.d;
        ((jb.d_2) taskHost).a = state;
        return state.toString();
    }

    @Override // kb.a_2
    public void onPostExecute(Object result) {
        a((String) result);
    }

    @Override // kb.a_2
    public void a(String str) {
        eb.a_2 adRegistry;
        // A null result from the skipped branch, or empty text, leaves every entry unchanged.
        // Unlike e_2, the state is set and the message sent even when the entry is already
        // visible.
        if (!TextUtils.isEmpty(str) && (adRegistry = eb.a_2.c) != null) {
            Iterator<g_2> it = adRegistry.a().iterator();
            while (it.hasNext()) {
                g_2 next = it.next();
                if (this.c.contains(next.n)) {
                    ib.a_2 adViewState = next.k;
                    if (this.e >= adViewState.e) {
                        adViewState.d = ib.a_2.a_3.AD_STATE_VISIBLE;
                        eb.e_2.a.b(adViewState.f(), "setNativeViewHierarchy", str);
                    }
                }
            }
        }
        // Reached whether or not anything was sent, so the queue always moves on to its next task.
        b_2.a_2 taskListener = this.a;
        if (taskListener != null) {
            c_2 taskQueue = (c_2) taskListener;
            taskQueue.c = null;
            taskQueue.a();
        }
    }
}
