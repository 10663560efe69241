package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.PrivacyPolicy;
import com.pelrenia.accountbook.SAccountSection.CreateGroup;

import u4.b_2;
import u4.c_2;

public final class PrivacyCreateGroupCallback implements c_2 {
    public final int kind;

    public PrivacyCreateGroupCallback(final int kind) {
        this.kind = kind;
    }

    /**
     * Shared instances. Kind 0 takes the PrivacyPolicy branch, and any other kind takes the
     * CreateGroup branch.
     */
    public static final PrivacyCreateGroupCallback privacyCallback = new PrivacyCreateGroupCallback(0);

    public static final PrivacyCreateGroupCallback createGroupCallback = new PrivacyCreateGroupCallback(1);

    @Override
    public void a(final b_2 result) {
        switch (kind) {
            case 0: {
                int zeroValue = PrivacyPolicy.zeroValue;
                break;
            }
            default: {
                int defaultFlag = CreateGroup.DEFAULT_FLAG;
                break;
            }
        }

    }
}
