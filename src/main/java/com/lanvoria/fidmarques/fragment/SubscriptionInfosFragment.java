/*
 * Shows a subscribed card's details: the card image, which flips to its back one second after the
 * views are bound, images of the loyalty program's precision notes, an expiration notice and a
 * flavor-restriction notice. Everything is built from the card passed to setCard, which must be
 * set before the views are bound. Buttons can flip the card, open assistance for the current
 * expiration state, show the renewal popup, switch flavor or open the opt-out dialog. Renewal and
 * opt-out results come back as EventBus events, which are received only between onStart and
 * onStop. A successful renewal redraws the notice, and a successful opt-out finishes the activity.
 */
package com.lanvoria.fidmarques.fragment;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.LoyaltyProgramPrecision;
import com.lanvoria.fidmarques.network.AssistanceManager;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.network.models.events.CardRenewalStatusUpdatedEvent;
import com.lanvoria.fidmarques.network.models.events.OptOutEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.utils.TypefaceSpan;
import com.lanvoria.fidmarques.utils.UnitUtils;
import com.lanvoria.fidmarques.view.FlipAnimation;
import com.lanvoria.fidmarques.view.OptOutView;
import com.lanvoria.fidmarques.view.OptOutView_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

@EFragment(R.layout.fragment_subscription_infos)
public class SubscriptionInfosFragment extends Fragment {

    Card card;

    ImageLoader imageLoader;
    /**
     * Manual flips are ignored until the delayed automatic flip in flipCard has run.
     */
    boolean firstFlipDone = false;

    @ColorRes
    int redMessageColor;
    @ColorRes
    int accentColor;
    @ColorRes
    int fm_material_gray;

    @ViewById(R.id.card_view_precisions)
    LinearLayout cardViewPrecisions;

    List<LoyaltyProgramPrecision> loyaltyProgramPrecisions;

    @Bean
    AssistanceManager assistanceManager;

    @Bean
    FidMarquesApiClient apiClient;

    @Bean
    DataClient dataClient;

    @ViewById
    View vCardFlipper;

    @ViewById
    CardView vFrontCardView, vBackCardView;

    @ViewById
    com.lanvoria.fidmarques.view.CardView vCardView;

    @ViewById
    View vExpiration;
    @ViewById
    TextView tvExpirationTitle, tvExpirationText1, tvExpirationText2;

    @ViewById
    View vFlavorSwitch;
    @ViewById
    TextView tvFlavorSwitchTitle, tvFlavorSwitchText;

    @ViewById
    View vRenewSubscribtion;

    @ViewById
    Button btnCardFlipper;
    @ViewById
    ImageView ivBackCardView;
    FlipAnimation flipAnimation;
    /**
     * Set only by updateEpirationView, to a renewal or expiration tag. It stays null when the card
     * is not close to expiration and is passed on as it is to the assistance manager.
     */
    private String assistanceTag;

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to the started state, so events posted while the fragment is
        // stopped never reach its @Subscribe methods.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void init() {
        imageLoader = ImageLoader.getInstance();
        // Without a card nothing is bound, and the card view, notices and precision list keep
        // their layout defaults.
        if (card != null) {
            initWithCard();
        }
    }

    void initWithCard() {
        // flipCard is posted to run one second later on the UI thread, so the rest of the setup
        // finishes first.
        flipCard();
        loyaltyProgramPrecisions = card.getLoyaltyProgramPrecisions();
        loadLoyaltyProgramPrecisions();

        imageLoader.displayImage(card.getVersoLargeImageUrl(), ivBackCardView);
        vCardView.bind(card);
        updateEpirationView();
        updateFlavorSwitchView();
    }

    private void updateFlavorSwitchView() {
        // A restricted card shows a block whose text is the composition detail followed by a fixed
        // explanation.
        if (card.isHasUnavailableComposition()) {
            vFlavorSwitch.setVisibility(View.VISIBLE);

            tvFlavorSwitchTitle.setText("Restriction " + card.getUnavailableCompositionTitle());

            String label = String.format("%s %s", card.getUnavailableCompositionDetail(),
                    "car Herta n\u2019est pas votre marque pr\u00e9f\u00e9r\u00e9e pour ces produits");
            String monserrat = "Oswald-Bold.ttf";
            SpannableString style = new SpannableString(label);
            // The span covers only the leading detail text. For a detail of "Jambon", characters 0
            // to 6 get the Oswald-Bold typeface.
            style.setSpan(new TypefaceSpan(getContext(), monserrat),
                    0, card.getUnavailableCompositionDetail().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFlavorSwitchText.setText(style);
        } else {
            vFlavorSwitch.setVisibility(View.GONE);
        }
    }

    private void updateEpirationView() {
        // When expiry is near, the notice shows one of two variants. If renewal is available, one
        // paragraph and a renew button are shown. Otherwise a deadline and a note about how points
        // are converted are shown. A frozen expiration also replaces the title.
        if (card.isCloseToExpiration()) {
            vExpiration.setVisibility(View.VISIBLE);
            if (card.isExpirationFrozen()) {
                tvExpirationTitle.setText("VOTRE CARTE A EXPIR\u00c9 !");
            }
            if (card.isRenewalAvailable()) {
                assistanceTag = "card/renewable";
                // The renewal paragraph is longer, so its text is set to 12sp.
                tvExpirationText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                String cardName = card.getName();
                String label;

                if (card.isExpirationFrozen()) {
                    label = String.format("Votre carte %s a expir\u00e9. Si vous souhaitez de nouveau gagner des points, il vous est possible de renouveler votre inscription au programme.", cardName);
                } else {
                    label = String.format("Votre carte %s arrive bient\u00f4t \u00e0 expiration. Il vous est cependant possible de renouveler votre inscription au programme si vous le d\u00e9sirez.", cardName);
                }

                String monserrat = "Oswald-Bold.ttf";
                // indexOf finds the first occurrence, which is right after "Votre carte ". For the
                // name "Bio" the span runs from index 12 to 15.
                int nameDebutIndex = label.indexOf(cardName);
                int nameFinIndex = nameDebutIndex + card.getName().length();
                SpannableString style = new SpannableString(label);
                // getDominantColor must return a string that Color.parseColor accepts, such as
                // "#RRGGBB", or this throws IllegalArgumentException.
                style.setSpan(new ForegroundColorSpan(Color.parseColor(card.getDominantColor())), nameDebutIndex, nameFinIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new TypefaceSpan(getContext(), monserrat), nameDebutIndex, nameFinIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvExpirationText1.setText(style);
                tvExpirationText2.setVisibility(View.GONE);

                vRenewSubscribtion.setVisibility(View.VISIBLE);
            } else {
                assistanceTag = "card/expiration";
                String date = card.getFormattedEpirationDateText();

                String label = String.format("Vous avez jusqu\u2019au %s pour accumuler des points et les convertir en cadeau.", date);
                // Only the formatted date is colored red within the deadline sentence.
                int debutIndex = label.indexOf(date);
                int finIndex = debutIndex + date.length();
                SpannableString style = new SpannableString(label);
                style.setSpan(new ForegroundColorSpan(redMessageColor),
                        debutIndex, finIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvExpirationText1.setText(style);

                String suffixe = "Fidz";
                String indication = "(1\u00a0point\u00a0\u2192\u00a010\u00a0Fidz)";
                String aprèsExpiration = String.format("Apr\u00e8s cette date, vos points restants seront convertis en %s %s", suffixe, indication);

                SpannableString styleExpiration = new SpannableString(aprèsExpiration);
                // The first "Fidz" is the standalone word before the parenthesis, so that word
                // gets the accent color and bold typeface, not the one inside the indication.
                debutIndex = aprèsExpiration.indexOf(suffixe);
                finIndex = debutIndex + suffixe.length();
                styleExpiration.setSpan(new ForegroundColorSpan(accentColor),
                        debutIndex, finIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String monserrat = "Oswald-Bold.ttf";
                styleExpiration.setSpan(new TypefaceSpan(getContext(), monserrat), debutIndex, finIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The whole parenthesized rate is then grayed. Its range starts after the word
                // styled above, so the two spans don't overlap.
                debutIndex = aprèsExpiration.indexOf(indication);
                finIndex = debutIndex + indication.length();
                styleExpiration.setSpan(new ForegroundColorSpan(fm_material_gray),
                        debutIndex, finIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvExpirationText2.setText(styleExpiration);

                // Without renewal available, the renew and cancel controls stay hidden.
                vRenewSubscribtion.setVisibility(View.GONE);
            }
        } else {
            vExpiration.setVisibility(View.GONE);
        }

    }

    @Click
    void btnSwitchFlavor() {
        // Result code 1 tells the calling activity that a flavor switch was asked for.
        getActivity().setResult(1);
        getActivity().finish();
    }

    @Click
    void btnCardFlipper() {
        // This stops taps from starting a flip before the automatic first flip, which would
        // otherwise leave the two faces out of step with it.
        if (!firstFlipDone)
            return;
        flipAnimation();
    }

    @Click
    void btnAssistance() {
        assistanceManager.takeActionForTag(assistanceTag, 0, 100);
    }

    @Click
    void btnRenew() {
        // The same dispatcher popup serves both renewing and cancelling a renewal, and the flag
        // picks which one.
        showRenewalPopup(true);
    }

    @Click
    void btnCancelRenew() {
        showRenewalPopup(false);
    }

    private void showRenewalPopup(boolean isRenewal) {
        UrlDispatcher_.getInstance_(getContext()).showRenewalPopup(getContext(), getFragmentManager(), card, isRenewal);
    }

    @Subscribe
    public void onCardRenewalStatusUpdatedEvent(CardRenewalStatusUpdatedEvent event) {
        // On success the notice and card view are redrawn from the same card object, and the card
        // is queued in the shared cardsToUpdate collection. getContext is only called while the
        // fragment is attached.
        if (event.success) {
            updateEpirationView();
            vCardView.bind(card);
            if (isAdded())
                EntityCarrier_.getInstance_(getContext()).cardsToUpdate.add(card);
        } else if (getView() != null) {
            Snackbar.make(getView(), R.string.network_error, Snackbar.LENGTH_SHORT).show();
        }
    }


    @Click
    void btnOptOut() {
        OptOutView view = OptOutView_.build(getContext());
        view.bind(card);
        new FidMarquesDialog.Builder(getContext())
                .title("D\u00e9sinscription")
                .customView(view)
                .neutralText("Retour")
                .show(getFragmentManager());
    }

    @Subscribe
    public void onOptOutEvent(OptOutEvent event) {
        // The opt-out request result decides the outcome: success closes the activity, and an
        // error shows a network snackbar. Both callbacks check isAdded, since the reply may arrive
        // after the fragment is detached.
        apiClient.optOutCard(card)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        if (isAdded()) {
                            getActivity().finish();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        if (isAdded()) {
                            Snackbar.make(getView(), R.string.network_error, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void loadLoyaltyProgramPrecisions() {
        // Each precision gets a full-width ImageView with 6dp padding converted to pixels, added
        // in list order. Its image then loads asynchronously into it.
        final int padding = UnitUtils.dipToPixed(getActivity(), 6);
        for (int i = 0; i < loyaltyProgramPrecisions.size(); i++) {
            ImageView precisionImage = new ImageView(getActivity());
            precisionImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            precisionImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            precisionImage.setAdjustViewBounds(true);
            precisionImage.setPadding(padding, padding, padding, padding);
            // The view starts empty so that nothing is shown until the loader delivers the image.
            precisionImage.setImageDrawable(null);

            cardViewPrecisions.addView(precisionImage);

            imageLoader.displayImage(loyaltyProgramPrecisions.get(i).getUrl(), precisionImage);
        }
    }

    /**
     * Skipped if the fragment is detached when the one-second delay ends, and in that case
     * firstFlipDone stays false.
     */
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread(delay = 1000)
    void flipCard() {
        flipAnimation();
        firstFlipDone=true;
    }

    boolean flipAnimation() {
        // A fresh animation is built on every call. If the front face is currently invisible, the
        // animation is reversed so the card flips back to its front.
        flipAnimation = new FlipAnimation(vFrontCardView, vBackCardView);
        if (vFrontCardView.getVisibility() == View.INVISIBLE) {
            flipAnimation.reverse();
        }

        // A flip starts only when no animation is attached or the previous one has ended. The
        // method returns true when the flip was skipped and false when it started.
        if (vCardFlipper.getAnimation() == null || vCardFlipper.getAnimation().hasEnded()) {
            vCardFlipper.startAnimation(flipAnimation);
        } else
            return true;

        return false;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void updateData() {
        // Rebinds the card view with the card that dataClient holds for the same loyalty program
        // id. The card field itself is not replaced, so the notices keep using the old object.
        if (card != null)
            vCardView.bind(dataClient.getCard(card.getLoyaltyProgramId()));
    }
}
