package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.Profile;

public final class ProfileInitListener implements q4.n_2 {


    /**
     * A shared instance is used. The callback reads a static field and does nothing else.
     */
    public static final ProfileInitListener INSTANCE = new ProfileInitListener();

    @Override
    public final void a(e5.a_2 result) {
        int zeroValue = Profile.zeroValue;
    }

}
