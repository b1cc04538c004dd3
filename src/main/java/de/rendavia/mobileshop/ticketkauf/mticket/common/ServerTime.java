package de.rendavia.mobileshop.ticketkauf.mticket.common;

import android.content.Context;

import de.rendavia.android.libesp.MobileShopPrefKey;
import de.rendavia.android.libesp.PreferenceUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mticket.response.TicketDao;
import de.rendavia.mticket.response.TicketDatabaseHelper;

import java.util.Calendar;

public class ServerTime
{
	/**
	 * Null means the stored offset has not been read yet; after the first read or a set, the
	 * preference is not consulted again.
	 */
	private static Long cachedTimeOffset = null;

	/**
	 * Retrieve a calendar object to get the current date / time on the server.
	 * @param context Active application context
	 * @return Calendar object containing the current date / time on the server
	 */
	public static Calendar getServerCalendar(Context context)
	{
		Calendar cal = Calendar.getInstance();

		long curTime = getServerTime(context);
		cal.setTimeInMillis(curTime);

		return cal;
	}

	/**
	 * Get the offset between the client time and server time in milliseconds.
	 * @param context  Active application context
	 * @return Offset in milliseconds.
	 */
	public static long getTimeOffset(Context context)
	{
		// The preference defaults to 0, so without a stored offset server time equals local time.
		if (cachedTimeOffset == null)
			cachedTimeOffset = PreferenceUtils.getLong(context, MobileShopPrefKey.SERVER_TIME_OFFSET, 0L);

		return cachedTimeOffset;
	}

	/**
	 * Get the server time (which may or may not be different from the local time) as a timestamp.
	 * @param context  Active application context
	 * @return Local time plus the stored offset, in milliseconds
	 */
	public static long getServerTime(Context context)
	{
		long timeOffset = getTimeOffset(context);
		// The offset is added to the current local clock on each call, so results keep advancing
		// with the device clock.
		return System.currentTimeMillis() + timeOffset;
	}

	/**
	 * Overwrite the client time offset
	 * @param context  Active application context
	 * @param timeOffset new time offset in milliseconds
	 */
	public static void setTimeOffset(Context context, long timeOffset)
	{
		// The cache is updated together with the preference so that later reads need no preference
		// access.
		cachedTimeOffset = timeOffset;
		PreferenceUtils.setLong(context, MobileShopPrefKey.SERVER_TIME_OFFSET, Long.valueOf(timeOffset));
	}

	/**
	 * Stores a changed customer language and, only if it changed, deletes anonymous tickets and
	 * clears the last ticket sync. The first call with a non-empty language counts as a change
	 * because the stored default is empty.
	 */
	public static void updateLanguage(Context context, String newLanguage)
	{
		boolean delete = false;

		MobileShopPrefKey key = MobileShopPrefKey.CUSTOMER_LANGUAGE;
		String oldLanguage = PreferenceUtils.getString(context, key, "");

		if (!oldLanguage.equals(newLanguage))
		{
			// Storing before the deletion means a repeat call with the same language will not
			// delete again.
			PreferenceUtils.setString(context, key, newLanguage);
			delete = true;
		}

		key = MobileShopPrefKey.RENTERO_VERSION;
		String oldTicketKaufVersion = PreferenceUtils.getString(context, key, null);

		if (oldTicketKaufVersion != null)
		{
			String ticketKaufVersion = BackendRegistry.getActiveBackend().getLibVersion();
			// result is not used
			oldTicketKaufVersion.equals(ticketKaufVersion);
		}

		if (delete)
		{
			final TicketDatabaseHelper helper = TicketDatabaseHelper.getInstance(context);
			new TicketDao(context, helper).deleteAnonymousTickets();

			// Reset the last ticket sync as well
			key = MobileShopPrefKey.LAST_TICKET_SYNC;
			// Removing the sync marker makes the next sync start without a previous sync time.
			PreferenceUtils.remove(context, key);
		}
	}
}
