/*
 * Stand-in for Firebase Auth's AuthResult: the outcome of a successful sign-in or registration.
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
