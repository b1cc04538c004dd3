/*
 * Resolves per-backend theme colors and decodes Base64 images into drawables. Theme styles are
 * looked up by name in the package that owns R.raw.info_options, and the active backend's host
 * string is used verbatim as the style name.
 */
package de.rendavia.mticket.response;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rentero.mobileshop.ticketmanager.R;

import java.io.ByteArrayInputStream;

public class UiResources {

	public static int getThemeColor(Context context, int resId) {
		Resources.Theme theme = context.getTheme();
		int themeId = 0;

		String themeName = BackendRegistry.getActiveBackend().getHost();
		themeId = getStyleId(context, themeName);

		// A host without a matching style falls back to ThemeDefault; if that is missing too, a
		// RuntimeException is thrown.
		if (themeId == 0) {
			themeId = getStyleId(context, "ThemeDefault");
			if (themeId == 0) {
				throw new RuntimeException(
						"No machting Theme found. Even a default Theme is not available.");
			}
		}

		TypedArray values = theme.obtainStyledAttributes(themeId,
				new int[] { resId });
		// Stays 0 if reading the color throws; an attribute absent from the style also gives the
		// default 0.
		int result = 0;
		try {
			result = values.getColor(0, 0);
		} catch (Exception exc) {
			context.getResources().getResourceName(resId);
		}

		return result;
	}

	public static Drawable decodeBase64Drawable(Context context, String image) {
		BitmapDrawable drawable;
		try {
			final byte[] imageData = Base64.decode(image, Base64.DEFAULT);
			final ByteArrayInputStream bis = new ByteArrayInputStream(imageData);
			drawable = new BitmapDrawable(context.getResources(), bis);
		} catch (Exception exc) {
			LogCat.stackTrace("k0", exc.getMessage(), exc);
			drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.fallback_pixel);
		}
		return drawable;
	}

	protected static int getStyleId(Context context,
			String sResourceName) {
		final Resources resources = context.getResources();
		String sPackageName = resources
				.getResourcePackageName(R.raw.info_options);

		// getIdentifier returns 0 when no style has that name, which getThemeColor treats as not
		// found.
		return resources.getIdentifier(sResourceName, "style", sPackageName);
	}
}
