/*
 * Handles two buttons of a profile dialog, and both dismiss the dialog first. Kind 0 then starts
 * MainActivity. Any other kind shows the profile's rewarded ad if one is loaded, or a wait toast
 * if not.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelrenia.accountbook.DrawerFragments.Profile;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import java.util.Objects;

public final class ProfileDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Profile profile;
    public final Dialog dialog;

    public ProfileDialogClickListener(final Profile profile, final Dialog dialog, final int kind) {
        this.kind = kind;
        this.profile = profile;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {

        switch (kind) {
            case 0: {
                final Profile profile = this.profile;
                Dialog dg = this.dialog;
                int zeroValue = Profile.zeroValue;
                Objects.requireNonNull(profile);

                // The dialog is dismissed before MainActivity starts, so it is not left open over
                // the screen change.
                dg.dismiss();
                profile.startActivity(new Intent(profile.context, MainActivity.class));
                break;
            }
            default: {
                final Profile profile = this.profile;
                final Dialog dg = this.dialog;
                int zeroValue = Profile.zeroValue;

                Objects.requireNonNull(profile);
                dg.dismiss();

                // A null rewardedAd means no ad is ready yet. ProfileInitListener.INSTANCE is
                // passed as the listener to show, and requireActivity throws if the fragment is
                // detached.
                if (profile.rewardedAd != null) {
                    profile.rewardedAd.show(profile.requireActivity(), ProfileInitListener.INSTANCE);
                } else {
                    Toast.makeText(profile.context, profile.context.getString(R.string.waitSomeTime), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
