/*
 * Shows one article fetched by its id, renders its HTML in a WebView and asks the user whether it
 * helped. Once the views are bound, init requests the article. loadArticle stores it, shows it,
 * then adds either the yes/no buttons or the already-voted message. A tap hides the content, waits
 * one second, then asks the manager to increment the matching counter on the stored article.
 * Success shows a thank-you and closes the screen with RESULT_OK two seconds later.
 */
package com.lanvoria.fidmarques.activity;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.AssistanceManager;
import com.lanvoria.fidmarques.utils.UnitUtils;

import java.io.UnsupportedEncodingException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EActivity(R.layout.activity_article)
public class ArticleActivity extends AbstractActivity {

    @ViewById TextView vText;
    @ViewById LinearLayout vButtons;
    @ViewById WebView webView;
    @ViewById View vSeparator;

    @Bean AssistanceManager assistanceManager;

    /**
     * Both colors tint the vote button backgrounds: the yes button uses assistanceColor and the no
     * button uses greyishBrown.
     */
    @ColorRes(R.color.assistanceSecondaryColor) int assistanceColor;
    @ColorRes int greyishBrown;

    /**
     * Read from the launching intent and kept across recreation, so the same article is fetched
     * again after a rotation.
     */
    @Extra @InstanceState int articleId;

    /**
     * Null until loadArticle runs; the buttons that lead to vote() are created only after it is
     * set.
     */
    ParseObject article;

    @AfterViews void init() {
        setupWebView();

        // The fetched object goes to loadArticle, which sets the article field that vote() later
        // relies on. A failed lookup shows the network error instead.
        assistanceManager.getArticleWithId(articleId, new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException exception) {
                if (object != null)
                    loadArticle(object);
                else
                    showError();
            }
        });
    }

    private void createButtons() {
        // Sizes are given in dp and converted to pixels for the screen density.
        int buttonWidth = UnitUtils.dipToPixed(this, 138);
        int buttonPaddingV = UnitUtils.dipToPixed(this, 12);
        int buttonPaddingH = UnitUtils.dipToPixed(this, 26);

        LinearLayout.LayoutParams buttonsLayoutParams;
        buttonsLayoutParams = new LinearLayout.LayoutParams
                (buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        Button buttonYes = new Button(this);
        buttonYes.setLayoutParams(buttonsLayoutParams);
        buttonYes.setPadding(buttonPaddingH, buttonPaddingV, buttonPaddingH, buttonPaddingV);
        buttonYes.setText("OUI, MERCI");
        buttonYes.setTextColor(getResources().getColor(R.color.white));
        buttonYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        buttonYes.setTypeface(Typeface.DEFAULT_BOLD);
        // SRC_ATOP keeps the default background shape and paints the color over it.
        buttonYes.getBackground().setColorFilter(assistanceColor, PorterDuff.Mode.SRC_ATOP);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vote(true);
            }
        });

        vButtons.addView(buttonYes);

        Button buttonNo = new Button(this);
        buttonNo.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        buttonNo.setPadding(buttonPaddingH, buttonPaddingV, buttonPaddingH, buttonPaddingV);
        buttonNo.setText("NON :(");
        buttonNo.setTextColor(getResources().getColor(R.color.white));
        buttonNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        buttonNo.setTypeface(Typeface.DEFAULT_BOLD);
        buttonNo.getBackground().setColorFilter(greyishBrown, PorterDuff.Mode.SRC_ATOP);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vote(false);
            }
        });

        vButtons.addView(buttonNo);
    }

    /**
     * Text and buttons are hidden first, so they cannot be tapped again while the one-second
     * delayed save is pending.
     */
    private void vote(boolean isSatisfied) {
        showLoading();
        voteDelayed(isSatisfied);
    }

    @UiThread(delay = 1000) protected void voteDelayed(final boolean isSatisfied) {
        SaveCallback saveCallback = new SaveCallback() {
            @Override
            public void done(ParseException exception) {
                // hideLoading runs on both paths, and showVoteSuccess also calls it on success.
                if(exception == null)
                    showVoteSuccess(true);
                else
                    Toast.makeText(ArticleActivity.this, "Oups, une erreur est survenue", Toast.LENGTH_LONG).show();

                hideLoading();
            }
        };

        // isSatisfied picks which of the two counters on the article the manager increments.
        if(isSatisfied)
            assistanceManager.incrementSatisfiedUsersCount(article, saveCallback);
        else
            assistanceManager.incrementUnsatisfiedUsersCount(article, saveCallback);
    }

    @Override public void showLoading() {
        super.showLoading();
        vText.setVisibility(View.INVISIBLE);
        vButtons.setVisibility(View.INVISIBLE);
    }

    public void showVoteSuccess(boolean hasSuccess) {
        hideLoading();
        // false is passed only from loadArticle when a vote already exists; that text stays and
        // the screen does not close.
        vText.setText(hasSuccess ? "A VOTÉ ! MERCI D'AVOIR CONTRIBUÉ À L'AMÉLIORATION DE NOS SERVICES." : "VOUS AVEZ DÉJÀ VOTÉ POUR CET ARTICLE.");
        vText.setVisibility(View.VISIBLE);

        if(hasSuccess)
            closeAfterDelay();
    }

    @UiThread(delay = 2000) void closeAfterDelay() {
        // RESULT_OK tells a caller that started this screen for a result that the vote was
        // recorded.
        setResult(RESULT_OK);
        finish();
    }

    private void loadArticle(ParseObject article) {
        this.article = article;

        setTitle(article.getString("Title"));

        String htmlContent = article.getString("HTMLContent");

        try {
            // The HTML is base64-encoded so loadData gets it without characters such as '#' or '%'
            // needing escapes. UTF-8 support is required on every Java platform, so the catch is
            // not reached in practice.
            byte[] data = htmlContent.getBytes("UTF-8");
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            webView.loadData(base64, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // hasVotedForArticle decides between the already-voted message and the vote buttons.
        if(assistanceManager.hasVotedForArticle(article))
            showVoteSuccess(false);
        else
            createButtons();
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // The WebView uses this charset when the page content does not declare its own.
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * Left empty because the article is loaded from init once the views are bound.
     */
    @Override protected void loadData() {

    }
}
