/*
 * Highlight card that shows a waiting-receipt summary and opens the waiting receipts screen when
 * its button is tapped. The button, tvContent and tvTitle fields are assigned by the inflating
 * subclass, so bind can only run after the layout has been inflated.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.WaitingReceiptsActivity_;
import com.lanvoria.fidmarques.models.Highlight;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_highlight_waiting_receipts)
public class WaitingReceiptsHighlightView extends HighlightView {

   @ViewById
   Button button;
   @ViewById
   TextView tvContent;
   @ViewById
   TextView tvTitle;

   Context context;

   public WaitingReceiptsHighlightView(Context context) {
      super(context);
      this.context = context;
   }

   public WaitingReceiptsHighlightView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public WaitingReceiptsHighlightView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Each call overwrites the texts and replaces the button's previous click listener, so a reused
    * card shows only the latest highlight.
    */
   @Override
   public void bind(final Highlight highlight) {
      tvTitle.setText(highlight.getWaitingReceiptHighlightObjective(getContext()));
      tvContent.setText(highlight.getData().getContextText());
      button.setText(highlight.getButtonText());
      button.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            WaitingReceiptsActivity_.intent(getContext()).startForResult(31);
         }
      });
   }
}
