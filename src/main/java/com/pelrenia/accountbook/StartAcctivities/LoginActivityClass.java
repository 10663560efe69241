/*
 * Sends an e-mail and password to Firebase Authentication, either creating an account or signing
 * in depending on isLoginMode. isLoginMode starts true and is flipped by changeMethod, which also
 * swaps the heading texts. continueClicked validates the input locally, checks connectivity
 * through UserPrefs and shows a progress dialog. It then hands that dialog to the completion
 * callback, which closes it. forgotPassword follows the same steps to send a reset e-mail.
 * fromSubscription records the launching intent's "sub" flag.
 */
package com.pelrenia.accountbook.StartAcctivities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.pelrenia.accountbook.R;

import app.listeners.MultiClickListener;
import app.settings.UserPrefs;

import dialogs.LoginResultCallback;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import com.google.android.gms.tasks.TaskExecutors;

import signin.SignInCompleteListener;

/**
 * E-mail/password screen. isLoginMode chooses between registering a new account and
 * signing in.
 */
public class LoginActivityClass extends AppCompatActivity {
    public TextInputEditText emailField;
    public TextInputEditText passwordField;
    public UserPrefs dialogHelper;

    public String email;
    public String password;
    /**
     * When true, continueClicked calls createUserWithEmailAndPassword (registration); when false
     * it calls signInWithEmailAndPassword.
     */
    public boolean isLoginMode = true;
    public FirebaseAuth firebaseAuth;
    /**
     * Read from the "sub" extra in onCreate, defaulting to false when the extra is absent.
     */
    public boolean fromSubscription = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_password_sign_in);

        getSupportActionBar().hide();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        fromSubscription = intent.getBooleanExtra("sub", false);

        emailField = findViewById(R.id.joiningId);
        passwordField = findViewById(R.id.joiningId2);
        dialogHelper = new UserPrefs(this);
        firebaseAuth = FirebaseAuth.getInstance();

        View continueFree = findViewById(R.id.textView123);
        // The continue-free text view gets a MultiClickListener built on this activity.
        continueFree.setOnClickListener(new MultiClickListener(this));
    }

    public void continueClicked(View view) {
        // requireNonNull throws if a field has no editable text. Trimming means an input of only
        // whitespace counts as empty.
        email = Objects.requireNonNull(emailField.getText()).toString().trim();
        password = Objects.requireNonNull(passwordField.getText()).toString().trim();

        EditText errorView = null;

        // Only the first failing check is flagged: an empty e-mail, then an empty password, then a
        // password under six characters. For example, "abc12" has length 5 and gets the sixDigit
        // error.
        if (email.equals("")) {
            emailField.setError(getString(R.string.required));
            errorView = emailField;
        } else if (password.equals("")) {
            passwordField.setError(getString(R.string.required));
            errorView = passwordField;
        } else if (password.length() < 6) {
            passwordField.setError(getString(R.string.sixDigit));
            errorView = passwordField;
        }

        if (errorView != null) {
            errorView.requestFocus();
            return;
        }

        // Connectivity is checked only after the fields pass, so an offline user still sees field
        // errors first.
        if (dialogHelper.isNetworkConnected()) {
            Dialog dialog1 = dialogHelper.createLayoutDialog("progress");
            dialog1.show();

            if (isLoginMode) {
                // Both listeners are registered with this activity, so the Tasks API drops them if
                // the activity stops. The progress dialog is passed along so the callback can
                // dismiss it.
                firebaseAuth.createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener(this, new LoginResultCallback(this, dialog1, 0));
            } else {
                firebaseAuth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(this, new SignInCompleteListener(this, dialog1));
            }
        } else {
            Toast.makeText(this, getString(R.string.connect), Toast.LENGTH_SHORT).show();
        }
    }

    public void forgotPassword(View view) {
        email = Objects.requireNonNull(emailField.getText()).toString().trim();

        if (email.equals("")) {
            emailField.setError(getString(R.string.required));
            emailField.requestFocus();
        } else {
            if (dialogHelper.isNetworkConnected()) {
                Dialog dialog = dialogHelper.createLayoutDialog("progress");
                dialog.show();

                // The same callback class is reused with mode 1 for the reset e-mail. It is
                // registered on the main-thread executor rather than tied to the activity.
                firebaseAuth.sendPasswordResetEmail(email)
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new LoginResultCallback(this, dialog, 1));
            } else {
                Toast.makeText(this, getString(R.string.connect), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Toggles the mode and swaps the heading and switch-link texts. textView124 is visible only
     * when isLoginMode is false.
     */
    public void changeMethod(View view) {
        TextView heading = findViewById(R.id.textView);
        TextView change = findViewById(R.id.textView122);
        if (isLoginMode) {
            heading.setText(getString(R.string.signIn));
            change.setText(getString(R.string.newUser));
            isLoginMode = false;
            findViewById(R.id.textView124).setVisibility(View.VISIBLE);
        } else {
            isLoginMode = true;
            heading.setText(getString(R.string.login3));
            change.setText(getString(R.string.alreadyUser));
            findViewById(R.id.textView124).setVisibility(View.GONE);
        }
    }
}
