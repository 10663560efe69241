/*
 * Stand-in for Firebase Firestore's CollectionReference: the path of a collection kept by the
 * FirebaseFirestore stand-in.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.security.SecureRandom;
import java.util.Map;

/**
 * The task completes once the local write finishes, unlike Firestore, where an add's task waits
 * for the server to acknowledge the write and stays pending offline.
 */
public class CollectionReference {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    /** Writes the fields as a new document with a random 20-character id. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        final DocumentReference document = new DocumentReference(path + "/" + id);
        final TaskCompletionSource<DocumentReference> source = new TaskCompletionSource<>();
        document.set(data).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    source.setResult(document);
                } else {
                    source.setException(task.getException());
                }
            }
        });
        return source.getTask();
    }
}
