/*
 * Stand-in for Play services Tasks' OnFailureListener: given the failure of a Task that failed.
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
