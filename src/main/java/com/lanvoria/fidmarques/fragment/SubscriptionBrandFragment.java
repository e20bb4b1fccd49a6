/*
 * Shows the brand description for a card. It either loads HTML into a web view that can play video
 * full screen, or shows plain text. The logo is shown when the card asks for it. setCard and
 * setVideoWebViewListener have to be called before the views are bound, because init reads both
 * fields then. Links in the HTML never open inside the web view: URLs with the fidmarques scheme
 * go to the in-app URL dispatcher, and any other URL goes to an external app. animateView fades
 * and slides the description container in, and only on its first call.
 */
package com.lanvoria.fidmarques.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.listener.VideoWebViewListener;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebChromeClient;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_subscription_brand)
public class SubscriptionBrandFragment extends Fragment {

    Card card;
    private Collector collector;

    @ViewById
    ImageView brandLogo;

    @ViewById
    View cardViewLogoContainer;

    @ViewById(R.id.cardView_brand_container)
    CardView desriptionContainer;

    @ViewById(R.id.card_view_precisions)
    TextView cardViewPrecisions;

    @ViewById(R.id.card_view_html_description)
    VideoEnabledWebView htmlDescription;

    boolean isFirstAnimation = true;

    private VideoEnabledWebChromeClient webChromeClient;
    private VideoWebViewListener videoWebViewListener;
    ImageLoader imageLoader;

    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
    void init() {
        imageLoader = ImageLoader.getInstance();
        // Keeps this instance across configuration changes, so the card and listener handed in
        // through the setters are still set when the views are rebuilt.
        setRetainInstance(true);

        // With no card, only the final alpha reset runs and the views keep their layout defaults.
        if (card != null) {
            if (card.isBrandDescriptionImageVisible()) {
                imageLoader.displayImage(card.getRectoSmallImageUrl(), brandLogo);
                cardViewLogoContainer.setVisibility(View.VISIBLE);
            } else {
                cardViewLogoContainer.setVisibility(View.GONE);
            }

            // A null or empty HTML description falls back to the plain-text path, so exactly one
            // of the web view and the text view is visible.
            if (card.getBrandHtmlDescription() != null && !card.getBrandHtmlDescription().isEmpty()) {
                cardViewPrecisions.setVisibility(View.GONE);
                htmlDescription.setVisibility(View.VISIBLE);

                // The loading view is inflated with no parent and handed to the chrome client,
                // which receives it alongside the two layouts from the listener.
                View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.video_progress, null);
                // Needs videoWebViewListener to be set already, otherwise this line throws a
                // NullPointerException for any card that has an HTML description.
                webChromeClient = new VideoEnabledWebChromeClient(videoWebViewListener.getNonVideoLayout(), videoWebViewListener.getVideoLaytout(), loadingView, htmlDescription);
                webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                    @Override
                    public void toggledFullscreen(boolean fullscreen) {
                        // The callback can fire after the fragment is detached, and then
                        // getActivity would return null.
                        if (isAdded()) {
                            if (fullscreen) {
                                // Full-screen video may follow the device sensor, and leaving full
                                // screen locks the screen back to portrait.
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            } else {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        }
                    }
                });
                htmlDescription.setWebChromeClient(webChromeClient);
                htmlDescription.setWebViewClient(new InsideWebViewClient());
                String browserSensitiveHtmlDescription = card.getBrandHtmlDescription();

                // The card's base URL lets relative links and resources in the HTML resolve. The
                // empty last argument is the history URL.
                htmlDescription.loadDataWithBaseURL(card.getBrandHtmlBaseUrl(), browserSensitiveHtmlDescription, "text/html", "UTF-8", "");

            } else {
                htmlDescription.setVisibility(View.GONE);
                cardViewPrecisions.setVisibility(View.VISIBLE);
                cardViewPrecisions.setText(card.getBrandDescription());
            }
            desriptionContainer.setAlpha(0);

        } else {
            //for collector
        }

        desriptionContainer.setAlpha(1);
    }

    public void animateView() {
        // The flag makes only the first call animate, so later calls do nothing even if the view
        // was rebuilt.
        if (isFirstAnimation) {
            isFirstAnimation = false;
            // Over 600 ms the container goes from transparent to opaque while moving from 500 px
            // below its position up to 0.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(desriptionContainer, View.ALPHA, 0, 1.0f);
            ObjectAnimator translation = ObjectAnimator.ofFloat(desriptionContainer, View.TRANSLATION_Y, 500, 0);

            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(alpha, translation);
            animSet.setDuration(600);
            animSet.start();
        }
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setVideoWebViewListener(VideoWebViewListener videoWebViewListener) {
        this.videoWebViewListener = videoWebViewListener;
    }

    public void setCollector(Collector collector) {
        this.collector = collector;
    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Custom-scheme links are handed to the app's dispatcher. Other schemes are offered to
            // the system as an ACTION_VIEW intent.
            if (uri.getScheme().equals("fidmarques")) {
                UrlDispatcher_.getInstance_(getContext()).dispatchUrl(getContext(), url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link; ignore it.
                }
            }
            // Returning true for every URL stops the web view from navigating itself, so the
            // loaded description always stays in place.
            return true;
        }
    }
}
