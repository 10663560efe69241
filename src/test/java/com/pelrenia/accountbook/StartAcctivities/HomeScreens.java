package com.pelrenia.accountbook.StartAcctivities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrenia.accountbook.R;

import com.pelrenia.accountbook.testing.Async;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import app.sales.ui.StocksFragment;

/**
 * Test support for the home screen tests: the app's preferences, MainActivity started as the
 * splash starts it, and a wait for the screens' worker threads.
 */
public final class HomeScreens {

    private HomeScreens() {
    }

    public static SharedPreferences prefs() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.userDetailsString), 0);
    }

    /** MainActivity with its home tabs, once the stock tab's load thread has shown its list. */
    public static MainActivity startMain() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                StocksFragment stocks = stocksTab(main);
                return stocks != null && stocks.recyclerView0.getAdapter() != null;
            }
        });
        return main;
    }

    public static StocksFragment stocksTab(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StocksFragment) {
                return (StocksFragment) f;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, while worker threads go on (10 s at most). */
    public static void waitFor(final Callable<Boolean> condition) {
        Async.Condition met = new Async.Condition() {
            @Override
            public boolean met() {
                try {
                    return condition.call();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
        Async.until(met);
        if (!met.met()) throw new AssertionError("timed out");
    }

    /** The dialog on top, or null when none is showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The first shown TextView (or Button) under root with that text. */
    public static View byText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
