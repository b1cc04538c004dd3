/*
 * Looks up the string resource named "rentero_locale" in the package that owns R.raw.info_options,
 * caching that package name statically. It returns the literal name when no such resource exists.
 */
package de.rendavia.mticket.response;

import android.content.res.Resources;

import de.rentero.mobileshop.ticketmanager.R;

public class LocaleText {

    private static String cachedPackageName;

    public static CharSequence getLocaleText(Resources res) {
        String packageName = cachedPackageName;
        if (packageName == null) {
            packageName = res.getResourcePackageName(R.raw.info_options);
            cachedPackageName = packageName;
        }


        int resId = res.getIdentifier("rentero_locale", "string", packageName);
        if (resId == 0) {
            return "rentero_locale";
        }

        return res.getText(resId);
    }
}
