package app.checkout;

/**
 * Callback that receives a result string along with its EventData.
 */
public interface ResultCallback {
    void onResult(String data, EventData eventData);
}
