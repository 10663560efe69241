/*
 * Robolectric test of the feedback screen opened through the drawer. Clicking send with an empty
 * message sets the required error on the message field. A filled message and contact number are
 * then sent as a document under Feedbacks, together with the stored email. After that a success
 * toast shows and the message field is cleared. The sent document is read back from firestore.json
 * in the app's files directory.
 */
package com.pelrenia.accountbook.DrawerFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;
import com.pelrenia.accountbook.testing.Drawer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void feedbackIsSentAsAFeedbacksDocumentAndTheFieldCleared() throws Exception {
        // The email is put in preferences before the screen opens, and the sent document's email
        // field is expected to match it.
        app.getSharedPreferences(app.getString(R.string.userDetailsString), 0).edit().putString("emailId", "ravi@shop.in").apply();
        MainActivity main = Drawer.choose(R.id.feedback);
        EditText text = main.findViewById(R.id.quantityEntry5);
        main.findViewById(R.id.button30).performClick();
        assertEquals(app.getString(R.string.required), text.getError());

        text.setText("Please add GST reports");
        ((EditText) main.findViewById(R.id.quantityEntry6)).setText("9876543210");
        main.findViewById(R.id.button30).performClick();
        // Idling the main looper lets the write's completion run, so the toast and the cleared
        // field are in place before asserting.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.feedBackSuccss), ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
        // the Firestore stand-in keeps its documents in files/firestore.json
        JSONObject all = new JSONObject(new String(Files.readAllBytes(new File(app.getFilesDir(), "firestore.json").toPath()),
                StandardCharsets.UTF_8));
        JSONObject sent = null;
        // The document id under Feedbacks is not known in advance, so every key is scanned and the
        // one starting with "Feedbacks/" is kept; with a single feedback sent there is exactly
        // one.
        for (Iterator<String> paths = all.keys(); paths.hasNext(); ) {
            String path = paths.next();
            if (path.startsWith("Feedbacks/")) {
                sent = all.getJSONObject(path);
            }
        }
        assertEquals("Please add GST reports", sent.getString("data"));
        assertEquals("9876543210", sent.getString("contact"));
        assertEquals("ravi@shop.in", sent.getString("email"));
    }
}
