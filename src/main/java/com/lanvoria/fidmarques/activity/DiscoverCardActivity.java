/*
 * Shows one program's card as a reveal screen. Once the views are bound, it loads the program by
 * id and paints the toolbar and ribbon in the program's color. It shows the card and background
 * images and either an HTML or a plain-text description, then fades in a hint arrow. Tapping the
 * card plays a staged reveal animation and reports the discovery through the API client. Two
 * buttons then appear: one opens ProgramActivity for a result, the other closes this screen.
 */
package com.lanvoria.fidmarques.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebChromeClient;
import com.lanvoria.fidmarques.view.web.VideoEnabledWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_discover_card)
public class DiscoverCardActivity extends BaseActivity {
    /**
     * Read from the "programId" extra and also saved in instance state, so it survives recreation.
     * It stays 0 when neither source supplies it.
     */
    @Extra
    @InstanceState
    long programId;
    /**
     * Set either synchronously from the data client's cache or later inside the subscription
     * callback in loadProgram(long).
     */
    private Program program;
    @Bean
    DataClient dataClient;
    @Bean
    EntityCarrier entityCarrier;
    @Bean
    FidMarquesApiClient apiClient;
    @ViewById
    TextView tvDescription;
    @ViewById
    VideoEnabledWebView vHtmlDescription;
    @ViewById
    View vCard;
    @ViewById
    View ivArrow;
    @ViewById
    View nonVideoLayout;
    @ViewById
    View tvTuto;
    @ViewById
    ImageView ivRibbon;
    @ViewById
    ImageView ivBackground;
    @ViewById
    ImageView ivCard;
    @ViewById
    View vButtons;
    @ViewById
    View vBrandDescription;
    @ViewById
    ViewGroup videoLayout;
    /**
     * Created only when the program has a non-empty HTML description; otherwise it stays null.
     */
    private VideoEnabledWebChromeClient webChromeClient;

    /**
     * Runs from the generated onViewChanged, after every view field has been bound.
     */
    @AfterViews
    void init() {
        setTitle("Nouvelle carte disponible");

        loadProgram(programId);

        showTutorial();
    }

    /**
     * The arrow and hint fade in over 500 ms after a 200 ms delay. INVISIBLE, unlike GONE, keeps
     * the buttons laid out, so their height is known when animateCardDiscovery slides them in.
     */
    private void showTutorial() {
        ivArrow.animate().alpha(1).setDuration(500).setStartDelay(200);
        tvTuto.animate().alpha(1).setDuration(500).setStartDelay(200);
        vButtons.setVisibility(View.INVISIBLE);
    }

    @Click
    void vCard() {
        // The animation and the API call run on every tap of the card.
        animateCardDiscovery();

        apiClient.discoverProgram(programId);
    }

    @Click
    void btnDiscover() {
        // The program is handed to the next screen through the shared carrier bean's object field,
        // not through an intent extra.
        entityCarrier.object = program;
        // Request code 1 must match @OnActivityResult(1) and the case 1 in the generated
        // onActivityResult.
        ProgramActivity_.intent(this).startForResult(1);
    }

    @OnActivityResult(1)
    void backFromProgram(int resultCode) {
        // Any result other than RESULT_CANCELED closes this screen as well. A cancel, such as
        // pressing back, returns the user here.
        if (resultCode != RESULT_CANCELED) {
            finish();
        }
    }

    @Click
    void btnLater() {
        finish();
    }

    /**
     * Timeline in ms: at 0 the arrow and hint fade out with the default duration. The ribbon fades
     * out from 500 to 1000 and the card fades in from 1000 to 1350. The background and brand
     * description fade in from 2000 to 2350, and the buttons slide up from 3200 to 3550.
     */
    private void animateCardDiscovery() {
        ivArrow.animate().alpha(0).setStartDelay(0);
        tvTuto.animate().alpha(0).setStartDelay(0);
        ivRibbon.animate().alpha(0).setDuration(500).setStartDelay(500);
        ivCard.animate().alpha(1).setDuration(350).setStartDelay(1000);
        ivBackground.animate().alpha(1).setDuration(350).setStartDelay(2000);
        vBrandDescription.animate().alpha(1).setDuration(350).setStartDelay(2000);
        vButtons.setVisibility(View.VISIBLE);
        // Shifting the buttons down by their own height starts them just below their resting
        // place, so translating to 0 slides them up into view.
        vButtons.setTranslationY(vButtons.getHeight());
        vButtons.animate().translationY(0).setDuration(350).setStartDelay(3200);
    }

    /**
     * The cache is tried first and the network list is used only on a miss.
     */
    private void loadProgram(long programId) {
        program = dataClient.getProgram(programId);

        // getPrograms(true) emits a list, flatMapIterable turns it into single programs, and
        // filter keeps those whose id matches. Each match fills the view; if none matches, nothing
        // is shown, and an error calls showError.
        if (program == null)
            dataClient.getPrograms(true).flatMapIterable(it -> it).filter(program -> program.getId() == programId).subscribe(program -> {
                this.program = program;
                loadProgram();
            }, throwable -> showError());
        else
            loadProgram();
    }

    /**
     * Needs program to be non-null. Color.parseColor throws IllegalArgumentException if the
     * dominant color is not a format it accepts, such as "#RRGGBB".
     */
    void loadProgram() {
        setDescription();

        toolbar.setBackgroundColor(Color.parseColor(program.getDominantColor()));
        // SRC_IN replaces the color of the ribbon drawable's visible pixels while keeping its
        // alpha shape.
        ivRibbon.getDrawable().setColorFilter(Color.parseColor(program.getDominantColor()), PorterDuff.Mode.SRC_IN);

        ImageLoader.getInstance().displayImage(program.getBackgroundImageUrl(), ivBackground);
        ImageLoader.getInstance().displayImage(program.getRectoLargeImageUrl(), ivCard);
    }

    private void setDescription() {
        // A non-empty HTML description wins; a null or empty one falls back to the plain-text
        // brand description.
        if (program.getBrandHtmlDescription() != null && !program.getBrandHtmlDescription().isEmpty()) {
            tvDescription.setVisibility(View.GONE);
            vHtmlDescription.setVisibility(View.VISIBLE);

            // Video and webview
            View loadingView = LayoutInflater.from(this).inflate(R.layout.video_progress, null);
            webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, vHtmlDescription);
            // Rotation follows the sensor only while a video is fullscreen and goes back to
            // portrait afterwards.
            webChromeClient.setOnToggledFullscreen(fullscreen -> {
                if (fullscreen)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            });
            vHtmlDescription.setWebChromeClient(webChromeClient);
            vHtmlDescription.setWebViewClient(new InsideWebViewClient());
            String htmlData = program.getBrandHtmlDescription();
            // The base URL lets relative links and resources in the HTML resolve against the
            // program's own base. The empty last argument is the history URL.
            vHtmlDescription.loadDataWithBaseURL(program.getBrandHtmlBaseUrl(), htmlData, "text/html", "UTF-8", "");
        } else {
            vHtmlDescription.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(program.getBrandDescription());
        }
    }

    /**
     * Intercepts every link the description's web view tries to open, so the web view itself never
     * navigates.
     */
    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            // Links with the app's own scheme go to the in-app URL dispatcher; any other scheme
            // goes to an external app through ACTION_VIEW.
            if (scheme.equals("fidmarques")) {
                UrlDispatcher_.getInstance_(DiscoverCardActivity.this).dispatchUrl(DiscoverCardActivity.this, url);
            } else {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    // If no app can handle the link, the exception is swallowed and the tap does
                    // nothing.
                    startActivity(myIntent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
            return true;
        }
    }
}
