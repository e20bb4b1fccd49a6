/*
 * A list row for a receipt awaiting processing. bind loads the preview image and adds one
 * ReceiptTimelineView per lifecycle to detailsLayout. It then posts a task that builds a vertical
 * timeline of state icons and connectors in timelineLayout, once those rows have been measured.
 * bind also sets the visibility and label of the buttons and the gift badge from the receipt's
 * action and reward data. Clicks are forwarded to the adapter listener. Rotation animators for
 * processing icons are collected so they can be cancelled on rebind or detach and restarted on
 * attach.
 */
package com.lanvoria.fidmarques.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.BaseActivity;
import com.lanvoria.fidmarques.adapter.ReceiptReviewAdapter;
import com.lanvoria.fidmarques.dialog.WaitingReceiptDialog;
import com.lanvoria.fidmarques.dialog.WaitingReceiptDialog_;
import com.lanvoria.fidmarques.models.Lifecycle;
import com.lanvoria.fidmarques.models.WaitingReceipt;
import com.lanvoria.fidmarques.view.validation.ReceiptPreview;
import com.lanvoria.kit.sdk.PEAPIClient;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.view_waiting_receipt)
public class WaitingReceiptView extends LinearLayout {

    /**
     * Matched against Lifecycle.getState() in createTimeline, where QUEUEING shares the success
     * icon and unknown states get the idle icon.
     */
    private static final String STATE_FAILURE = "FAILURE";
    private static final String STATE_PROCESSING = "PROCESSING";
    private static final String STATE_WAITING = "WAITING";
    private static final String STATE_SUCCESS = "SUCCESS";
    private static final String STATE_QUEUEING = "QUEUEING";
    public static final int BACK_WITHOUT_REWARDS = 3;

    @ViewById
    ImageButton btnDelete;

    @ViewById
    Button btnAction;
    @ViewById
    Button btnHelp;
    @ViewById
    ReceiptPreview imagePreview;
    @ViewById(R.id.details_layout)
    LinearLayout detailsLayout;
    @ViewById(R.id.timeline_layout)
    LinearLayout timelineLayout;

    @ViewById
    TextView tvGift;
    @ViewById
    View vGift;

    @DrawableRes(R.drawable.icon_idle_node)
    Drawable idle;
    @DrawableRes(R.drawable.icon_waiting_node)
    Drawable waiting;
    @DrawableRes(R.drawable.icon_processing_node)
    Drawable processing;
    @DrawableRes(R.drawable.icon_success_node)
    Drawable success;
    @DrawableRes(R.drawable.icon_failure_node)
    Drawable failure;

    private WaitingReceipt waitingReceipt;
    private ReceiptReviewAdapter.ReceiptReviewAdapterListener listener;
    Timeline timeline;
    private AmazonS3Client s3Client;
    PEAPIClient peapiClient;
    private Runnable timelineTask;
    /**
     * Holds every rotation animator started by createTimeline for the current receipt.
     */
    private final List<ObjectAnimator> rotationAnimators = new ArrayList<>();

    public WaitingReceiptView(Context context) {
        super(context);
        // Stored for the ImageView and Timeline objects created in createTimeline.
        this.context = context;
    }

    public WaitingReceiptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WaitingReceiptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @AfterViews
    public void init() {
        // Without S3 keys, only a settings refresh is requested and s3Client stays null. The
        // sample-bucket branch of getImageInBackground creates the client once the keys arrive.
        peapiClient = LanvoRiaKit.getInstance(getContext());
        if(peapiClient.getSettings().s3AccessKey == null || peapiClient.getSettings().s3AccessSecret == null) {
            peapiClient.updateInternalSettings();
        }
        else {
            BasicAWSCredentials credentials = new BasicAWSCredentials(peapiClient.getSettings().s3AccessKey, peapiClient.getSettings().s3AccessSecret);
            s3Client = new AmazonS3Client(credentials);
        }
    }

    public void bind(final WaitingReceipt waitingReceipt) {
        this.waitingReceipt = waitingReceipt;
        // Drops a timeline task still pending from an earlier bind, so a reused row never builds
        // the old receipt's timeline.
        detailsLayout.removeCallbacks(timelineTask);

        getImageInBackground(waitingReceipt);

        // Fill details and create Timeline
        detailsLayout.removeAllViews();
        // Animators are cancelled before their icons are removed from timelineLayout, and the list
        // is emptied for the new receipt.
        for (ObjectAnimator a : rotationAnimators) {
            a.cancel();
        }
        rotationAnimators.clear();
        timelineLayout.removeAllViews();
        // With null or empty lifecycles no task is posted, so both layouts stay empty.
        if (waitingReceipt.getLifecycles() != null && waitingReceipt.getLifecycles().size() > 0) {
            for (Lifecycle l : waitingReceipt.getLifecycles()) {
                ReceiptTimelineView view = ReceiptTimelineView_.build(getContext());
                view.bind(l);
                detailsLayout.addView(view);
            }
            timelineTask = () -> createTimeline(waitingReceipt);
            // Posting defers the build until after layout, because createTimeline reads the
            // measured heights of the rows just added.
            detailsLayout.post(timelineTask);
        }

        // Help is hidden only when there is no active state; INVISIBLE keeps its space in the
        // layout.
        btnHelp.setVisibility(waitingReceipt.getActiveState() != null ? VISIBLE : INVISIBLE);

        btnDelete.setVisibility(GONE);
        // A null action hides btnAction, "reshoot" also shows btnDelete, and "refresh" shows
        // "MODIFIER" only when hasAction() is true. Any other action shows its content in upper
        // case.
        if (waitingReceipt.getActionButton() == null) {
            btnAction.setVisibility(INVISIBLE);
        }
        else {
            if (waitingReceipt.getActionButton().getAction().equals("reshoot")) {
                btnDelete.setVisibility(VISIBLE);
            }

            btnAction.setVisibility(VISIBLE);

            if (waitingReceipt.getActionButton().getAction().equals("refresh")) {
                if (waitingReceipt.hasAction()) {
                    btnAction.setText("MODIFIER");
                }
                else {
                    btnAction.setVisibility(INVISIBLE);
                }
            }
            else {
                btnAction.setText(waitingReceipt.getActionButton().getContent().toUpperCase());


            }
        }

        // getRequestedRewardIds() must be non-null. The badge shows the count of requested rewards
        // and is removed from the layout when there are none.
        if (waitingReceipt.getRequestedRewardIds().size() > 0) {
            vGift.setVisibility(VISIBLE);
            tvGift.setText(String.valueOf(waitingReceipt.getRequestedRewardIds().size()));
        }
        else {
            vGift.setVisibility(GONE);
        }

    }

    /**
     * Lifecycle i lines up with child i of detailsLayout because bind added the rows in the same
     * order. Each lifecycle gets one icon, and every pair of neighbouring icons is joined by a
     * Timeline connector.
     */
    private void createTimeline(WaitingReceipt waitingReceiptParam) {
        int index = 0;
        for (Lifecycle l : waitingReceiptParam.getLifecycles()) {
            ImageView icon = new ImageView(context);
            LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconParams.gravity = Gravity.CENTER;
            icon.setLayoutParams(iconParams);
            if (index == 0) {
                // Pads the first icon down by half the height of its row so it sits level with
                // that row's centre.
                icon.setPadding(0, detailsLayout.getChildAt(index).getHeight() / 2, 0, 0);
            }
            switch (l.getState()) {
                case STATE_SUCCESS:
                case STATE_QUEUEING:
                    icon.setImageDrawable(success);
                    break;
                case STATE_WAITING:
                    icon.setImageDrawable(waiting);
                    break;
                case STATE_PROCESSING:
                    icon.setImageDrawable(processing);
                    break;
                case STATE_FAILURE:
                    icon.setImageDrawable(failure);
                    break;
                default:
                    icon.setImageDrawable(idle);
                    break;
            }
            timelineLayout.addView(icon);
            if (l.getState()
                 .equals(STATE_PROCESSING)) {
                // The spinning icon is drawn in a hardware layer while its rotation property
                // animates.
                icon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // One full turn every 1.6 s, repeated until bind() or detach cancels it.
                ObjectAnimator animator = ObjectAnimator.ofFloat(icon, "rotation", 360);
                animator.setDuration(1600);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.start();
                rotationAnimators.add(animator);
            }
            if (index != waitingReceiptParam.getLifecycles()
                                   .size() - 1) {
                // The connector spans from the centre of this row to the centre of the next, minus
                // one icon height. Example: rows of 200 and 160 px with a 40 px icon give 100 + 80
                // - 40 = 140, so the connector is 140x140.
                int height = detailsLayout.getChildAt(index)
                         .getHeight() / 2 + detailsLayout.getChildAt(index + 1)
                                                         .getHeight() / 2 - idle.getIntrinsicHeight();
                // The field keeps only the most recently created connector.
                timeline = new Timeline(context, l);
                LayoutParams params = new LayoutParams(height, height);
                params.gravity = Gravity.CENTER;
                timeline.setLayoutParams(params);
                timeline.setLayerType(LAYER_TYPE_SOFTWARE, null);
                timelineLayout.addView(timeline);
            }
            index++;

        }
    }

    void getImageInBackground(WaitingReceipt waitingReceipt) {
        String previewUrl, imageUrl;
        // Creates the client lazily when the keys were missing at init but have arrived since.
        if (s3Client == null && peapiClient.getSettings().s3AccessKey != null && peapiClient.getSettings().s3AccessSecret != null) {
            s3Client = new AmazonS3Client(new BasicAWSCredentials(peapiClient.getSettings().s3AccessKey, peapiClient.getSettings().s3AccessSecret));
        }
        // Sample-bucket receipts go through s3Client once it exists. The preview
        // gets a presigned URL valid for one hour; the full image uses the resource URL with its
        // bucket prefix removed.
        if (s3Client != null && waitingReceipt.getPreviewImageUrl().contains("sample-receipts.storage.example")) {
            // previewUrl from this call is replaced by the presigned URL below; imageUrl keeps the
            // resource URL.
            previewUrl = this.s3Client.getResourceUrl("sample-receipts", peapiClient.getSettings().previewsUploadPath + "/" + waitingReceipt.getPreviewImageUrl());
            imageUrl = this.s3Client.getResourceUrl("sample-receipts", peapiClient.getSettings().previewsUploadPath + "/" + waitingReceipt.getImageUrl());

            // Expiration is now plus 3,600,000 ms.
            Date expiration = new java.util.Date();
            long msec = expiration.getTime();
            msec += 1000 * 60 * 60; // 1 hour.
            expiration.setTime(msec);
            previewUrl = s3Client.generatePresignedUrl("sample-receipts", peapiClient.getSettings().previewsUploadPath + "/" + waitingReceipt.getPreviewImageUrl(), expiration).toString();
            imageUrl = imageUrl.replace("https://sample-receipts.storage.example/previews/FidMarques/staging/", "");
        }
        else if (waitingReceipt.getPreviewImageUrl().contains("com.lanvoria.fidmarques")) {
            previewUrl = "file://" + waitingReceipt.getPreviewImageUrl();
            imageUrl = "file://" + waitingReceipt.getPreviewImageUrl();
        }
        else {
            previewUrl = waitingReceipt.getPreviewImageUrl();
            imageUrl = waitingReceipt.getImageUrl();
        }
        // The ReceiptPreview receives both a preview URL and a full-image URL, whichever branch
        // chose them.
        imagePreview.bind(previewUrl, imageUrl);
    }

    /**
     * The context must be a BaseActivity for its support fragment manager to show the dialog.
     */
    private void displayOptions() {
        WaitingReceiptDialog dialog = new WaitingReceiptDialog_();
        dialog.setWaitingReceipt(waitingReceipt);
        dialog.setListener(listener);
        dialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), "competitive_program_dialog");
    }

    @Click
    void btnDelete() {
        // listener must have been set through setListener before any click, otherwise this throws.
        listener.onDeleteBtnClicked(waitingReceipt);
    }

    @Click
    void btnAction() {
        // Actions other than these four do nothing.
        switch (waitingReceipt.getActionButton().getAction()) {
            case "reshoot":
                listener.onReshootBtnClicked(waitingReceipt);
                break;
            case "refresh":
                displayOptions();
                break;
            case "delete":
                listener.onDeleteBtnClicked(waitingReceipt);
                break;
            case "review":
                listener.onReviewBtnClicked(waitingReceipt);
                break;

        }
    }

    @Click
    void btnHelp() {
        listener.onHelpBtnClicked(waitingReceipt);
    }

    Context context;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Animators cancelled in onDetachedFromWindow are no longer started, so reattaching the
        // row restarts them.
        for (ObjectAnimator a : rotationAnimators) {
            if (!a.isStarted()) {
                a.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite rotations while the row is off screen. The animators stay in the list
        // for onAttachedToWindow.
        for (ObjectAnimator a : rotationAnimators) {
            a.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setListener(ReceiptReviewAdapter.ReceiptReviewAdapterListener listener) {
        this.listener = listener;
    }
}
