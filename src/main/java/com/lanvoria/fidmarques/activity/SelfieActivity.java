/*
 * Captures a selfie with a camera preview, shows it for confirmation, uploads the JPEG to Amazon
 * S3 and reports the resulting URL to the backend before closing. The caller passes a trademark id
 * and a uuid through intentFor, and onCreate reads them and fixes the cache file the shot is
 * written to. init wires the camera listener and the buttons. A shot writes the file and shows the
 * preview with Send and Retry, Send uploads that same file under a key built from both ids, and
 * Retry returns to the live camera. The camera is started, stopped and released with the activity
 * lifecycle.
 */
package com.lanvoria.fidmarques.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.kit.models.Settings;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_selfie)
public class SelfieActivity extends AppCompatActivity {

    /**
     * Extra keys shared by intentFor and onCreate; both sides must use the same strings or the ids
     * arrive as null.
     */
    private static final String ARG_TRADEMARK_ID = "arg_trademark_id";
    private static final String ARG_UUID = "arg_uuid";

    @ViewById CameraView cameraView;
    @ViewById ImageView ivResult;
    @ViewById View resultBackground;
    @ViewById View progressBar;
    @ViewById Button btnSend;
    @ViewById Button btnRetry;
    @ViewById ImageButton btnShoot;
    @ViewById ImageButton btnToggleCamera;

    @Bean FidMarquesApiClient apiClient;

    /**
     * Trademark id from the intent; it forms the middle segment of the S3 key.
     */
    private String tardemarkId;
    /**
     * Uuid from the intent; it names both the cache file and the uploaded object, and is sent
     * along with the image URL.
     */
    String uuid;

    /**
     * Cache file holding the last captured JPEG; each shot overwrites it, and Send uploads
     * whatever it holds at that moment.
     */
    File file;

    public static Intent intentFor(Context context, String trademarkId, String uuid) {

        Intent intent = new Intent(context, SelfieActivity_.class);

        intent.putExtra(ARG_TRADEMARK_ID, trademarkId);
        intent.putExtra(ARG_UUID, uuid);

        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selfie);

        // Read here, before any click can need them; a missing extra gives null, and string
        // concatenation then puts the text null into the cache file name.
        this.tardemarkId = getIntent().getStringExtra(ARG_TRADEMARK_ID);
        this.uuid = getIntent().getStringExtra(ARG_UUID);

        // The file we're going to save
        file = new File(getCacheDir(), "selfie_" + uuid);
    }

    @AfterViews protected void init() {

        cameraView.setCropOutput(true);

        float scaledDensity = getApplicationContext().getResources().getDisplayMetrics().density;

        // Multiplies the preview's camera distance by density plus a third of density, which
        // lessens perspective stretch during the 90 degree flip below; at density 3.0 the factor
        // is 3 + 1 = 4, and at 1.5 it is 1.5 + 0.5 = 2.
        float distance = ivResult.getCameraDistance() * (scaledDensity + (scaledDensity/3));

        ivResult.setCameraDistance(distance);

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(final byte[] jpeg) {

                try {
                    // The JPEG is written to the cache file first, so Send finds a complete file;
                    // the inner finally closes the stream even if write or flush throws.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

                    try {
                        bos.write(jpeg);
                        bos.flush();
                    } finally {
                        bos.close();
                    }

                    // The bitmap is decoded from the same bytes for display only; the upload sends
                    // the file, not this bitmap.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);

                    // Show image view
                    resultBackground.setVisibility(View.VISIBLE);
                    ivResult.setVisibility(View.VISIBLE);

                    // With the front camera the preview first shows a mirrored copy, and the flip
                    // animation below then swaps in the unmirrored bitmap.
                    if (cameraView.getFacing() == Facing.FRONT) {
                        ivResult.setImageBitmap(flipImage(bitmap));
                    } else {
                        ivResult.setImageBitmap(bitmap);
                    }

                    // Shrinks the preview to 80 percent; a ViewPropertyAnimator starts on its own,
                    // so no start() call is needed. The flip runs only after this ends, and only
                    // if the front camera is active.
                    ivResult.animate()
                            .scaleX(0.8f)
                            .scaleY(0.8f)
                            .withEndAction(() -> {

                                if (cameraView.getFacing() == Facing.FRONT) {

                                    // After a 300 ms pause, turns the mirrored image edge-on at 90
                                    // degrees over 200 ms; withLayer draws it through a hardware
                                    // layer while it rotates.
                                    ivResult.animate()
                                            .withLayer()
                                            .rotationY(90)
                                            .setDuration(200)
                                            .setStartDelay(300)
                                            .withEndAction(new Runnable() {
                                                @Override public void run() {

                                                    // While the view is edge-on it shows nothing, so the
                                                    // unmirrored bitmap is swapped in here. The view
                                                    // then jumps to -90 degrees and turns back to 0 over
                                                    // another 200 ms, so it looks like a card flipped
                                                    // over.
                                                    ivResult.setImageBitmap(bitmap);
                                                    ivResult.setRotationY(-90);

                                                    ivResult.animate()
                                                            .withLayer()
                                                            .setStartDelay(0)
                                                            .rotationY(0F)
                                                            .setDuration(200)
                                                            .start();
                                                }
                                            })
                                            .start();
                                }
                            });

                    // Send and Retry appear only after the file was written; an IOException skips
                    // everything left in the try, so the live camera stays on screen.
                    btnSend.setVisibility(View.VISIBLE);
                    btnRetry.setVisibility(View.VISIBLE);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // captureSnapshot hands its bytes to onPictureTaken above.
        btnShoot.setOnClickListener((v)-> cameraView.captureSnapshot());
        btnSend.setOnClickListener((v) -> {

            // Send is hidden so a second upload can't be started while this one runs; nothing in
            // this listener shows it again.
            progressBar.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);

            // Get the settings
            Settings settings = LanvoRiaKit.getInstance(this).getSettings();

            // Create s3 client
            AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials(settings.s3AccessKey, settings.s3AccessSecret));

            // TransferUtility runs the upload for the client built from the key pair in the kit
            // settings and reports back through the returned observer.
            TransferUtility transferUtility =
                    TransferUtility.builder()
                            .context(this)
                            .s3Client(s3Client)
                            .build();

            // The key has the form brand_selfies/production/<trademark id>/<uuid>.jpg, so
            // trademark 42 and uuid abc give brand_selfies/production/42/abc.jpg. The same key is
            // reused below to build the public URL.
            String key = "brand_selfies/production/" + tardemarkId + "/" + uuid + ".jpg";

            // Upload content
            TransferObserver observer = transferUtility.upload(
                    "lanvoria-com-user-captures",  /* The bucket to upload to */
                    key,                            /* The key for the uploaded object */
                    file,                           /* The file where the data to upload exists */
                    CannedAccessControlList.PublicRead);

            // Only the COMPLETED state is acted on; every other state change passes through
            // without effect.
            observer.setTransferListener(new TransferListener() {
                @Override public void onStateChanged(int id, TransferState state) {
                    if (state == TransferState.COMPLETED) {

                        progressBar.setVisibility(View.GONE);

                        // The object was uploaded with a public-read ACL, so its URL is the
                        // bucket's S3 host followed by the same key.
                        String imageUrl = "https://lanvoria-com-user-captures.s3.amazonaws.com/" + key;

                        // Report the uploaded image URL
                        apiClient.userBrandSelfieImagePosted(uuid, imageUrl)
                                .subscribe((emtpy) -> {
                                    // The activity closes only after the backend call succeeds; if
                                    // it fails the error is printed, and the screen stays open
                                    // with the progress bar hidden.
                                    finish();
                                }, Throwable::printStackTrace);
                    }
                }

                @Override public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    long p = bytesCurrent / bytesTotal;
                }

                // On upload failure only the progress bar is hidden; Send stays hidden, and Retry
                // returns to the camera for a new shot.
                @Override public void onError(int id, Exception ex) {
                    ex.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            });
        });
        btnToggleCamera.setOnClickListener((v) -> cameraView.toggleFacing());
        btnRetry.setOnClickListener((v) -> resetCapture());
    }

    /**
     * Returns from the preview to the live camera: it clears the shown bitmap, hides the preview
     * and both buttons, and scales the view from 0.8 back to 1.0 so the next shot starts at full
     * size.
     */
    private void resetCapture() {
        resultBackground.setVisibility(View.GONE);
        ivResult.setImageBitmap(null);
        ivResult.setVisibility(View.GONE);
        ivResult.animate()
                .scaleX(1.0f)
                .scaleY(1.0f);

        btnSend.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        // Restarts the camera; the next onPictureTaken overwrites the same cache file.
        cameraView.start();
    }

    /**
     * The camera runs only while the activity is in the foreground: it starts on resume, stops on
     * pause and is released on destroy.
     */
    @Override protected void onResume() {
        super.onResume();
        cameraView.start();
    }

    @Override protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        cameraView.destroy();
    }

    public Bitmap flipImage(Bitmap src) {
        // create new matrix for transformation
        Matrix matrix = new Matrix();
        // preScale(-1, 1) mirrors along the x axis; a 100x50 source gives a new 100x50 bitmap with
        // left and right swapped, drawn with filtering on.
        matrix.preScale(-1.0f, 1.0f);

        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
