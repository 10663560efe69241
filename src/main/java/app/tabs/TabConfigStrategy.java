/*
 * Supplies tab titles to a TabLayoutMediator, reading each string through the host fragment.
 */
package app.tabs;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.frag_Home;

/**
 * Titles of frag_Home's two tabs: page 0 is the stock list, page 1 the accounts.
 */
public final class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final frag_Home host;

    public TabConfigStrategy(frag_Home host) {
        this.host = host;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Any position other than 0 gets the accounts title, so a third page would show it too.
        tab.setText(host.getString(position == 0 ? R.string.stocks : R.string.accounts));
    }
}
