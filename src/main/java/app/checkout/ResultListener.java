/*
 * Receives action-and-data result pairs and boolean status changes from its caller.
 */
package app.checkout;

public interface ResultListener {
    void onResultReceived(String action, String data);
    void onStatusChanged(boolean present);
}
