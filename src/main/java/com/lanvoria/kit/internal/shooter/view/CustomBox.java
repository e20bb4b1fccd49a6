/*
 * A RelativeLayout that inflates its own fixed layout from every constructor and keeps references
 * to the title and description text views found in it.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.kit.R;

public class CustomBox extends RelativeLayout {
    private TextView description;
    private TextView title;

    public CustomBox(Context context) {
        super(context);
        init();
    }

    public CustomBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Replaces only the stored reference. The inflated title view stays in the layout, and the new
     * view is not added to it.
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    public void setDescription(TextView description) {
        this.description = description;
    }

    private void init() {

        // Passing this as root attaches the inflated children to the box, which is why
        // findViewById on the next lines finds them. An id missing from the layout leaves the
        // field null.
        inflate(getContext(), R.layout.pek_custom_box, this);

        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.infoMessageTextView);
    }
}
