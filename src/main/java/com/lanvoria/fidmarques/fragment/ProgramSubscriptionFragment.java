/*
 * Shows a brand image in ivBrand. initReward or initProgram stores an image URL, and once the view
 * exists init hands that URL to the shared ImageLoader.
 */
package com.lanvoria.fidmarques.fragment;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.Program;
import com.lanvoria.fidmarques.models.Reward;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_program_vp)
public class ProgramSubscriptionFragment extends Fragment {

    @ViewById
    ImageView ivBrand;

    private String imageUrl;
    ImageLoader imgLoader;

    /**
     * Only records the URL. It must be called before the view is created, because init reads the
     * URL only once, at that point.
     */
    public void initReward(Reward rewards)
    {
        imageUrl = rewards.getImageUrl();
    }

    public void initProgram(Program program)
    {
        imageUrl = program.getImageUrl();

    }

    private void setImage(String imageUrl)
    {
        imgLoader = ImageLoader.getInstance();
        imgLoader.displayImage(imageUrl, ivBrand);
    }

    @AfterViews
    public void init()
    {

        setImage(imageUrl);
    }
}
