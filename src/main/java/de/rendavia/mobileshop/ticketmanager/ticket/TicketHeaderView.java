/*
 * Base for ticket header views: it inflates a subclass layout, collects the header areas found in
 * it and fills them with views built from a ticket template's header content. The constructor
 * inflates the layout and records which of the five known area containers it contains. bindTicket
 * then stores the ticket metadata and template, builds a TicketHeaderProvider from them and calls
 * the subclass's populateViews. Subclasses ask getCompilation for the content chosen per area,
 * turn each entry into a view with createView and place it with addChildToHeaderArea. Gyroscope
 * image views are collected so release can release them, and bindTicket must run before any
 * content helper because they all read the bound template and metadata.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.TicketLogs;
import de.rendavia.mobileshop.ticketkauf.mticket.common.UiUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeader;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsCircular;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsLinear;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderCompilation;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContent;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentAnalogClock;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentColor;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountDown;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountUp;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentGradient;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImageAnimated;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImageGyroscope;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentSecurityDots;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentText;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;
import de.rendavia.mobileshop.ticketmanager.view.Releasable;
import de.rendavia.mobileshop.ticketmanager.view.clock.RenteroTicketClock;
import de.rendavia.mobileshop.ticketmanager.view.ticket.AcceleratorView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.AnimationView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.CircularAnimationView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.CountDownView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.CountUpView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.LinearAnimationView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.SecurityDotsView;
import de.rendavia.mticket.response.UiResources;
import de.rentero.mobileshop.ticketmanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class TicketHeaderView extends RelativeLayout implements Releasable
{
	private static final String						logTag			= TicketHeaderView.class.getSimpleName();

	/**
	 * Ids of the five header area containers, shared by every instance; a subclass layout may
	 * contain any subset of them.
	 */
	private static List<Integer>					headerAreaIds	= new ArrayList<Integer>(5);
	static
	{
		headerAreaIds.add(R.id.rentero_ticket_header_background);
		headerAreaIds.add(R.id.rentero_ticket_header_left);
		headerAreaIds.add(R.id.rentero_ticket_header_right);
		headerAreaIds.add(R.id.rentero_ticket_header_top);
		headerAreaIds.add(R.id.rentero_ticket_header_bottom);
	}

	/**
	 * Maps an area id to its container and holds only the areas actually found in the inflated
	 * layout, so lookups for absent areas yield null.
	 */
	private HashMap<Integer, ViewGroup>			areaViews;

	/**
	 * Built in bindTicket and null until then, so getCompilation only works after a bind.
	 */
	private TicketHeaderProvider					compilationBuilder;

	private TicketMeta								ticketMeta;
	private TicketTemplate							ticketTemplate;
	private ViewGroup								headerContainer;
	/**
	 * createView adds gyroscope image views here so release can call their release method.
	 */
	private Set<Releasable>							releasableViews	= new HashSet<Releasable>();

	public TicketHeaderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		areaViews = new HashMap<Integer, ViewGroup>(5);
		// Areas are collected in the constructor because subclasses look them up as soon as
		// bindTicket calls populateViews.
		inflateHeader();
	}

	private void inflateHeader()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, inflate adds the layout's views to this view and returns
		// this view itself, so the area lookups below search this header's own tree.
		// getLayoutResId is a subclass method called during the base constructor, so it must not
		// rely on subclass fields.
		headerContainer = (ViewGroup) inflater.inflate(getLayoutResId(), this, true);
		for (int areaId : headerAreaIds)
		{
			ViewGroup container = (ViewGroup) headerContainer.findViewById(areaId);
			// Areas missing from the layout are skipped rather than stored as null.
			if (container != null)
			{
				areaViews.put(areaId, container);
			}
		}
	}

	public void bindTicket(TicketMeta ticketMeta, TicketTemplate ticketTemplate)
	{
		this.ticketMeta = ticketMeta;
		this.ticketTemplate = ticketTemplate;
		// The provider is rebuilt on every bind, so getCompilation works from the newly bound
		// pair. The fields are assigned first because populateViews and createView read them.
		this.compilationBuilder = new TicketHeaderProvider(this.getContext(), this.ticketMeta, this.ticketTemplate);
		populateViews();
	}

	abstract void populateViews();

	abstract int getLayoutResId();

	protected TicketHeaderCompilation getCompilation()
	{
		return this.compilationBuilder.getHeaderCompilation();
	}

	protected TicketHeader getTicketHeader()
	{
		return this.ticketTemplate.getContent().getHeader();
	}

	protected ViewGroup getHeaderArea(int areaId)
	{
		return areaViews.get(areaId);
	}

	protected void addChildToHeaderArea(int areaId, View childView)
	{
		ViewGroup group = getHeaderArea(areaId);
		if (group != null)
		{
			// Existing children are removed first, so binding again replaces an area's content
			// instead of stacking views; a null child therefore leaves the area empty.
			group.removeAllViews();
			if (childView != null)
			{
				group.addView(childView);
			}
			else
			{
				// getResourceName turns the numeric id into its resource name for a readable log
				// line.
				String sResource = getResources().getResourceName(areaId);
				LogCat.i(logTag, "addChildToHeaderArea: child of area " + sResource + " is null");
			}
		}
		else
		{
			LogCat.e(logTag, "addChildToHeaderArea: area with id " + areaId + " not found!");
		}
	}

	/**
	 * Maps one header content entry to a view by its runtime type. It returns null when the
	 * content is null, of no handled type, or when building the view throws. Failures are logged
	 * locally and also sent as a display-failure log for the ticket, so one broken area does not
	 * stop the others from being filled.
	 */
	public View createView(TicketHeaderContent content)
	{
		try
		{
			View view = null;
			// Countdown and count-up content is passed to applyTextStyle, so both are text content
			// subtypes and must be tested before the plain text branch, which would otherwise
			// capture them.
			if (content instanceof TicketHeaderContentCountDown)
			{
				TicketHeaderContentCountDown contentCountDown = (TicketHeaderContentCountDown) content;
				// The countdown receives the time at which the warning period begins, worked out
				// from the bound metadata and the header's warn time.
				long warnBeginInMillis = ticketMeta.getNextPeriodBegin(getContext(), ticketTemplate.getContent().getHeader().getWarnTime(), true);
				CountDownView countDownView = new CountDownView(getContext(), contentCountDown, warnBeginInMillis);
				applyTextStyle(countDownView, contentCountDown);
				view = countDownView;
			}
			else if (content instanceof TicketHeaderContentCountUp)
			{
				TicketHeaderContentCountUp contentCountUp = (TicketHeaderContentCountUp) content;
				CountUpView countUpView = new CountUpView(getContext(), contentCountUp, ticketTemplate, ticketMeta);
				applyTextStyle(countUpView, contentCountUp);
				countUpView.centerText();
				view = countUpView;
			}
			else if (content instanceof TicketHeaderContentText)
			{
				TicketHeaderContentText text = (TicketHeaderContentText) content;
				TextView textview = new TextView(getContext());
				textview.setText(text.getText());
				applyTextStyle(textview, text);
				view = textview;
			}

			else if (content instanceof TicketHeaderContentColor)
			{
				TicketHeaderContentColor contentColor = (TicketHeaderContentColor) content;
				view = new View(getContext());
				view.setBackgroundColor(UiUtils.parseColor(contentColor.getColor()));
			}

			else if (content instanceof TicketHeaderContentGradient)
			{
				TicketHeaderContentGradient contentGradient = (TicketHeaderContentGradient) content;
				view = createGradientView(contentGradient);
			}

			else if (content instanceof TicketHeaderContentAnalogClock)
			{
				TicketHeaderContentAnalogClock clockContent = (TicketHeaderContentAnalogClock) content;
				view = new RenteroTicketClock(getContext(), UiUtils.parseColor(clockContent.getColor()));
			}

			else if (content instanceof TicketHeaderContentImage)
			{
				// Animated and gyroscope images are image subtypes, so they are checked inside
				// this branch before the plain image fallback.
				if (content instanceof TicketHeaderContentImageAnimated)
				{
					TicketHeaderContentImageAnimated contentAnimated = (TicketHeaderContentImageAnimated) content;
					AnimationView frameView = createAnimationView(contentAnimated);
					view = frameView;
				}

				else if (content instanceof TicketHeaderContentImageGyroscope)
				{
					TicketHeaderContentImageGyroscope contentGyro = (TicketHeaderContentImageGyroscope) content;
					Drawable drawable = getDrawable(contentGyro);

					AcceleratorView gyroView = new AcceleratorView(getContext(), drawable);
					// Registered so that release reaches it when the header is released.
					releasableViews.add(gyroView);
					view = gyroView;
				}

				else
				{
					view = createImageView((TicketHeaderContentImage) content);
				}
			}

			else if (content instanceof TicketHeaderContentSecurityDots)
			{
				view = createSecurityDotsView((TicketHeaderContentSecurityDots) content);
			}

			return view;
		}
		catch (Exception e)
		{
			// The message names the content type, the ticket id, and the exception's class and
			// message.
			StringBuilder sb = new StringBuilder();
			sb.append("Creation of view \"");
			sb.append(content.getType());
			sb.append("\" for Ticket ");
			sb.append(ticketMeta.getTicketId());
			sb.append(" failed. ");
			sb.append(e.getClass().getSimpleName());
			sb.append(": ");
			sb.append(e.getMessage());
			String sError = sb.toString();
			LogCat.e(logTag, "createView: " + sError);
			LogMessage logMessage = TicketLogs.createDisplayFailureLog(ticketMeta.getTicketId(), sError);
			TicketLogs.sendLog(getContext(), logMessage);
		}
		return null;
	}

	/**
	 * Copies colour, size, style and alignment from the text content onto the view, and forces a
	 * single line that is cut with an ellipsis at the end. The size goes through
	 * setTextSize(float), which reads it as scaled pixels.
	 */
	private void applyTextStyle(TextView textView, TicketHeaderContentText text)
	{
		textView.setTextColor(UiUtils.parseColor(text.getColor()));
		textView.setTextSize(text.getSize());
		if (text.isBold())
		{
			textView.setTypeface(null, Typeface.BOLD);
		}
		if (text.isItalic())
		{
			textView.setTypeface(null, Typeface.ITALIC);
		}
		// When both flags are set, this call overrides the two before it, so the final typeface is
		// bold italic.
		if (text.isBold() && text.isItalic())
		{
			textView.setTypeface(null, Typeface.BOLD_ITALIC);
		}
		// Alignment is matched ignoring case; any value other than center or right, for example
		// "justify", falls back to left.
		if (text.getAlignment().equalsIgnoreCase("center"))
		{
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		else if (text.getAlignment().equalsIgnoreCase("right"))
		{
			textView.setGravity(Gravity.RIGHT);
		}
		else
		{
			textView.setGravity(Gravity.LEFT);
		}
		textView.setSingleLine(true);
		textView.setLines(1);
		textView.setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * Builds a plain view whose background is a gradient; the direction "horizontal", in any case,
	 * runs left to right, and anything else runs top to bottom.
	 */
	private View createGradientView(TicketHeaderContentGradient gradient)
	{
		View view = new View(getContext());
		Orientation orientation = Orientation.TOP_BOTTOM;
		if (gradient.getDirection().equalsIgnoreCase("horizontal"))
		{
			orientation = Orientation.LEFT_RIGHT;
		}
		int colorCount = gradient.getColors().size();
		// a gradient takes one to three colors
		if (colorCount < 1 || colorCount > 3)
		{
			// An out-of-range count is only logged, and the view is returned without a background.
			LogCat.e(logTag, "Error in createGradientView: " + colorCount + " colors found.");
		}
		else
		{
			// Colours keep their list order, so with two colours and a horizontal direction the
			// first sits at the left edge and the second at the right.
			int[] colors = new int[colorCount];
			for (int i = 0; i < gradient.getColors().size(); i++)
			{
				int color = UiUtils.parseColor(gradient.getColors().get(i));
				colors[i] = color;
			}
			GradientDrawable drawable = new GradientDrawable(orientation, colors);
			view.setBackgroundDrawable(drawable);
		}

		return view;
	}

	/**
	 * The image is scaled uniformly to fill the view, and whatever overflows is cropped around the
	 * centre.
	 */
	public ImageView createImageView(TicketHeaderContentImage imageContent)
	{
		ImageView imageView = new ImageView(getContext());
		Drawable drawable = getDrawable(imageContent);
		imageView.setImageDrawable(drawable);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		return imageView;
	}

	/**
	 * Linear animation params get a linear view. Any other params are cast to the circular type,
	 * so params of neither type make the cast throw, which createView catches and logs.
	 */
	public AnimationView createAnimationView(TicketHeaderContentImageAnimated imageAnimatedContent)
	{
		AnimationView animationView;
		Drawable drawable = getDrawable(imageAnimatedContent);

		if (imageAnimatedContent.getAnimation() instanceof TicketHeaderAnimationParamsLinear)
		{
			animationView = new LinearAnimationView(getContext());
			((LinearAnimationView) animationView).setupLinear((TicketHeaderAnimationParamsLinear) imageAnimatedContent.getAnimation(), drawable);
		}
		else
		{
			animationView = new CircularAnimationView(getContext());
			((CircularAnimationView) animationView).setupCircular((TicketHeaderAnimationParamsCircular) imageAnimatedContent.getAnimation(), drawable);
		}

		return animationView;
	}

	/**
	 * Looks up the content's key in the template's image map, whose values are Base64-encoded
	 * images. A missing key is logged, reported as a display failure and replaced by the bundled
	 * fallback_pixel drawable, so the area still gets a drawable.
	 */
	private Drawable getDrawable(TicketHeaderContentImage imageContent)
	{
		String key = imageContent.getKey();
		Drawable drawable;
		if (ticketTemplate.getContent().getImages().containsKey(key))
		{
			String encodedImage = ticketTemplate.getContent().getImages().get(key);
			drawable = UiResources.decodeBase64Drawable(getContext(), encodedImage);
		}
		else
		{
			String sError = "The image \"" + key
					+ "\" could not be found. Probably the TicketTemplate is configured wrong. Using \"fallback_pixel\" image.";
			LogCat.e(logTag, "getDrawable(String): " + sError);
			LogMessage logMessage = TicketLogs.createDisplayFailureLog(ticketMeta.getTicketId(), sError);
			TicketLogs.sendLog(getContext(), logMessage);
			drawable = getResources().getDrawable(R.drawable.fallback_pixel);
		}
		return drawable;
	}

	public SecurityDotsView createSecurityDotsView(TicketHeaderContentSecurityDots securityContent)
	{
		return new SecurityDotsView(getContext(), securityContent, ticketTemplate.getContent().getHeader().getHeight());
	}

	/**
	 * Releases every registered view and skips null entries; the set is not cleared, so the views
	 * stay registered after release.
	 */
	@Override
	public void release()
	{
		if (releasableViews != null)
		{
			Iterator<Releasable> iterator = releasableViews.iterator();
			while (iterator.hasNext())
			{
				Releasable releasable = iterator.next();
				if (releasable != null)
				{
					releasable.release();
				}
			}
		}
	}
}
