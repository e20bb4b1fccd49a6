/*
 * Shows a camera for photographing a product tied to a Claim, writes the JPEG to the claim's photo
 * location, leaves the screen, and posts a ProductPictureTakenEvent with the file path. An
 * OrientationEventListener feeds device angles through handleOrientation into rotateElements. That
 * method turns the shoot button and info icon and slides the info view to follow how the device is
 * held. The claim must be set before a picture arrives. The listener is enabled in onCreate and
 * onResume and disabled in onStop.
 */
package com.lanvoria.fidmarques.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Claim;
import com.lanvoria.fidmarques.network.models.events.ProductPictureTakenEvent;
import com.lanvoria.kit.internal.utils.PLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_shoot_product)
public class ShootProductFragment extends BaseFragment {

    private static final String DEBUG_TAG = "ShootProductFragment";
    private static final String FRAGMENT_TAG = "camera";

    @ViewById
    ImageButton btnShoot;

    @ViewById
    View vInfo;

    @ViewById
    View tvInfo;

    @ViewById
    View ivInfo;

    @ViewById
    CameraView cameraView;

    /**
     * True while the shoot button's rotation runs; rotateElements ignores new orientations until
     * this flag clears.
     */
    private boolean animRunning;

    Claim claim;

    OrientationEventListener orientationEventListener;

    private enum Orientation {ORIENTATION_TOP, ORIENTATION_LEFT, ORIENTATION_RIGHT}

    Orientation currentOrientation = Orientation.ORIENTATION_TOP;

    public void setClaim(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientationEventListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                handleOrientation(orientation);
            }
        };

        // Enabled only when a usable sensor exists; otherwise the controls never rotate.
        if (orientationEventListener.canDetectOrientation()) {
            PLog.v(DEBUG_TAG, "Can detect orientation");
            orientationEventListener.enable();
        } else {
            PLog.v(DEBUG_TAG, "Cannot detect orientation");
            orientationEventListener.disable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        orientationEventListener.disable();
    }

    @AfterViews
    void init() {
        // Binding CameraView to this fragment's lifecycle lets it open and close the camera
        // itself, which is why onResume and onPause leave it alone.
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                try {
                    // claim must be non-null here, since both the folder and the file name come
                    // from it.
                    File file = new File(claim.getPhotoStorageDir(), claim.getPhotoFileName());
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        bos.write(jpeg);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    if (getActivity() != null) {
                        // Leaves the camera screen before posting, and only while still attached
                        // to an activity.
                        getActivity().onBackPressed();
                    }
                    PLog.d("FiePath: " + file.getPath());
                    EventBus.getDefault().post(new ProductPictureTakenEvent(claim, file.getPath()));
                } catch (IOException e) {
                    // When the write fails, no event is posted and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Click
    void btnShoot() {
        cameraView.capturePicture();
    }

    /**
     * Angles run from 0 to 359 and all bounds are exclusive, with dead zones between the bands. So
     * 270 gives LEFT, 90 gives RIGHT and 350 gives TOP, while 45 or 300 keeps the current state.
     * ORIENTATION_UNKNOWN (-1) also passes orientation < 20 and maps to TOP.
     */
    private void handleOrientation(int orientation) {
        if (orientation < 290 && orientation > 250)
            rotateElements(Orientation.ORIENTATION_LEFT);
        else if (orientation > 70 && orientation < 110)
            rotateElements(Orientation.ORIENTATION_RIGHT);
        else if (orientation > 340 || orientation < 20)
            rotateElements(Orientation.ORIENTATION_TOP);
    }

    // Rotates the shoot button and info icon, and moves the info view, to follow the device orientation
    private void rotateElements(Orientation newOrientation) {
        // A change that arrives during an animation is dropped. A later reading in the same band
        // triggers it again.
        if (currentOrientation == newOrientation || animRunning)
            return;

        animRunning = true;

        long delay = 200L;
        float ba = 0f;
        float tx = 0f;

        switch (newOrientation) {
            case ORIENTATION_TOP:
                // rotationBy is relative, so the angles add up. TOP to LEFT adds 90, LEFT to RIGHT
                // adds -180 and RIGHT to TOP adds 90. Starting from TOP at 0, the net angle is 0
                // for TOP, 90 for LEFT and -90 for RIGHT.
                ba = currentOrientation == Orientation.ORIENTATION_LEFT ? -90f : 90f;
                tvInfo.setVisibility(View.VISIBLE);
                // Going back to top moves vInfo at once, instead of after the 200 ms delay used
                // for sideways orientations.
                delay = 0L;
                break;
            case ORIENTATION_LEFT:
                ba = currentOrientation == Orientation.ORIENTATION_TOP ? 90f : 180f;
                // Shifts vInfo so the info icon sits at the horizontal centre. Example: width
                // 1080, icon height 96 and left 40 give tx = 540 - 48 - 40 = 452. The division is
                // integer division, done before the result becomes a float.
                tx = (getView().getWidth() / 2) - (ivInfo.getHeight() / 2) - vInfo.getLeft();
                tvInfo.setVisibility(View.GONE);
                break;
            case ORIENTATION_RIGHT:
                ba = currentOrientation == Orientation.ORIENTATION_TOP ? -90f : -180f;
                tx = (getView().getWidth() / 2) - (ivInfo.getHeight() / 2) - vInfo.getLeft();
                tvInfo.setVisibility(View.GONE);
                break;
        }

        currentOrientation = newOrientation;

        vInfo.animate()
                .translationX(tx)
                .setStartDelay(delay);

        ivInfo.animate()
                .rotationBy(ba);

        // Only this animation carries the listener, so animRunning follows the end of the button's
        // rotation.
        btnShoot.animate()
                .rotationBy(ba)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animRunning = false;
                    }
                })
                .start();
    }

    @Click
    void vInfo() {
        if (currentOrientation != Orientation.ORIENTATION_TOP) {
            // A visibility of 0 is View.VISIBLE. The text toggles only in sideways orientations,
            // where rotateElements hid it.
            tvInfo.setVisibility(tvInfo.getVisibility() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
