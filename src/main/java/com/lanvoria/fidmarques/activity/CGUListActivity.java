/*
 * Lists the terms of use for the programs whose ids arrive as an extra, loading them from Realm,
 * and opens a program's terms page in a web view when its row is tapped.
 */
package com.lanvoria.fidmarques.activity;

import android.widget.ListView;

import com.annimon.stream.LongStream;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.CGUListAdapter;
import com.lanvoria.fidmarques.models.Program;

import io.realm.Realm;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_cgu_list)
public class CGUListActivity extends BaseActivity {
    @ViewById
    ListView listView;

    @Extra
    long[] addedProgramsIds;

    @Bean
    CGUListAdapter cguListAdapter;

    private Realm realm;

    @AfterViews
    void init() {
        setTitle("CGU");
        listView.setAdapter(cguListAdapter);

        // The Realm instance stays open for the activity's whole life because the results handed
        // to the adapter are tied to it; onDestroy closes it.
        realm = Realm.getDefaultInstance();
        // Realm's in() takes a Long[], so the primitive id array is boxed first.
        cguListAdapter.setPrograms(realm.where(Program.class)
                .in("id", LongStream.of(addedProgramsIds).boxed()
                        .toArray(Long[]::new)).findAll());
    }

    @ItemClick
    void listViewItemClicked(Program program) {
        // The page address is built from the program id alone.
        String url = "http://cdn1.terms-host.example/production/terms/app/programs/" +
                program.getId() + ".html";
        WebViewActivity_
                .intent(this)
                .title("Conditions g\u00e9n\u00e9rales")
                .url(url)
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after closing keeps a later call from closing the same instance twice.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
