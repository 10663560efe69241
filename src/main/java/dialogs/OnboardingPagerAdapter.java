/*
 * Fixed two-page adapter for a ViewPager2 host. FragmentStateAdapter saves and restores page state
 * itself, and createFragment builds a new fragment on every call, so this class keeps no fragment
 * instances.
 */
package dialogs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.balance.AccountFragment;
import app.sales.ui.StocksFragment;

public class OnboardingPagerAdapter extends FragmentStateAdapter {
    public OnboardingPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public int getItemCount() {
        return 2;
    }

    /** Page 0 is the stock list, page 1 the accounts. */
    @NonNull
    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        // Any position other than 0, not just 1, produces the accounts fragment.
        return position == 0 ? new StocksFragment() : new AccountFragment();
    }
}
