/*
 * Stand-in for Firebase Firestore's DocumentReference: the path of one document kept by the
 * FirebaseFirestore stand-in.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Map;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Writes the document, replacing any earlier one. */
    public Task<Void> set(final Map<String, Object> data) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseFirestore.getInstance().write(path, data);
                    source.setResult(null);
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    /** Reads the document; the snapshot of a missing one does not exist. */
    public Task<DocumentSnapshot> get() {
        final TaskCompletionSource<DocumentSnapshot> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(new DocumentSnapshot(FirebaseFirestore.getInstance().read(path)));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }
}
