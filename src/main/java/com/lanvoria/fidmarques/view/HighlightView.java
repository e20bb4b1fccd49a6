/*
 * Serves as the base for highlight cards: subclasses implement bind, and the shared code formats
 * text, picks icons and plays a completion animation. Annotated views and colors are filled in
 * before baseInit runs, which tints the tick icon in the main color. setTextWithStyleReplacement
 * turns bracket markers into styled spans through getSpanForStyle.
 * setTextViewTextWithIconReplacement swaps one bracketed name for an inline image found by
 * getDrawable. animateCompletion scales the tick in, fades vMain out and later reports back
 * through a listener.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.utils.CenteredImageSpan;
import com.lanvoria.kit.internal.utils.PLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup
public abstract class HighlightView extends RelativeLayout
{
	public HighlightView(Context context)
	{
		super(context);
	}

	public HighlightView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HighlightView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public enum HostType
	{
		HOME, INBOX
	}

	public abstract void bind(Highlight highlight);

	@ViewById
	CardView highlightCardView;

	@ViewById
	ImageView vTick;

	@ViewById
	View vMain;

	@ColorRes(R.color.mainColor)
	int mainColor;

	@ColorRes
	int primaryColor;

	@ColorRes
	int secondaryColor;

	HostType hostType;

	public void setHostType(HostType hostType)
	{
		this.hostType = hostType;
	}

	@AfterViews
	void baseInit()
	{
		vTick.getDrawable().setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Each [text|style|style] marker becomes its text with one span per style. For "Win [50
	 * pts|bold|primary]", group 1 is "50 pts" and group 2 is "bold|primary", so a bold span and a
	 * primary color span are set over the marker before the marker is replaced by "50 pts". The
	 * lazy groups stop at the first '|' and the first ']'.
	 */
	protected void setTextWithStyleReplacement(TextView tv, CharSequence cs)
	{
		Pattern r = Pattern.compile("\\[(.*?)\\|(.*?)\\]");

		Matcher m = r.matcher(cs);

		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(cs);

		int i = 0;

		while (m.find())
		{
			i++;

			int start = m.start();
			int end = m.end();
			String replacementValue = m.group(1);
			String[] styles = m.group(2).split("\\|");

			for (int j = 0; j < styles.length; j++)
				sb.setSpan(getSpanForStyle(styles[j]), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			sb.replace(m.start(), m.end(), replacementValue);
			// Offsets shift after each replacement, so the matcher is rebuilt on the edited text
			// and searches again from its start.
			m = r.matcher(sb);
		}

		tv.setText(sb, TextView.BufferType.SPANNABLE);

		// When no marker was found, the original sequence is set as plain text.
		if (i == 0)
			tv.setText(cs);
	}

	private Object getSpanForStyle(String style)
	{
		PLog.d("HIGHLIGHT", "style: " + style);

		switch (style.toLowerCase())
		{
			case "bold":
				return new StyleSpan(Typeface.BOLD);
			case "italic":
				return new StyleSpan(Typeface.ITALIC);
			case "bold_italic":
				return new StyleSpan(Typeface.BOLD_ITALIC);
			case "primary":
				return new ForegroundColorSpan(primaryColor);
			case "secondary":
				return new ForegroundColorSpan(secondaryColor);
			default:
				// Any other name goes to Color.parseColor, so "#FF8800" gives a color span, while
				// a string it cannot parse throws IllegalArgumentException.
				return new ForegroundColorSpan(Color.parseColor(style));
		}
	}

	/**
	 * The greedy pattern runs from the first '[' to the last ']', so only one bracketed part per
	 * text is handled. If getDrawable knows the name, an image span covers that part and the view
	 * is made at least as tall as the icon; otherwise the bracketed part is removed.
	 */
	protected void setTextViewTextWithIconReplacement(TextView tv, CharSequence cs)
	{
		Pattern pattern = Pattern.compile("\\[(.*)\\]");
		Matcher matcher = pattern.matcher(cs);

		if (matcher.find())
		{
			int start = matcher.start();
			int end = matcher.end();

			SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(cs);

			String value = matcher.group(1);

			Drawable d = getDrawable(tv, value);

			if (d != null)
			{
				sb.setSpan(new CenteredImageSpan(d), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				tv.setText(sb, TextView.BufferType.SPANNABLE);
				if (tv.getLayoutParams().height < d.getIntrinsicHeight())
					tv.getLayoutParams().height = d.getIntrinsicHeight();
			}
			else
				tv.setText(matcher.replaceAll(""));
		}
		else
			tv.setText(cs);
	}

	/**
	 * Returns the icon untinted, since no text view is passed.
	 */
	public Drawable getDrawable(String name)
	{
		return getDrawable(null, name);
	}

	/**
	 * Names not listed below give null, which the icon replacement treats as no icon.
	 */
	private Drawable getDrawable(TextView tv, String name)
	{
		Drawable d = null;

		switch (name)
		{
			case "heart":
				d = getResources().getDrawable(R.drawable.ic_heart_20);
				// tinted to the text color only when a text view is given
				if (tv != null)
					d.setColorFilter(tv.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);

				break;
			case "cart":
				d = getResources().getDrawable(R.drawable.whatnow_earn_points);
				break;
			case "add_programs":
				d = getResources().getDrawable(R.drawable.whatnow_add_programs);
				break;
			case "time":
				d = getResources().getDrawable(R.drawable.time);
				break;
			case "btn_shoot":
				d = getResources().getDrawable(R.drawable.ic_shoot_small);
				break;
			case "btn_messages":
				d = getResources().getDrawable(R.drawable.ic_action_messages_small);
				break;
			case "welcoming":
				d = getResources().getDrawable(R.drawable.whatnow_101);
				break;
			case "gift":
				d = getResources().getDrawable(R.drawable.gift);
				break;
			case "lottery":
				d = getResources().getDrawable(R.drawable.red_lottery_with_borders);
				break;
			case "onboarding_card":
				d = getResources().getDrawable(R.drawable.onboarding_card);
				break;
			case "discover_card":
				d = getResources().getDrawable(R.drawable.discover_card);
				break;
		}

		// Bounds are set to the intrinsic size; a drawable keeps zero-size bounds otherwise and
		// would not show in a span.
		if (d != null)
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

		return d;
	}

	public void setCardBackgroundColor(int color)
	{
		highlightCardView.setCardBackgroundColor(color);
	}

	/**
	 * Scales to a size by size square without filtering; the cast requires a BitmapDrawable.
	 */
	private Drawable resize(Drawable image, int size)
	{
		Bitmap d = ((BitmapDrawable) image).getBitmap();
		Bitmap bitmapOrig = Bitmap.createScaledBitmap(d, size, size, false);
		return new BitmapDrawable(getResources(), bitmapOrig);
	}

	public interface HighlightAnimationListener
	{
		void done();
	}

	/**
	 * The spring scales the tick toward 1 while vMain fades out over 300 ms. 2000 ms later the
	 * listener is told and the tick shrinks back to zero over 300 ms.
	 */
	public void animateCompletion(final HighlightAnimationListener listener)
	{
		// Create a system to run the physics loop for a set of springs.
		SpringSystem springSystem = SpringSystem.create();

		// Add a spring to the system.
		Spring spring = springSystem.createSpring();

		// Rebound tension of 500 and friction of 20 set how quickly and how bouncily the tick
		// settles.
		SpringConfig config = new SpringConfig(500, 20.0);
		spring.setSpringConfig(config);
		spring.setVelocity(0);

		// Add a listener to observe the motion of the spring.
		spring.addListener(new SimpleSpringListener()
		{

			@Override
			public void onSpringUpdate(Spring s)
			{
				float value = (float) s.getCurrentValue();

				vTick.setScaleX(value);
				vTick.setScaleY(value);
			}
		});

		spring.setEndValue(1);
		vMain.animate().alpha(0).setDuration(300);

		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				listener.done();

				vTick.animate().scaleX(0).scaleY(0).setDuration(300);
			}
		}, 2000);
	}
}
