/*
 * Supplies a list view with one OnboardingRewardView per reward, reusing recycled views and
 * tinting rows with three colours in turn. setRewards swaps in the list and refreshes it. init
 * must have built the colour array before getView runs. While binding a row, getView also asks the
 * shared ImageLoader to load the image of the reward three rows further down, so that image is
 * requested before that row is reached.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.view.OnboardingRewardView;
import com.lanvoria.fidmarques.view.OnboardingRewardView_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;

@EBean
public class OnboardingRewardsAdapter extends BaseAdapter{

    @RootContext
    Context context;

    /**
     * Null until setRewards is called; getCount then reports zero rows.
     */
    List<Reward> rewards;

    @ColorRes
    int fm_green, fm_blue, fm_red;

    /**
     * Filled by init from the three colour resources; getView picks an entry by position modulo 3.
     */
    int[] colors;

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    @AfterViews
    void init(){
        colors = new int[]{fm_green, fm_blue, fm_red};
    }

    @Override
    public int getCount() {
        return rewards!=null?rewards.size():0;
    }

    @Override
    public Reward getItem(int i) {
        return rewards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OnboardingRewardView rewardView;
        if(view==null){
            rewardView = OnboardingRewardView_.build(context);
        } else {
            rewardView = (OnboardingRewardView) view;
        }
        // Colours cycle green, blue, red by position: position 4 gives 4 % 3 = 1, so blue.
        rewardView.bind(getItem(i), colors[i%3]);
        // Prefetch offset: binding row 2 of 10 requests row 5's image; with 4 rows only row 0
        // prefetches, because 0 + 3 = 3 < 4 but 1 + 3 = 4 is not.
        int imageLoadIndex = i + 3;
        if(imageLoadIndex < getCount()){
            // The SimpleImageLoadingListener ignores the result; the call is made only for the
            // loading itself.
            ImageLoader.getInstance().loadImage(getItem(imageLoadIndex).getImageUrl(), new SimpleImageLoadingListener());
        }

        return rewardView;
    }
}
