/*
 * Renders one loyalty program as a square card. bind chooses between a single brand image and a
 * master layout (a recto image plus an eligible-brands image), then layers the locked overlay,
 * selection mark, welcome-points label and exclusion list on top. The image binders share three
 * image views and tag each one with its requested URL, so a late loader callback for an older URL
 * is ignored when the view is reused. transformToMasterCard binds a child and a master program
 * together and animates from one to the other. That animation leaves ivBrand scaled to zero and
 * transparent, so resetAnimations must run before the card is rebound.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.FlavorComposition;
import com.lanvoria.fidmarques.models.Program;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_program)
public class ProgramView extends RelativeLayout {

    @ViewById
    View vLocked;

    @ViewById
    TextView tvLocked;

    @ViewById
    View cardView;

    @ViewById
    ImageView ivBrand;

    @ViewById
    View vSelected;

    @ViewById
    TextView tvExclusions;

    @ViewById
    TextView tvExclusionsSelected;

    @ViewById
    TextView tvWelcomingPoints;

    /**
     * Badge shown only while the user is opted in to the bound program.
     */
    @ViewById
    View vProgramOptedIn;

    /**
     * Container for the master layout; bindSimpleProgram hides it and bindMasterProgram shows it.
     */
    @ViewById
    View vMasterBrand;

    @ViewById
    ImageView ivMasterBrand;

    @ViewById
    ImageView ivChildBrands;

    public ProgramView(Context context) {
        super(context);
    }

    public ProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every overlay's visibility is set on each call, so a recycled card keeps nothing from the
     * previously bound program.
     */
    public void bind(Program program) {

        vProgramOptedIn.setVisibility(program.realmGet$isUserOptedIn() ? VISIBLE : GONE);
        tvExclusions.setVisibility(GONE);

        resetAnimations();

        // A program with an eligible-brands image is drawn as a master card; otherwise only its
        // square image is shown.
        if ( program.realmGet$eligibleBrandsImageUrl() == null ) {
            bindSimpleProgram(program);
        } else {
            bindMasterProgram(program);
        }

        // A locked program hides the selection mark and the welcome points, and instead names the
        // programs that lock it.
        if (program.isLockedByCompetitiveProgram()) {
            vSelected.setVisibility(GONE);
            tvWelcomingPoints.setVisibility(GONE);
            vLocked.setVisibility(VISIBLE);
            String name = "";
            int numberOfLockingPrograms = program.getLockingCompetitivePrograms().size();
            // Names are joined with ", " until two remain, then " ET " goes before the last one.
            // For A, B, C the counter runs 3, 2, 1 and the text becomes "A, B ET C". A single name
            // gets no separator, and an empty list leaves the text ending at "AVEC ".
            for (Program p : program.getLockingCompetitivePrograms()) {
                name += p.realmGet$name().toUpperCase();
                if ( numberOfLockingPrograms > 2 ) {
                    name += ", ";
                } else if ( numberOfLockingPrograms > 1 ) { // 2
                    name += " ET ";
                }
                numberOfLockingPrograms--;
            }
            tvLocked.setText("INCOMPATIBLE AVEC "+name);
        } else {
            vLocked.setVisibility(GONE);
            vSelected.setVisibility(program.isSelected() ? VISIBLE : GONE);

            if ( program.realmGet$welcomingPoints() > 0 ) {
                tvWelcomingPoints.setVisibility(VISIBLE);
                tvWelcomingPoints.setText( program.realmGet$welcomingPoints() + " pts de bienvenue offerts");
            } else {
                tvWelcomingPoints.setVisibility(GONE);
            }
        }

        tvExclusions.setVisibility(GONE);
        tvExclusionsSelected.setVisibility(GONE);
        // Each flavor composition that is not selected adds a line "HORS <SHORTNAME>", so two
        // unselected ones give "HORS X\nHORS Y". The text goes to tvExclusionsSelected when the
        // program is selected and to tvExclusions otherwise.
        if (program.getDefaultFlavor() != null) {
            StringBuilder sb = new StringBuilder();
            boolean hasExclusion = false;
            for (FlavorComposition fc : program.getDefaultFlavor().realmGet$flavorCompositions()) {
                if (!fc.isSelected()) {
                    if ( sb.length() > 0 ) sb.append("\n");
                    sb.append("HORS ");
                    sb.append(fc.realmGet$shortName().toUpperCase());
                    hasExclusion = true;
                }
            }
            if ( hasExclusion ) {
                if (!program.isSelected()) {
                    tvExclusions.setVisibility(VISIBLE);
                    tvExclusionsSelected.setVisibility(GONE);
                    tvExclusions.setText(sb.toString());
                } else {
                    tvExclusions.setVisibility(GONE);
                    tvExclusionsSelected.setVisibility(VISIBLE);
                    tvExclusionsSelected.setText(sb.toString());
                }
            } else {
                tvExclusions.setVisibility(GONE);
                tvExclusionsSelected.setVisibility(GONE);
            }
        }
    }

    /**
     * Binds the child first and the master second, so both image sets are loaded before the
     * animation runs between them.
     */
    public void transformToMasterCard(Program masterCard, Program child) {

        resetAnimations();
        bindSimpleProgram(child);
        bindMasterProgram(masterCard);
        // animate

        vProgramOptedIn.setVisibility(GONE);

        vMasterBrand.setVisibility(VISIBLE);
        ivMasterBrand.setAlpha(0);
        ivChildBrands.setAlpha(0);
        // bindMasterProgram has just hidden ivBrand, so it is shown again for the child image to
        // animate away while the master images fade in.
        ivBrand.setVisibility(VISIBLE);


        // Posted so that getHeight() returns a laid-out size. Over about 1.25 s the brand image
        // shrinks and fades starting at 250 ms, the eligible-brands image fades in starting at 500
        // ms, and the master image slides up from half the height starting at 750 ms.
        post(() -> {
            ivMasterBrand.setTranslationY(getHeight()/2);
            ivBrand.animate().translationY(getHeight()/4).scaleX(0f).scaleY(0.25f).alpha(0).setDuration(1000).setStartDelay(250);
            ivChildBrands.animate().alpha(1).setDuration(750).setStartDelay(500);
            ivMasterBrand.animate().translationY(0).alpha(1).setDuration(500).setStartDelay(750);
        });

        vSelected.setVisibility(VISIBLE);

        tvExclusions.setVisibility(GONE);;
        tvExclusionsSelected.setVisibility(GONE);;

        if ( masterCard.realmGet$welcomingPoints() > 0 ) {
            tvWelcomingPoints.setVisibility(VISIBLE);
            tvWelcomingPoints.setText( masterCard.realmGet$welcomingPoints() + " pts de bienvenue offerts");
        } else {
            tvWelcomingPoints.setVisibility(GONE);
        }
    }

    /**
     * Restores only ivBrand's translation, scale and alpha, which are the properties the transform
     * animation changes on it.
     */
    public void resetAnimations(){
        ivBrand.setTranslationY(0);
        ivBrand.setScaleX(1);
        ivBrand.setScaleY(1);
        ivBrand.setAlpha(1);
    }

    public void bindSimpleProgram(Program program) {

        ivBrand.setVisibility(VISIBLE);
        ivBrand.setTag(program.realmGet$squareImageUrl());
        // Clears the previous bitmap before loading, so the old program's image is not shown while
        // the new one downloads.
        ivBrand.setImageDrawable(null);
        ImageLoader.getInstance().loadImage(program.realmGet$squareImageUrl(), new SimpleImageLoadingListener(){
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The tag holds the last requested URL; a callback for any other URL belongs to an
                // earlier bind and is dropped.
                if ( ivBrand.getTag().equals(imageUri)) {
                    ivBrand.setImageBitmap(null);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if ( ivBrand.getTag().equals(imageUri)) {
                    ivBrand.setImageBitmap(loadedImage);
                }
            }
        });

        vMasterBrand.setVisibility(GONE);
    }

    /**
     * Loads two images, the recto image into ivMasterBrand and the eligible-brands image into
     * ivChildBrands, each guarded by its own URL tag as in bindSimpleProgram.
     */
    public void bindMasterProgram(Program program) {

        ivBrand.setVisibility(GONE);

        vMasterBrand.setVisibility(VISIBLE);

        ivMasterBrand.setTag(program.realmGet$rectoSmallImageUrl());
        ivMasterBrand.setImageDrawable(null);
        ImageLoader.getInstance().loadImage(program.realmGet$rectoSmallImageUrl(), new SimpleImageLoadingListener(){
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if ( ivMasterBrand.getTag().equals(imageUri)) {
                    ivMasterBrand.setImageBitmap(null);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if ( ivMasterBrand.getTag().equals(imageUri)) {
                    ivMasterBrand.setImageBitmap(loadedImage);
                }
            }
        });

        ivChildBrands.setTag(program.realmGet$eligibleBrandsImageUrl());
        ivChildBrands.setImageDrawable(null);
        ImageLoader.getInstance().loadImage(program.realmGet$eligibleBrandsImageUrl(), new SimpleImageLoadingListener(){
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if ( ivChildBrands.getTag().equals(imageUri)) {
                    ivChildBrands.setImageBitmap(null);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if ( ivChildBrands.getTag().equals(imageUri)) {
                    ivChildBrands.setImageBitmap(loadedImage);
                }
            }
        });
    }

    /**
     * Measures with the width spec for both dimensions, so the card's height follows its width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public View getCardView() {
        return cardView;
    }
}
