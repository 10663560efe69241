/*
 * Opens the CreateGroup activity from the credit screen with a "which" string extra. The extra is
 * "frag" when the listener was built with action 0 and "update" for any other action. That extra
 * is the only difference between the two branches; both start the activity from the credit
 * screen's context.
 */
package app.balance;

import android.content.Intent;
import android.view.View;

import com.pelrenia.accountbook.SAccountSection.CreateGroup;
import com.pelrenia.accountbook.SAccountSection.CreditActivity;

public final class GroupLaunchListener implements View.OnClickListener {
	public final int action;
	public final CreditActivity activity;

	public GroupLaunchListener(CreditActivity activity, int action) {
		super();
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch(this.action) {
			case 0: {
				CreditActivity current = this.activity;
				int defaultFlag = CreditActivity.DEFAULT_FLAG;
				Intent intent = new Intent(current.context, CreateGroup.class);
				intent.putExtra("which", "frag");
				current.startActivity(intent);
				break;
			}
			default: {
				CreditActivity current = this.activity;
				int defaultFlag = CreditActivity.DEFAULT_FLAG;
				Intent intent = new Intent(current.context, CreateGroup.class);
				intent.putExtra("which", "update");
				current.startActivity(intent);
				break;
			}
		}
	}
}
