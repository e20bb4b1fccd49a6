/*
 * Shows a summary of up to four loyalty cards, each with a progress bar that animates from 0 to
 * the share of its targeted reward already earned. The caller passes the cards through setCards
 * before the views are bound. Once the views exist, init drops every card that pointsManager
 * reports zero points for and stores the points on each remaining card. It then binds the first
 * four cards to fixed card views and plays all their progress animations together. The reminder
 * button closes the dialog and then calls the listener given to setOnReminderListener.
 */
package com.lanvoria.fidmarques.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.network.PointsManager;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.view.SummaryCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_tutorial_summary)
public class TutorialSummaryDialog extends FMDialogFragment {

	@Bean PointsManager pointsManager;
	@Bean Stats stats;

	@ViewById SummaryCardView vCard1;
	@ViewById SummaryCardView vCard2;
	@ViewById SummaryCardView vCard3;
	@ViewById SummaryCardView vCard4;
	@ViewById View vLine1;
	@ViewById View vDots;

	@ViewById TextView tvEtVoila;

	/**
	 * Null until setCards runs; when it is still null, init returns before hiding, binding or
	 * animating anything.
	 */
	List<Card> cards;

	/**
	 * Both are rebuilt on every init, so a new view never replays animators left from an earlier
	 * one. bindCardAtIndex adds one animator per bound card, and set starts them together.
	 */
	AnimatorSet set;
	List<Animator> animators;

	OnReminderListener onReminderListener;

	public void setOnReminderListener(OnReminderListener onReminderListener) {
		this.onReminderListener = onReminderListener;
	}

	/**
	 * Copies the cards into a new list, so cleanCards can remove entries without touching the
	 * caller's list. A null argument throws here.
	 */
	public void setCards(List<Card> cards) {
		this.cards = new ArrayList<>(cards);
	}

	@AfterViews
	void init() {
		set = new AnimatorSet();
		animators = new ArrayList<>();

		// cleanCards returns false only when cards is null; the card views then keep their layout
		// state.
		if (!cleanCards()) return;
		hideCards();

		// At most four cards are bound, in list order after filtering; cleanCards shows vDots when
		// more remain.
		for (int i = 0; i < cards.size() && i < 4; i++) {
			bindCardAtIndex(i, cards.get(i));
		}

		set.playTogether(animators);
		set.setInterpolator(new LinearInterpolator());
		set.setStartDelay(500);
		set.start();

		// Runs after cleanCards has read every program's points, so those reads see the state from
		// before the reset.
		pointsManager.reset();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		return dialog;
	}

	/**
	 * Removal goes through the iterator because removing from the list inside a for-each would
	 * throw ConcurrentModificationException. For example, cards whose programs report 0, 120 and
	 * 30 points leave two cards holding 120 and 30. With six cards left, vDots is shown and only
	 * four are bound.
	 */
	private boolean cleanCards() {
		if (cards == null) return false;

		Iterator<Card> iterator = cards.iterator();
		while (iterator.hasNext()) {

			Card card = iterator.next();
			final int points = pointsManager.getPointsForProgram(card.getLoyaltyProgramId(), true);

			if (points == 0) {
				iterator.remove();
				continue;
			}

			card.setAvailablePoints(points);
		}

		if (cards.size() > 4) {
			vDots.setVisibility(View.VISIBLE);
		}
		else {
			vDots.setVisibility(View.GONE);
		}

		return true;
	}

	@Click
	void btnReminder() {
		// The inherited onDismissListener is cleared before dismiss(), and the reminder listener
		// runs only after the dialog is dismissed.
		onDismissListener = null;
		dismiss();
		onReminderListener.onReminder();
	}

	/**
	 * INVISIBLE keeps each card's space in the layout, so only the cards bound afterwards appear.
	 * vLine1 is not changed here.
	 */
	private void hideCards() {
		vCard1.setVisibility(View.INVISIBLE);
		vCard2.setVisibility(View.INVISIBLE);
		vCard3.setVisibility(View.INVISIBLE);
		vCard4.setVisibility(View.INVISIBLE);
	}

	void bindCardAtIndex(int i, Card card) {
		// The multiplication comes before the integer division so small ratios are not lost. With
		// 30 missing points on a reward of value 200, 30*100/200 = 15, which gives 85.
		int percentage = 100 - card.getTargetedReward().getMissingPoints() * 100 / card.getTargetedReward().getValue();
		switch (i) {
			case 0:
				vCard1.bind(card);
				vCard1.setVisibility(View.VISIBLE);
				animators.add(getAnimation(vCard1, percentage));
				break;

			case 1:
				vCard2.bind(card);
				vCard2.setVisibility(View.VISIBLE);
				animators.add(getAnimation(vCard2, percentage));
				break;

			case 2:
				// The separator line is shown only when a third card exists.
				vLine1.setVisibility(View.VISIBLE);
				vCard3.bind(card);
				vCard3.setVisibility(View.VISIBLE);
				animators.add(getAnimation(vCard3, percentage));
				break;

			case 3:
				vCard4.bind(card);
				vCard4.setVisibility(View.VISIBLE);
				animators.add(getAnimation(vCard4, percentage));
				break;
		}
	}

	/**
	 * The animated value runs from 0 to percentageTo over 1500 ms. requestLayout after each
	 * setProgress makes the card view measure again with the new progress.
	 */
	private ValueAnimator getAnimation(final SummaryCardView card, int percentageTo) {
		ValueAnimator animator = ValueAnimator.ofInt(0, percentageTo);
		animator.addUpdateListener(animation -> {
			// progress is only updated once the value exceeds 5
			if ((Integer) animation.getAnimatedValue() > 5) {
				card.setProgress((Integer) animation.getAnimatedValue());
				card.requestLayout();
			}
		});
		animator.setDuration(1500);
		return animator;
	}

	public interface OnReminderListener {
		void onReminder();
	}
}
