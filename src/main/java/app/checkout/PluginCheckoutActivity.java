/*
 * Picks the checkout screen at creation time. If the app manifest's meta-data names plugin
 * classes, a plugin view and bridge are used and one plugin class is instantiated; otherwise a
 * progress web view with a checkout bridge is used. In both branches presenter and bridge are
 * assigned before super.onCreate.
 */
package app.checkout;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;

public abstract class PluginCheckoutActivity extends CheckoutBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean pluginFlag = com.razorpay.c_2.a;
        HashMap<String, String> klasses;
        try {
            ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metadata = app.metaData;

            if (metadata != null) {
                klasses = new HashMap<>();

                for (String key : metadata.keySet()) {
                    // Only keys containing the plugin prefix whose string values are non-null are
                    // collected.
                    if (key.contains("com.razorpay.plugin.") && (app.metaData.getString(key) != null)) {
                        klasses.put(key, app.metaData.getString(key));
                    }
                }
            } else {
                klasses = null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the web view path is taken.
            com.razorpay.b_2.f(e, "critical", e.getMessage());
            klasses = null;
        }

        if (klasses != null && klasses.size() != 0) {
            PluginCheckoutView p = new PluginCheckoutView(this, this, klasses);
            presenter = p;
            bridge = new PluginCheckoutBridge(p, 1);
            super.onCreate(savedInstanceState);
            // Classes are tried in map order. The first one that loads and instantiates has c
            // called and ends the loop; a failing one is printed and the next is tried.
            for (String klass : klasses.values()) {
                try {
                    Class<?> klazz = com.razorpay.f_2.class.getClassLoader().loadClass(klass);
                    ((com.razorpay.f_2) klazz.newInstance()).c("checkout", 35, "1.6.6");
                } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                    continue;
                }
                break;
            }
            return;
        }
        ProgressWebView webView = new ProgressWebView(this, this);
        presenter = webView;
        bridge = new CheckoutBridge(webView, 1);
        super.onCreate(savedInstanceState);
    }
}
