/*
 * Helpers for report tests, built on Robolectric's application. They store user-detail
 * preferences, grant storage permission, start MainActivity and choose a drawer item, letting the
 * main looper run between steps. appFolder and read locate and load the files an export writes,
 * decoded as UTF-8.
 */
package com.pelrenia.accountbook.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Starts the home screen and opens a drawer item, as the reports' tests need; reads back written files. */
public final class ReportsScreens {

    private ReportsScreens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void pref(String key, String value) {
        // commit writes synchronously, so the value is stored before the next screen starts.
        app().getSharedPreferences(app().getString(R.string.userDetailsString), 0).edit().putString(key, value).commit();
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static MainActivity openDrawerItem(int navId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Letting the looper run before choosing lets work posted during setup finish first.
        idle();
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(navId, 0);
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's folder under external storage, where the exporter writes. */
    public static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), app().getString(R.string.app_name));
    }

    public static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An unreadable file fails the test as an assertion, not as a checked exception.
            throw new AssertionError(e);
        }
    }
}
