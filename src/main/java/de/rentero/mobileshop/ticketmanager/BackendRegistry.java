/*
 * Exposes a static Backend array holding a single BackendCynenix, created once when the class
 * loads.
 */
package de.rentero.mobileshop.ticketmanager;

import com.github.sydetia.androrm.seo.ridb.views.BackendCynenix;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.Backend;

public final class BackendRegistry
{
	public static final Backend[] backends = new Backend[]{new BackendCynenix()};
}
