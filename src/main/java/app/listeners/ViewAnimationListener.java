/*
 * A click handler with two uses, chosen by constructor: toggling the Profile screen's floating
 * menu, and resetting a filter dialog. The menu toggle reads and writes profile.pending, which is
 * true while the menu items are shown, so each click switches between expanding and collapsing.
 * The reset dismisses the dialog and clears its controls.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrenia.accountbook.DrawerFragments.Profile;

import app.balance.AccountFragment;

import java.util.Iterator;
import java.util.List;

public final class ViewAnimationListener implements View.OnClickListener {
    public final int kind;
    public final Object host;
    /**
     * first to fourth hold the constructor arguments in order. onClick casts them back according
     * to kind, so each listener must be built with the constructor that matches its use.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;


    public ViewAnimationListener(Profile profile, List<View> items, FloatingActionButton menu, Animation animation, Animation rotate) {
        this.kind = 0;
        this.host = profile;
        this.first = items;
        this.second = menu;
        this.third = animation;
        this.fourth = rotate;
    }

    public ViewAnimationListener(Dialog dialog, Spinner btFilter, AutoCompleteTextView etPartyName, EditText etStartDate, EditText etEndDate) {
        this.kind = 1;
        this.host = dialog;
        this.first = btFilter;
        this.second = etPartyName;
        this.third = etStartDate;
        this.fourth = etEndDate;
    }

    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Profile profile = (Profile) this.host;
                List list = (List)this.first;
                FloatingActionButton menu = (FloatingActionButton) this.second;
                Animation animation = (Animation) this.third;
                Animation rotate = (Animation) this.fourth;
                boolean expanded = false;
                // When expanding, each view is made visible and faded in upward over 800 ms, then
                // the menu button plays animation and pending becomes true.
                if (!profile.pending) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        View view = (View) it.next();
                        // the fifth entry stays hidden for subscribed users
                        if (profile.subscribed && list.indexOf(view) == 4) {
                            continue;
                        }
                        view.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.FadeInUp).duration(800).playOn(view);
                    }
                    menu.startAnimation(animation);
                    expanded = true;
                } else {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((View) it.next()).setVisibility(View.GONE);
                    }
                    menu.startAnimation(rotate);
                }
                profile.pending = expanded;
                return;
            default:
                Dialog dialog = (Dialog) this.host;
                Spinner spinner = (Spinner) this.first;
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.second;
                EditText editText = (EditText) this.third;
                EditText editText2 = (EditText) this.fourth;
                int mode = AccountFragment.MODE_DEFAULT;
                // Each filter control returns to its first value: spinner position 0 and empty
                // party name and date fields. Focus goes back to the party name field.
                dialog.dismiss();
                spinner.setSelection(0);
                autoCompleteTextView.setText("");
                editText.setText("");
                editText2.setText("");
                autoCompleteTextView.requestFocus();

        }
    }


}
