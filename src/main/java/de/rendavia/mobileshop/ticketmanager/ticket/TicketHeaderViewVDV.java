/*
 * Header variant for the rentero_ticket_header_vdv layout: a row with left and right content over
 * a shared background, plus an optional bottom row; the compilation's top content is not used.
 * Each area is sized from the header height in dp, and the background grows to two rows when
 * bottom content exists. Unlike the Eos variant, a null background, left or right view leaves that
 * area as it was instead of clearing it.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.rendavia.mobileshop.ticketkauf.mticket.common.UiUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeader;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderCompilation;
import de.rentero.mobileshop.ticketmanager.R;

public class TicketHeaderViewVDV extends TicketHeaderView
{

	public TicketHeaderViewVDV(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	int getLayoutResId()
	{
		return R.layout.rentero_ticket_header_vdv;
	}

	@Override
	void populateViews()
	{
		TicketHeader ticketHeader = getTicketHeader();
		int height = ticketHeader.getHeight();

		TicketHeaderCompilation compilation = getCompilation();
		View backgroundView = createView(compilation.getBackground());
		View leftView = createView(compilation.getLeft());
		View rightView = createView(compilation.getRight());
		View bottomView = createView(compilation.getBottom());

		if (backgroundView != null)
		{
			addChildToHeaderArea(R.id.rentero_ticket_header_background, backgroundView);
		}

		if (leftView != null)
		{
			// Left and right content keep their natural size, centred vertically and pushed to
			// their own side of the area.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			leftView.setLayoutParams(lp);
			addChildToHeaderArea(R.id.rentero_ticket_header_left, leftView);
		}

		if (rightView != null)
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			rightView.setLayoutParams(lp);
			addChildToHeaderArea(R.id.rentero_ticket_header_right, rightView);
		}

		// This layout must contain the bottom area, since it is used below without a null check;
		// its visibility follows whether there is bottom content.
		ViewGroup bottomArea = getHeaderArea(R.id.rentero_ticket_header_bottom);

		if (bottomView == null)
		{
			bottomArea.setVisibility(View.GONE);
		}

		if (bottomView != null)
		{
			if (bottomView instanceof ViewGroup)
			{
				// A bottom view that is itself a view group also gets its own height set to the
				// header height.
				setGroupHeight((ViewGroup) bottomView, height);
			}

			addChildToHeaderArea(R.id.rentero_ticket_header_bottom, bottomView);
			bottomArea.setVisibility(View.VISIBLE);

		}

		setAreaHeight(R.id.rentero_ticket_header_left, height);
		setAreaHeight(R.id.rentero_ticket_header_right, height);
		setAreaHeight(R.id.rentero_ticket_header_bottom, height);

		// with a bottom row the background spans both rows
		if (bottomView == null)
		{
			setAreaHeight(R.id.rentero_ticket_header_background, height);
		}
		else
		{
			// Example: a header height of 40 gives left, right and bottom areas of 40 dp each, and
			// a background of 80 dp that covers both rows.
			setAreaHeight(R.id.rentero_ticket_header_background, height * 2);
		}
	}

	private void setAreaHeight(int areaId, int heightDp)
	{
		ViewGroup area = getHeaderArea(areaId);
		setGroupHeight(area, heightDp);
	}

	/**
	 * Converts dp to pixels, writes the result into the group's existing layout params, then
	 * requests a layout so the new height takes effect. A null group, such as an area missing from
	 * the layout, is ignored.
	 */
	private void setGroupHeight(ViewGroup viewGroup, int heightDp)
	{
		int height = UiUtils.dpToPx(heightDp, getContext());
		if (viewGroup != null)
		{
			ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
			lp.height = height;
			viewGroup.requestLayout();
		}
	}
}
