/*
 * Header variant that uses the rentero_ticket_header layout and fills its five areas from the
 * bound compilation, in the order background, left, top, bottom and right. Each created view is
 * stretched to fill its area, and an area whose content yields no view is emptied by
 * addChildToHeaderArea.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderCompilation;
import de.rentero.mobileshop.ticketmanager.R;

public class TicketHeaderViewEos extends TicketHeaderView
{

	public TicketHeaderViewEos(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	int getLayoutResId()
	{
		return R.layout.rentero_ticket_header;
	}

	@Override
	void populateViews()
	{
		TicketHeaderCompilation compilation = getCompilation();

		View backgroundView = createView(compilation.getBackground());
		matchParent(backgroundView);
		addChildToHeaderArea(R.id.rentero_ticket_header_background, backgroundView);

		View leftView = createView(compilation.getLeft());
		matchParent(leftView);
		addChildToHeaderArea(R.id.rentero_ticket_header_left, leftView);

		View topView = createView(compilation.getTop());
		matchParent(topView);
		addChildToHeaderArea(R.id.rentero_ticket_header_top, topView);

		View bottomView = createView(compilation.getBottom());
		matchParent(bottomView);
		addChildToHeaderArea(R.id.rentero_ticket_header_bottom, bottomView);

		View rightView = createView(compilation.getRight());
		matchParent(rightView);
		addChildToHeaderArea(R.id.rentero_ticket_header_right, rightView);
	}

	/**
	 * Null views are skipped here and left to addChildToHeaderArea; LayoutParams resolves to the
	 * RelativeLayout params inherited through the base class.
	 */
	private void matchParent(View view)
	{
		if (view != null)
		{
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			view.setLayoutParams(lp);
		}
	}
}
