/*
 * Footer with one text line offering to send to a contact, which also keeps the last contact value
 * it was given.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_sponsor_footer)
public class SponsorFooterView extends RelativeLayout {
    @ViewById
    TextView tvFooterEmail;

    /**
     * Holds the value from the latest updateContactData call; it is null until that method is
     * first called.
     */
    String contactData;

    public SponsorFooterView(Context context) {
        super(context);
    }

    public SponsorFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getContactData() {
        return contactData;
    }

    /**
     * The flag picks the preposition: data X with masculine true shows "Envoyer au X", and with
     * false shows "Envoyer à X".
     */
    public void updateContactData(String data, boolean masculine) {
        contactData = data;
        tvFooterEmail.setText("Envoyer " + (masculine ? "au " : "\u00e0 ") + data);
    }

}
