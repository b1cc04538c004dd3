/*
 * Ticket display that pages through a ticket's views with a ViewPager and a circle page indicator.
 * The first showTicket call creates a TicketPagerAdapter with the ticket data and click listener,
 * attaches it and, when the active backend is available, registers it with the beacon scanner.
 * Later calls only tell the existing adapter that its data changed, so newly passed ticket
 * arguments do not reach it. When detached from its window, the pager drops the adapter and
 * unregisters it from the scanner. setOnPageClickListener must be called before the first
 * showTicket, because the listener is handed over only when the adapter is created.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.UiUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentColor;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentGradient;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;
import de.rendavia.mobileshop.ticketmanager.view.pageindicator.RenteroCirclePageIndicator;
import de.rendavia.mticket.response.BeaconScanner;
import de.rentero.mobileshop.ticketmanager.R;

import java.io.ByteArrayInputStream;

public class TicketPager extends RelativeLayout
{
	private static final String				logTag	= TicketPager.class.getSimpleName();

	private ViewPager						viewPager;

	private RenteroCirclePageIndicator		pageIndicator;

	private TicketHeaderProvider			headerBuilder;

	private TicketPagerAdapter				pagerAdapter;

	private BeaconScanner					responseObserver;

	private OnClickListener					pageClickListener;

	@Override
	protected void onDetachedFromWindow()
	{
		if (viewPager != null)
		{
			viewPager.setAdapter(null);
		}
		if (responseObserver != null)
		{
			responseObserver.removeListener(getContext(), pagerAdapter);
		}
		super.onDetachedFromWindow();
	}

	public TicketPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	private void initViews()
	{
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.rentero_ticket_pager, this, true);
		viewPager = (ViewPager) findViewById(R.id.rentero_ticket_view_pager);
		pageIndicator = (RenteroCirclePageIndicator) findViewById(R.id.rentero_ticket_page_indicator);

		// The scanner reference stays null when the backend is unavailable, and each later use
		// checks for that.
		if (BackendRegistry.getActiveBackend().isAvailable())
		{
			responseObserver = BeaconScanner.getInstance();
		}
	}

	public void showTicket(Activity activity, TicketMeta ticketMeta, TicketTemplate ticketTemplate, String ticketHtmlPath)
	{
		viewPager.setBackgroundDrawable(createBackground(ticketTemplate));

		if (pagerAdapter == null)
		{
			pagerAdapter = new TicketPagerAdapter(activity, ticketMeta, ticketTemplate, ticketHtmlPath);
			pagerAdapter.setClickListener(pageClickListener);
			viewPager.setAdapter(pagerAdapter);
			if (responseObserver != null)
			{
				responseObserver.addListener(activity, pagerAdapter);
			}
		}
		else
		{
			pagerAdapter.notifyDataSetChanged();
		}

		// The indicator is wired up and coloured only when there is more than one page; otherwise
		// it is hidden, and later calls do not make it visible again.
		boolean isPotentialTicket = viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1;
		if (isPotentialTicket)
		{
			pageIndicator.setViewPager(viewPager);
			pageIndicator.setFillColor(getBackgroundColor(ticketMeta, ticketTemplate));
		}
		else
		{
			pageIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts from the bundled fallback_pixel drawable and, if the template has a background image,
	 * replaces it with the Base64-decoded bitmap. A decoding exception is logged with its stack
	 * trace, and the fallback is kept.
	 */
	public Drawable createBackground(TicketTemplate ticketTemplate)
	{
		// Default-Hintergrundbild
		BitmapDrawable drawableBackground = (BitmapDrawable) getResources().getDrawable(R.drawable.fallback_pixel);

		if (ticketTemplate.getContent().getBackgroundImage() != null)
		{
			try
			{
				byte[] imageData = Base64.decode(ticketTemplate.getContent().getBackgroundImage(), Base64.DEFAULT);
				ByteArrayInputStream imageStream = new ByteArrayInputStream(imageData);
				Bitmap backgroundBitmap = BitmapFactory.decodeStream(imageStream);
				drawableBackground = new BitmapDrawable(getResources(), backgroundBitmap);
				imageStream.close();
			}
			catch (Exception e)
			{
				LogCat.stackTrace(logTag, e.getMessage(), e);
			}
		}
		return drawableBackground;
	}

	/**
	 * Picks the page indicator's fill colour from the header background: solid colour content
	 * gives that colour, a gradient gives its first colour, and any other content leaves black.
	 * The header provider is built on the first call and reused afterwards, so later calls with
	 * other ticket arguments still read the first compilation.
	 */
	public int getBackgroundColor(TicketMeta ticketMeta, TicketTemplate ticketTemplate)
	{
		if (headerBuilder == null)
		{
			headerBuilder = new TicketHeaderProvider(getContext(), ticketMeta, ticketTemplate);
		}

		int pageIndicatorColor = Color.BLACK;
		if (headerBuilder.getHeaderCompilation().getBackground() instanceof TicketHeaderContentColor)
		{
			TicketHeaderContentColor content = (TicketHeaderContentColor) headerBuilder.getHeaderCompilation().getBackground();
			String color = (content).getColor();
			pageIndicatorColor = UiUtils.parseColor(color);
		}
		if (headerBuilder.getHeaderCompilation().getBackground() instanceof TicketHeaderContentGradient)
		{
			TicketHeaderContentGradient content = (TicketHeaderContentGradient) headerBuilder.getHeaderCompilation().getBackground();
			String color = (content).getColors().get(0);
			pageIndicatorColor = UiUtils.parseColor(color);
		}
		return pageIndicatorColor;
	}

	public void setOnPageClickListener(OnClickListener onClickListener)
	{
		this.pageClickListener = onClickListener;
	}
}
