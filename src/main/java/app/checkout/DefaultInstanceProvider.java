/*
 * Lazy singleton: the first getInstance call creates the instance, and later calls return it.
 */
package app.checkout;

public class DefaultInstanceProvider extends ProviderBase {
    public static ProviderBase instance = null;

    public static ProviderBase getInstance() {
        if (instance == null) {
            instance = new DefaultInstanceProvider();
        }
        return instance;
    }
}
