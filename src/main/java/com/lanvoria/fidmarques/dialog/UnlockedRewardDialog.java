/*
 * Shows one unlocked reward: its image, name, formatted amount and point cost. One button calls
 * the reminder listener and then closes the dialog. The other button closes the dialog and then
 * passes the reward to the change-reward listener. The reward and both listeners are plain fields
 * filled by setters, not fragment arguments.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.EntityCarrier;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_unlocked_reward)
public class UnlockedRewardDialog extends FMDialogFragment {

	@ViewById ImageView ivReward;
	@ViewById TextView tvName;
	@ViewById TextView tvPayback;
	@ViewById TextView tvPoints;

	@Bean EntityCarrier entityCarrier;

	private TutorialSummaryDialog.OnReminderListener onReminderListener;
	OnChangeRewardListener onChangeRewardListener;

	Reward reward;

	public void setReward(Reward reward) {
		this.reward = reward;
	}

	public void setOnReminderListener(TutorialSummaryDialog.OnReminderListener onReminderListener) {
		this.onReminderListener = onReminderListener;
	}

	public void setOnChangeRewardListener(OnChangeRewardListener onChangeRewardListener) {
		this.onChangeRewardListener = onChangeRewardListener;
	}

	@AfterViews
	public void init() {
		// Rebuilt by the system after a rotation or a restore, the dialog has lost what its setter
		// gave it, so it closes.
		if (reward == null) {
			dismiss();
			return;
		}
		ImageLoader.getInstance().displayImage(reward.getImageUrl(), ivReward);
		tvName.setText(reward.getName());
		tvPayback.setText(reward.getFormattedAmount());
		// A value of 1 gives "pour 1 pt" and a value of 3 gives "pour 3 pts"; any value of 1 or
		// less gets no "s".
		tvPoints.setText(
				"pour " + reward.getValue() + " pt" + (reward.getValue() > 1 ? "s" : ""));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		return dialog;
	}

	@Click
	void btnReminder() {
		// The reminder listener runs before dismiss; btnChangeReward uses the opposite order.
		onReminderListener.onReminder();
		dismiss();
	}

	@Click
	public void btnChangeReward() {
		dismiss();
		// Passes the reward given to setReward, the same one shown in the views.
		onChangeRewardListener.onChangeReward(reward);
	}

	public interface OnChangeRewardListener {
		void onChangeReward(Reward reward);
	}
}
