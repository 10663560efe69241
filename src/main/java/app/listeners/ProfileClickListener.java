/*
 * Handles the profile screen's buttons, one listener per kind. Kind 0 opens a multi-select image
 * picker for subscribers and shows a subscription toast to everyone else. Kind 1 builds the edit
 * dialog, prefilled from the first six of the profile's lines. Every other kind forwards to
 * onOptionSelected with option 1 or 2.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.dialog.DismissClickListener;
import app.dialog.ReportClickListener;
import com.pelrenia.accountbook.DrawerFragments.Profile;
import com.pelrenia.accountbook.R;

import java.util.ArrayList;

public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final Profile profile;

    public ProfileClickListener(final Profile profile, final int kind) {
        this.kind = kind;
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                final Profile profile = this.profile;

                if (profile.subscribed) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    profile.imagePicker.launch(intent);
                } else {
                    Toast.makeText(profile.context, profile.context.getString(R.string.getSubscription), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                final Profile profile = this.profile;
                int zeroValue = Profile.zeroValue;

                String reg = profile.getString(R.string.required);

                final Dialog dialog = profile.sessionManager.createLayoutDialog("update_activity");
                // The company-details section of the update_activity layout is hidden for this
                // edit.
                dialog.findViewById(R.id.companyDetailsConstraint).setVisibility(View.GONE);

                ArrayList<EditText> texts = new ArrayList<>();
                texts.clear();

                // Fields mainName1 to mainName6 are resolved by name, so list index i holds
                // mainName(i+1). profile.lines must hold at least six entries, or get(i) in the
                // next loop throws.
                for (int i = 1; i <= 6; i++) {
                    texts.add(dialog.findViewById(profile.getResources().getIdentifier("mainName" + i, "id", profile.context.getPackageName())));
                }

                for (int i = 0; i < 6; i++) {
                    texts.get(i).setText(profile.lines.get(i));
                }

                // button8 passes the fields, the required-field message and the dialog to
                // ReportClickListener, and button9 closes the dialog with DismissClickListener
                // kind 2.
                dialog.findViewById(R.id.button8).setOnClickListener(new ReportClickListener(profile, texts, reg, dialog));

                dialog.findViewById(R.id.button9).setOnClickListener(new DismissClickListener(dialog, 2));

                dialog.show();
                break;
            }
            // Kind 4 and the default branch both select option 1, while kinds 2 and 3 select
            // option 2, and the order of the cases has no effect.
            case 4: {
                final Profile profile = this.profile;
                int zeroValue = Profile.zeroValue;
                profile.onOptionSelected(1);
                break;
            }

            case 2: {
                final Profile profile = this.profile;
                int zeroValue = Profile.zeroValue;
                profile.onOptionSelected(2);
                break;
            }
            case 3: {
                final Profile profile = this.profile;
                int zeroValue = Profile.zeroValue;
                profile.onOptionSelected(2);
                break;
            }
            default: {
                final Profile profile = this.profile;
                int zeroValue = Profile.zeroValue;
                profile.onOptionSelected(1);
                break;
            }
        }
    }


}
