/*
 * Pager adapter that supplies the collector screen's tabs: the collector itself, its rewards and a
 * brands web page, or one completed web page once a reward has been chosen. setCollector decides
 * the tab count and the third title. getItem picks a fragment per position, while instantiateItem
 * and destroyItem keep registeredFragments in step with the live pages. switchToNextFragment
 * removes the first page's fragment and clears the completion flag, after which getItemPosition
 * reports the collector fragment as gone, so the pager asks getItem for a new one without the
 * animation.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.BaseActivity;
import com.lanvoria.fidmarques.listener.VideoWebViewListener;
import com.lanvoria.fidmarques.models.Collector;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CollectorViewPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager mFragmentManager;
    SparseArray<Fragment> registeredFragments = new SparseArray<>();
    Collector collector;
    private boolean completionAnimation;
    /**
     * Per instance; setCollector overwrites the third entry with the collector's own title, and
     * the first two stay fixed.
     */
    CharSequence tabTitles[] = new CharSequence[]{"MON COLLECTOR", "MES CADEAUX", "LES MARQUES"};
    int nbTabs = tabTitles.length;
    private int[] tabImageResId = new int[]{R.drawable.sel_tab_my_card, R.drawable.sel_tab_my_rewards, R.drawable.sel_tab_our_brand};

    @RootContext
    Context context;
    private Fragment mFragmentAtPos0;
    private VideoWebViewListener videoWebViewListener;


    public CollectorViewPagerAdapter(Context context) {
        // The context must be a BaseActivity or the cast throws; the same fragment manager is kept
        // for switchToNextFragment.
        super(((BaseActivity)context).getSupportFragmentManager());
        mFragmentManager = ((BaseActivity)context).getSupportFragmentManager();

    }

    /**
     * Must be called before the pager asks for pages, since getItem and getCount read collector
     * and nbTabs.
     */
    public void setCollector(Collector collector, boolean completionAnimation) {
        this.collector = collector;
        tabTitles[2] = collector.realmGet$thirdTabTitle();
        this.completionAnimation = completionAnimation;
        // Example: a collector whose reward is chosen gives nbTabs 1, so only position 0 exists
        // and getItem returns the completed web page for it; otherwise all 3 tabs show.
        nbTabs = collector.realmGet$hasRewardBeenChosen() ? 1 : 3;
    }

    public void setVideoWebViewListener(final VideoWebViewListener videoWebViewListener){
        this.videoWebViewListener = videoWebViewListener;
    }


    public Fragment getItem(int position) {

        // A chosen reward takes precedence over the position, so the only page is then the
        // completed web page.
        if (collector.realmGet$hasRewardBeenChosen()){
            final CollectorWebFragment collectorWebFragment = new CollectorWebFragment_();
            collectorWebFragment.setVideoWebViewListener(videoWebViewListener);
            collectorWebFragment.setCollector(collector, CollectorWebFragment.MODE_COMPLETED);
            return collectorWebFragment;
        }else if (position == 0) {
            final CollectorFragment collectorFragment = new CollectorFragment_();
            collectorFragment.setCollector(collector);
            collectorFragment.setCompletionAnimation(completionAnimation);
            return collectorFragment;
        } else if (position == 1) {
            final CollectorRewardsFragment collectorRewardsFragment = new CollectorRewardsFragment_();
            collectorRewardsFragment.setCollector(collector);
            return collectorRewardsFragment;
        } else {
            final CollectorWebFragment collectorWebFragment = new CollectorWebFragment_();
            collectorWebFragment.setVideoWebViewListener(videoWebViewListener);
            collectorWebFragment.setCollector(collector, CollectorWebFragment.MODE_BRANDS);
            return collectorWebFragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop the collector fragment and ask for a new one. This
        // happens only once completionAnimation is false, that is after switchToNextFragment;
        // every other page keeps its place.
        return object instanceof CollectorFragment && !completionAnimation ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Fragment instantiateItem = (Fragment) super.instantiateItem(container, position);
        // Records the fragment whether it was just created or found again in the fragment manager,
        // so getRegisteredFragment returns the live instance.
        registeredFragments.put(position, instantiateItem);
        return instantiateItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return nbTabs;
    }

    public View getTabView(int position) {

        // Inflated with no parent so the caller can attach it to a tab; tabImageResId has three
        // entries, so position must be 0, 1 or 2.
        View tabView = LayoutInflater.from(context).inflate(R.layout.subscription_fragment_tab, null);
        TextView tv = (TextView) tabView.findViewById(R.id.tab_name);
        tv.setText(tabTitles[position]);
        ImageView img = (ImageView) tabView.findViewById(R.id.tab_img);
        img.setImageResource(tabImageResId[position]);

        return tabView;
    }

    public Fragment getRegisteredFragment(int position) {
        // Returns null for a position that has not been instantiated yet or has been destroyed.
        return registeredFragments.get(position);
    }


    public int getNbPages() {
        return nbTabs;
    }


    public void switchToNextFragment() {
        // Page 0 must already be instantiated, because its registered fragment is passed straight
        // to remove.
        mFragmentManager
                .beginTransaction()
                .remove(registeredFragments.get(0))
                .commit();
        // Runs the removal now, so the old fragment is already gone when notifyDataSetChanged
        // makes instantiateItem look it up and fall back to getItem.
        mFragmentManager.executePendingTransactions();
        // Cleared before the notify so that the re-created collector fragment gets
        // completionAnimation false.
        completionAnimation = false;
        notifyDataSetChanged();
    }

    public interface FirstPageFragmentListener { void onSwitchToNextFragment(); }
}
