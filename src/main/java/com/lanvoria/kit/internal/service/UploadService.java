/*
 * Uploads locally queued receipts from a foreground IntentService. Each start shows an ongoing
 * notification with the pending count. The worker thread then takes every receipt from
 * ReceiptManager through these steps: registration with the API, an S3 upload of each subpicture,
 * an API notice for each upload, then the preview, storyboard and snapshot uploads. Progress is
 * kept in each receipt's subpicture states and saved after every step, so a later run resumes
 * where a failed one stopped. The current receipt, its preview flags and the S3 client live in
 * fields that uploadReceipt sets and every helper reads, so helpers depend on uploadReceipt having
 * run first.
 */
package com.lanvoria.kit.internal.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.GetObjectMetadataRequest;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.APIClient;
import com.lanvoria.kit.internal.manager.ReceiptManager;
import com.lanvoria.kit.internal.models.Receipt;
import com.lanvoria.kit.internal.models.ReceiptUploadModel;
import com.lanvoria.kit.internal.models.events.ReceiptRegisteredEvent;
import com.lanvoria.kit.internal.utils.PLog;
import com.lanvoria.kit.models.events.ReceiptUploadFailedEvent;
import com.lanvoria.kit.models.events.ReceiptUploadedEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;

import retrofit2.Call;
import retrofit2.Response;

@EService
public class UploadService extends IntentService {
    private static final String TAG = "UploadService";
    /**
     * Same id on every start, so each startForeground call replaces the one notification instead
     * of adding another.
     */
    private static int FOREGROUND_ID = 1338;

    @Bean
    ReceiptManager receiptManager;
    @Bean
    APIClient apiClient;
    @Bean
    PEReceiptApiClient receiptApiClient;

    /**
     * Rebuilt for every receipt from that receipt's own credentials, then reused by all S3 helpers
     * during that receipt.
     */
    private AmazonS3Client s3Client;
    boolean uploadPreviews;
    boolean uploadPreviewsOnly;
    /**
     * Receipt being processed; onHandleIntent assigns it before each uploadReceipt call, and every
     * helper reads it rather than taking a parameter.
     */
    ReceiptUploadModel receipt;

    public UploadService() {
        super("UploadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread before super queues the intent, so the service is already in the
        // foreground when onHandleIntent starts on the worker thread; the title uses the pending
        // count as it is at this start.
        startForeground(
                FOREGROUND_ID, buildForegroundNotification(receiptManager.getPendingRequestsCount(getApplicationContext()))
        );
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds the ongoing upload notification whose title comes from a plurals resource; for
     * example, a count of 3 selects the "other" form and is also passed as the format argument.
     */
    private Notification buildForegroundNotification(int pendingReceiptsCount) {
        String NOTIFICATION_CHANNEL_ID = "";
        // Below Android O channels do not exist, so the builder receives the empty id and ignores
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = "my_service";
            String channelName = "Service d'envoi des tickets";
            NOTIFICATION_CHANNEL_ID = createNotificationChannel(NOTIFICATION_CHANNEL_ID, channelName);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setOngoing(true)
                .setContentTitle(
                        getResources().getQuantityString(R.plurals.uploading_text, pendingReceiptsCount, pendingReceiptsCount)
                )
                .setContentText("En cas d'échec, une nouvelle tentative sera faite")
                .setSmallIcon(android.R.drawable.stat_sys_upload);

        return notificationBuilder.build();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String NOTIFICATION_CHANNEL_ID, String channelName){
        // IMPORTANCE_NONE keeps the channel silent; creating a channel that already exists with
        // the same id is allowed, so repeated starts are fine.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);
        return NOTIFICATION_CHANNEL_ID;
    }

    /**
     * Returns at once when nothing is pending, otherwise blocks the calling thread for up to 10
     * seconds on a private lock that nothing else can notify.
     */
    private void uploadReceipts() {
        if (receiptManager.getPendingRequestsCount(getApplicationContext()) == 0) return;


        Object object = new Object();
        synchronized (object) {
            try {
                PLog.i(TAG, "UploadService uploadingReceipts");
                object.wait(10000);
            } catch (InterruptedException e) {
                PLog.e("Message", "Interrupted Exception while getting lock" + e.getMessage());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // Without an initialized API client no request can be made, so the service gives up after
        // one reinit attempt.
        if (!apiClient.isInitialized()) {
            apiClient.reinit();
            if (!apiClient.isInitialized()) {
                stopSelf();
                return;
            }
        }
        if (receiptManager.getPendingRequestsCount(this.getApplicationContext()) == 0) {
            stopSelf();
            return;
        }
        List<ReceiptUploadModel> receipts = receiptManager.getReceiptsToUpload();
        // Receipts are processed one after another on the worker thread; a failed receipt does not
        // stop the loop, it only stays queued for a later start.
        for (ReceiptUploadModel receipt : receipts) {
            this.receipt = receipt;
            uploadReceipt(this.receipt);
        }
    }

    /**
     * The receipt parameter and the receipt field hold the same object when called from
     * onHandleIntent; helpers use the field. Returns without reporting anything when no settings
     * can be obtained.
     */
    protected void uploadReceipt(ReceiptUploadModel receipt) {
        if (receipt.getSettings() == null) {
            receipt.setSettings(apiClient.getSettings());
            if (receipt.getSettings() == null) {
                return;
            }
        }
        BasicAWSCredentials credentials = new BasicAWSCredentials(
                receipt.getSettings().s3AccessKey,
                receipt.getSettings().s3AccessSecret);

        // A new client per receipt means credentials refreshed by an earlier InvalidAccessKeyId
        // response take effect here.
        s3Client = new AmazonS3Client(credentials);
        // A run may point S3 at another server, addressed path-style (host/bucket/key).
        if (System.getProperty("lanvoria.s3.endpoint") != null) {
            s3Client.setEndpoint(System.getProperty("lanvoria.s3.endpoint"));
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }


        if (receipt.getSettings() == null)
            receipt.setSettings(apiClient.getSettings());

        uploadPreviews = receipt.isUploadPreviews();
        uploadPreviewsOnly = receipt.isUploadPreviewsOnly();

        boolean success = true;

        // Previews-only mode skips registration and subpicture uploads entirely; only the
        // storyboard path runs here and again in the success branch below.
        if (uploadPreviewsOnly) { // In case of preview regeneration, let's directly upload previews
            uploadStoryboardToAS3();
            success = true;

        } else if (receipt.getSubpicturesStates().size() == 0) { // The receipt has already been sent successfully to the API
            // An empty state list means every subpicture was already notified, so the receipt goes
            // straight to cleanup.
            success = true;
        } else {
            if (!receipt.isPreviewCreated()) {
                createPreview();
            }
            // An empty receipt id means the API has not registered this receipt yet;
            // createReceiptRequest registers it and then uploads everything.
            if ("".equals(receipt.getReceiptId())) {
                success = createReceiptRequest();
            } else {
                // Resume path: each subpicture continues from its saved state. The &= form still
                // calls uploadSubpicture for later indexes after one fails, so all of them are
                // tried.
                for (int i = 0; i < receipt.getSubpicturesStates().size(); i++) {
                    ReceiptUploadModel.SubpictureState subPictureState = receipt.getSubpicturesStates().get(i);
                    switch (subPictureState) {

                        case READY_FOR_UPLOAD:
                        case UPLOADED:
                            success &= uploadSubpicture(i);
                            break;
                        case UPLOAD_NOTIFIED:
                            // Already notified, so it leaves success unchanged.
                            success &= true;
                            break;
                    }
                }

                //Uploading of the preview pictures is done at the end of the process after every subpictures has been successfully uploaded
                success = success && uploadPreviewsToAS3Request();
            }
        }

        // In previews-only mode failures raise no event; otherwise a failure event with retry set
        // tells listeners the receipt stays queued.
        if (!success) {
            if (!uploadPreviewsOnly)
                showErrorMessage("Impossible d'envoyer le ticket", "Un nouvel essai sera fait automatiquement.", true);
        } else {
            // The storyboard result does not change success; the receipt is deleted locally even
            // if this upload fails.
            uploadStoryboardToAS3();
            receipt.delete(getApplicationContext());
            Bundle bundle = new Bundle();
            bundle.putString("UUID", receipt.getLocalId());
            if (!uploadPreviewsOnly)
                APIClient.getEventBus().post(new ReceiptUploadedEvent(new Receipt(receipt)));
        }
    }

    /**
     * Registers the receipt with the API. On success it stores the returned id, marks subpicture 0
     * READY_FOR_UPLOAD, saves the receipt, posts ReceiptRegisteredEvent, then returns the result
     * of uploading all subpictures. An HTTP error or IOException is reported as step 1 and marks
     * the receipt failed.
     */
    private boolean createReceiptRequest() {
        Call<Receipt> call = this.receiptApiClient.postReceipt(this.receipt);

        try {
            Response<Receipt> response = call.execute();

            if (response.isSuccessful()) {
                Receipt responseReceipt = response.body();
                responseReceipt.setUUID(receipt.getLocalId());
                receipt.setReceiptId(String.valueOf(responseReceipt.getReceiptId()));
                // Only index 0 is reset here; the other indexes keep their saved states.
                receipt.getSubpicturesStates().set(0, ReceiptUploadModel.SubpictureState.READY_FOR_UPLOAD);
                receipt.save(getApplicationContext());
                APIClient.getEventBus().post(new ReceiptRegisteredEvent(responseReceipt));
                apiClient.updateInternalSettingsDelayed();
                return uploadSubpictures();
            } else {
                raiseException(response.message(), 1);
                PLog.w(TAG, "" + response.message());
                receipt.markAsFailed(getApplicationContext());
            }
        } catch (IOException e) {
            raiseException(e, 1);
            PLog.w(TAG, "" + e.getMessage());
            receipt.markAsFailed(getApplicationContext());
        }
        return false;
    }

    /**
     * Envoi de tous les subpicture de manière synchrone
     * @return Envoi effectué ?
     */
    private boolean uploadSubpictures() {

        // Loops over file paths, not states, so the two lists are expected to have the same
        // length. The preview is uploaded only when every subpicture succeeded.
        boolean status = true;
        for (int i = 0; i < receipt.getFilePaths().size(); i++) {
            status &= uploadSubpicture(i);
        }

        //*Uploading of the preview pictures is done at the end of the process after every subpictures has been successfully uploaded
        if(status) status &= uploadPreviewsToAS3Request();
        return status;
    }

    /**
     * Moves one subpicture forward. READY_FOR_UPLOAD goes to S3 and then to the API notice;
     * UPLOADED needs only the notice. Any other state, UPLOAD_NOTIFIED included, returns false.
     */
    private boolean uploadSubpicture(int i) {
        ReceiptUploadModel.SubpictureState subPictureState = receipt.getSubpicturesStates().get(i);
        if (subPictureState == ReceiptUploadModel.SubpictureState.READY_FOR_UPLOAD) {

            // Uploading the picture to S3
            if (uploadToAS3Request(i)) {
                // Sending uploading success to API
                return notifySubpictureUploaded(i);
            }
        } else if (subPictureState == ReceiptUploadModel.SubpictureState.UPLOADED) {
            return notifySubpictureUploaded(i);
        }
        return false;
    }

    /**
     * Envoi du fichier de l'index donné en paramètre
     * @param index Index du fichier à envoyer
     * @return L'envoi s'est-il achevé avec succès
     */
    private boolean uploadToAS3Request(int index) {
        PLog.w("UPLOAD", "upload SP "+(index+1)+" begin");
        // The remote key is uploadPath, slash, the subpicture UUID and ".jpg", so the API can
        // locate the object from the UUID it is notified with.
        String ticketUUID = receipt.subpictureUUID(index);
        String uuidedFileName = receipt.getSettings().uploadPath + "/" + ticketUUID + ".jpg";
        String originalFileName = receipt.getFilePaths().get(index);

        boolean uploadSuccess = uploadFileToAS3(uuidedFileName, originalFileName);

        if (uploadSuccess) {
            // Saved right away so a crash before the notice resumes at UPLOADED and does not
            // upload the file again.
            receipt.getSubpicturesStates().set(index, ReceiptUploadModel.SubpictureState.UPLOADED);
            receipt.save(getApplicationContext());
        } else {
            receipt.markAsFailed(getApplicationContext());
        }
        PLog.w("UPLOAD", "upload SP "+(index+1)+" end : "+(uploadSuccess ? "success" : "failure"));

        return uploadSuccess;
    }

    /**
     * Upload le fichier par chemin local spécifié à l'emplacement remotePath de AS3
     * @param remotePath Chemin de destination sur AS3
     * @param localPath Chemin local du fichier
     * @return L'envoi s'est-il achevé avec succès
     */
    private boolean uploadFileToAS3(String remotePath, String localPath) {
        boolean uploadSuccess = false;
        File file = new File(localPath);
        // Every file goes to the same bucket; only the key varies.
        PutObjectRequest por = new PutObjectRequest("lanvoria-com-receipts", remotePath, file);

        try {
            // A missing or zero-length file cannot be recovered by retrying, so the receipt is
            // deleted. The thrown RuntimeException is caught by the last catch below, reported as
            // step 2, and false is returned.
            if (!file.exists() || (file.exists() && file.length() == 0)) {
                showErrorMessage("Erreur", "Impossible de retrouver l'image de votre ticket ! Réessayez de le prendre en photo.", false);
                receipt.delete(getApplicationContext());
                throw new RuntimeException(file.exists() ? "File size is null" : "File does not exist");
            }
            s3Client.putObject(por);
            uploadSuccess = true;
        } catch (AmazonS3Exception ex) {
            try {
                // New keys from the API settings are saved into the receipt for the next attempt,
                // which builds a fresh client; this call still falls through to the rethrow and
                // fails.
                if (ex.getErrorCode().equals("InvalidAccessKeyId")) {
                    receipt.getSettings().s3AccessKey = apiClient.getSettings().s3AccessKey;
                    receipt.getSettings().s3AccessSecret = apiClient.getSettings().s3AccessSecret;
                    receipt.save(getApplicationContext());
                }
                // Clock skew is corrected once: the offset from the server's Date header is
                // applied and the same request is sent again. A second failure is reported as step
                // 2.
                if (ex.getErrorCode() != null && ex.getErrorCode().equals("RequestTimeTooSkewed")) {
                    PLog.e("AWS", "RequestTimeTooSkewed : " + ex.getMessage());
                    s3Client.setTimeOffset(getTimeOffsetFromServer());
                    s3Client.putObject(por);
                    uploadSuccess = true;
                } else {
                    throw ex;
                }

            } catch (Exception e) {
                raiseException(e, 2);
                PLog.w(TAG, ex.getMessage());
            }
        } catch (Exception ex) {
            raiseException(ex, 2);
            PLog.w(TAG, ex.getMessage());
        }
        return uploadSuccess;
    }

    private void raiseException(Exception ex, int step) {
        raiseException(ex.getLocalizedMessage(), step);
    }

    /**
     * Reports a failure flagged critical. Step numbers: 1 registration, 2 S3 file upload, 3
     * subpicture notice, 4 storyboard upload.
     */
    private void raiseException(String error, int step) {
        apiClient.raiseEvent("Receipt's creation failed at step : " + step + " (" + receipt.getLocalId() + "): " + error, new HashMap<String, Object>() {
            {
                put("critical", true);
            }
        });
    }

    /**
     * Tells the API that subpicture i is in S3. Success stores UPLOAD_NOTIFIED and saves; an HTTP
     * error or IOException is reported as step 3, marks the receipt failed, and returns false.
     */
    private boolean notifySubpictureUploaded(int i) {
        PLog.w("UPLOAD", "notify SP "+(i+1)+" begin");
        Call<Void> call = this.receiptApiClient.notifiySubpictureUploaded(receipt, receipt.subpictureUUID(i));
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                receipt.getSubpicturesStates().set(i, ReceiptUploadModel.SubpictureState.UPLOAD_NOTIFIED);
                receipt.save(getApplicationContext());
            } else {
                raiseException(response.message(), 3);
                PLog.w(TAG, response.message());
                receipt.markAsFailed(getApplicationContext());
                return false;
            }
        } catch (IOException e) {
            raiseException(e, 3);
            PLog.w(TAG, e.getMessage());
            receipt.markAsFailed(getApplicationContext());
            return false;
        }
        return true;
    }


    /**
     * Writes the cropped preview as JPEG quality 85 to the receipt's preview path and saves
     * previewCreated only after the stream closes, so an IOException leaves the flag false and a
     * later run tries again.
     */
    private void createPreview() {
        Bitmap previewBitmap = getCroppedPreview();
        // A null bitmap means decoding failed; no file is written and the flag stays false.
        if (previewBitmap == null) return;
        File file = new File(this.receipt.getPreviewPath(getApplicationContext()));
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            previewBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();
            receipt.setPreviewCreated(true);
            receipt.save(this.getApplicationContext());
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    private boolean uploadPreviewsToAS3Request() {
        // Named after subpicture 0's UUID with a "-preview.jpg" suffix, in the previews upload
        // path.
        String remoteFileName = receipt.getSettings().previewsUploadPath + "/" + receipt.subpictureUUID(0) + "-preview.jpg";
        PLog.d("AS3", "upload file: " + remoteFileName);
        boolean uploadSuccess = uploadFileToAS3(remoteFileName, receipt.getPreviewPath(getApplicationContext()));
        PLog.d("AS3", "preview file upload : " + uploadSuccess);
        return uploadSuccess;
    }

    /**
     * Decodes a vertical strip of the first picture and turns it 90 degrees. For a 4000x3000 image
     * the rect runs from x=200 to x=1200 at full height, giving 1000x3000, which the rotation
     * makes 3000x1000. Decode errors, including OutOfMemoryError, return null.
     */
    private Bitmap getCroppedPreview() {
        Bitmap croppedBitmap = null;
        try {
            BitmapRegionDecoder brd = BitmapRegionDecoder.newInstance(receipt.getFilePaths().get(0), false);
            int width = brd.getWidth();
            int height = brd.getHeight();

            Matrix mat = new Matrix();
            mat.setRotate(90);

            Rect cropRect = new Rect(width / 20, 0, width / 20 + height / 3, height);

            croppedBitmap = brd.decodeRegion(cropRect, new BitmapFactory.Options());
            croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), mat, true);
        } catch (IllegalArgumentException | IOException | OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        return croppedBitmap;
    }

    private boolean uploadStoryboardToAS3() {
        // The storyboard key uses the receipt's local id, not a subpicture UUID.
        String remoteFileName = receipt.getSettings().shootingEventsUploadPath + "/" + this.receipt.getLocalId() + ".json";
        File file = new File(this.receipt.storyboardPath(getApplicationContext()));
        PutObjectRequest por = new PutObjectRequest("lanvoria-com-receipts", remoteFileName, file);

        boolean uploadSuccess = false;
        try {
            // Without a storyboard file the snapshots are skipped too, and false is returned.
            if (!file.exists() || (file.exists() && file.length() == 0)) {
                return false;
            }
            // In previews-only mode the JSON was sent on an earlier run, so only the snapshots are
            // sent again.
            if (!uploadPreviewsOnly) {
                s3Client.putObject(por);
            }
            uploadSuccess = uploadSnapshots();
        } catch (AmazonS3Exception ex) {
            try {
                // After a skew retry of the JSON upload, uploadSuccess is set to true without the
                // snapshots being uploaded.
                if (ex.getErrorCode() != null && ex.getErrorCode().equals("RequestTimeTooSkewed")) {
                    PLog.e("AWS", "RequestTimeTooSkewed : " + ex.getMessage());
                    s3Client.setTimeOffset(getTimeOffsetFromServer());
                    s3Client.putObject(por);
                    uploadSuccess = true;
                } else {
                    throw ex;
                }
            } catch (Exception e) {
                raiseException(e, 4);
                PLog.w(TAG, ex.getMessage());
            }
        } catch (Exception ex) {
            raiseException(ex, 4);
            PLog.w(TAG, ex.getMessage());
        }
        return uploadSuccess;
    }

    /**
     * Uploads every snapshot under snapshotsUploadPath/localId/fileName when the settings allow
     * it; a disabled setting or an empty list gives true. The &= form tries every snapshot after
     * one fails.
     */
    private boolean uploadSnapshots() {

        boolean success = true;
        if (receipt.getSettings().snapshotsUploadEnabled) {
            Iterator<String> iterator = receipt.getSnapshotsFilesPaths().iterator();
            while (iterator.hasNext()) {
                String snapshot = iterator.next();
                String filename = String.format("%s/%s/%s", receipt.getSettings().snapshotsUploadPath, this.receipt.getLocalId(), new File(snapshot).getName());
                success &= uploadFileToAS3(filename, snapshot);
            }
        }
        return success;
    }

    /**
     * Logs the stored object's content length as read from an S3 metadata request.
     */
    private void checkUploadSuccess(String fileName) {
        GetObjectMetadataRequest omr = new GetObjectMetadataRequest("lanvoria-com-receipts", fileName);
        PLog.d("AS3", "Uplodaded file size : " + s3Client.getObjectMetadata(omr).getContentLength());
    }

    /**
     * Only the receipt and the retry flag reach the posted event; the two text arguments are not
     * read.
     */
    private void showErrorMessage(String message, String error, boolean retry) {
        APIClient.getEventBus().post(new ReceiptUploadFailedEvent(new Receipt(receipt), retry));
    }

    /**
     * Returns local time minus server time in whole seconds, taken from the Date header of a
     * server response. For example, a device 90 seconds ahead gives 90. Any failure, including a
     * missing header, gives 0.
     */
    private int getTimeOffsetFromServer() {
        Call<Void> timeCall = this.receiptApiClient.getTimeOffsetFromServer();
        int timeDiffInSecond = 0;
        try {
            Response response = timeCall.execute();
            Date serverDate = response.headers().getDate("Date");
            Calendar currentDate = Calendar.getInstance();
            Date currentTime = currentDate.getTime();
            // Math is done in long milliseconds before the int cast; realistic clock gaps fit
            // easily in an int.
            long result = TimeUnit.MILLISECONDS.toSeconds(currentTime.getTime() - serverDate.getTime());
            timeDiffInSecond = (int) result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeDiffInSecond;
    }
}
