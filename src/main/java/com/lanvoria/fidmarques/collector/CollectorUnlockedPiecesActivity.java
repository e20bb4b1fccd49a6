/*
 * Screen that plays the completion animation for each collector handed over through the entity
 * carrier, one after another. init copies the carried objects onto a stack and starts the first
 * animation. Each run pops one collector into a fresh collector fragment, and every
 * animations-completed event either shows the next one or closes the screen once the stack is
 * empty.
 */
package com.lanvoria.fidmarques.collector;

import android.support.v4.app.FragmentTransaction;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.BaseActivity;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.models.events.CollectorAnimationsCompletedEvent;

import java.util.Collection;
import java.util.Stack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.fragment_unlocked_pieces)
public class CollectorUnlockedPiecesActivity extends BaseActivity{

    @Bean
    EntityCarrier entityCarrier;
    Stack<Collector> collectors;

    @AfterViews
    void init(){
        collectors = new Stack<>();
        // Unchecked cast: every carried object must be a Collector. pop takes from the end, so the
        // last carried collector is shown first.
        collectors.addAll((Collection<? extends Collector>) entityCarrier.objects);

        // At least one collector must be carried, because animateCollector pops without checking
        // for an empty stack.
        animateCollector();
    }

    @UiThread(delay = 500)
    void animateCollector(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.lanvoria_kit_slide_in_from_bottom,R.anim.lanvoria_kit_slide_in_from_bottom);

        CollectorFragment collectorFragment = new CollectorFragment_();
        collectorFragment.setCollector(collectors.pop());
        collectorFragment.setCompletionAnimation(true);
        // Replacing the same container each time swaps out the previous collector's fragment for
        // the new one.
        ft.replace(R.id.contentView, collectorFragment, "fragment");
        ft.commit();
    }

    @Subscribe
    public void onCollectorAnimationsCompletedEvent(final CollectorAnimationsCompletedEvent collectorAnimationsCompletedEvent){
        // The next collector is shown only after the current fragment reports its animations are
        // done, so animations never overlap.
        if (collectors.size() > 0){
            animateCollector();
        }else{
            finish();
        }
    }
}
