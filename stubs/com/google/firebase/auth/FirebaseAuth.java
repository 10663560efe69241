/*
 * Stand-in for Firebase Auth's FirebaseAuth: e-mail and password accounts kept on this device,
 * in the application's SharedPreferences. A password is kept only as a salted SHA-256 hash.
 * Each answer completes its Task on the main looper.
 */
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * Failures here are plain Exception objects that carry only a message, unlike Firebase Auth, which
 * fails with FirebaseAuthException subclasses (invalid credentials, user collision, invalid user)
 * that carry error codes. Code that branches on the exception type or code therefore never matches
 * here.
 */
public class FirebaseAuth {
    private static final String PREFS_NAME = "firebase_auth";
    /** Key of the signed-in account's e-mail. */
    private static final String CURRENT = "current";
    /** Key prefixes of an account's user id and of its "salt:hash" password record. */
    private static final String UID = "uid:";
    private static final String PASSWORD = "password:";
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final SecureRandom random = new SecureRandom();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        SharedPreferences prefs = prefs();
        String email = prefs.getString(CURRENT, null);
        if (email == null) {
            return null;
        }
        return new FirebaseUser(prefs.getString(UID + email, null), email);
    }

    /** Registers a new account and signs it in; fails for a bad mail or password, or a mail in use. */
    public Task<AuthResult> createUserWithEmailAndPassword(final String email, final String password) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = prefs();
                String key = key(email);
                if (!Patterns.EMAIL_ADDRESS.matcher(key).matches()) {
                    source.setException(new Exception("The email address is badly formatted."));
                } else if (password.length() < 6) {
                    source.setException(new Exception("The password must be at least 6 characters."));
                } else if (prefs.contains(UID + key)) {
                    source.setException(new Exception("The email address is already in use by another account."));
                } else {
                    String uid = randomId(28);
                    String salt = randomId(16);
                    prefs.edit()
                            .putString(UID + key, uid)
                            .putString(PASSWORD + key, salt + ":" + hash(salt, password))
                            .putString(CURRENT, key)
                            .apply();
                    source.setResult(result(new FirebaseUser(uid, key)));
                }
            }
        });
        return source.getTask();
    }

    /** Signs in when the account exists and the password matches its hash. */
    public Task<AuthResult> signInWithEmailAndPassword(final String email, final String password) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = prefs();
                String key = key(email);
                String record = prefs.getString(PASSWORD + key, null);
                if (record == null) {
                    source.setException(new Exception("There is no user record for this email address."));
                    return;
                }
                String salt = record.substring(0, record.indexOf(':'));
                if (!record.equals(salt + ":" + hash(salt, password))) {
                    source.setException(new Exception("The password is invalid."));
                    return;
                }
                prefs.edit().putString(CURRENT, key).apply();
                source.setResult(result(new FirebaseUser(prefs.getString(UID + key, null), key)));
            }
        });
        return source.getTask();
    }

    /**
     * Succeeds for a registered mail and fails for an unknown one. There is no mail service here,
     * so no message is actually sent.
     */
    public Task<Void> sendPasswordResetEmail(final String email) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                if (prefs().contains(UID + key(email))) {
                    source.setResult(null);
                } else {
                    source.setException(new Exception("There is no user record for this email address."));
                }
            }
        });
        return source.getTask();
    }

    public void signOut() {
        prefs().edit().remove(CURRENT).apply();
    }

    private static SharedPreferences prefs() {
        return FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Mail addresses are matched without regard to case. */
    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static AuthResult result(final FirebaseUser user) {
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }

    private String randomId(int length) {
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
