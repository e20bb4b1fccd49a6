/*
 * Builds a ProgramsListAdapter for a given Context and fills its stats, programsManager,
 * assistanceManager and context fields from that Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

import com.lanvoria.fidmarques.network.AssistanceManager_;
import com.lanvoria.fidmarques.network.ProgramsManager_;
import com.lanvoria.fidmarques.network.Stats_;

public final class ProgramsListAdapter_
    extends ProgramsListAdapter
{

    private Context rootContext;

    private ProgramsListAdapter_(Context context) {
        rootContext = context;
        init_();
    }

    /**
     * Each call constructs a new instance, so callers that need one shared adapter must keep the
     * result themselves.
     */
    public static ProgramsListAdapter_ getInstance_(Context context) {
        return new ProgramsListAdapter_(context);
    }

    /**
     * Replaces the stored Context and reruns init_, so the three collaborators are fetched again
     * for the new Context.
     */
    public void rebind(Context context) {
        rootContext = context;
        init_();
    }

    private void init_() {
        stats = Stats_.getInstance_(rootContext);
        programsManager = ProgramsManager_.getInstance_(rootContext);
        assistanceManager = AssistanceManager_.getInstance_(rootContext);
        context = rootContext;
    }

}
