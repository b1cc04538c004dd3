/*
 * Renders each page of a ticket template as a WebView in a ViewPager. Placeholders in the page
 * HTML are filled with CSS for the ticket's time state, a barcode image, a beacon security code
 * and a color code. Style CSS is built once into cssCache and shared by all pages until
 * notifyDataSetChanged clears it and reloads every live WebView. setSecurityData and
 * clearSecurityData both trigger that reload, so beacon colors and codes refresh.
 * TouchClickListener turns taps into calls on clickListener, using touchSlop.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.PagerAdapter;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;
import de.rendavia.mticket.response.BeaconClient;
import de.rendavia.mticket.response.IBeacon;
import de.rendavia.mticket.response.TicketColors;

public class TicketPagerAdapter extends PagerAdapter implements BeaconClient {

    private static final String TAG = "c";
    /**
     * Holds only the pages the pager has currently instantiated, keyed by position, so
     * notifyDataSetChanged can reload exactly those; 3 is just the initial capacity.
     */
    private final SparseArray<WebView> webViews = new SparseArray<>(3);
    private Activity activity;
    private TicketMeta ticketMeta;
    private TicketTemplate ticketTemplate;
    private String colorCode;
    // beacon data providing the security code
    private IBeacon securityData = null;
    /**
     * Combined CSS shared by every page; null means buildPageHtml must rebuild it on its next
     * call.
     */
    private String cssCache = null;
    /**
     * Package-private so TouchClickListener can read it when a tap ends; while it is null, taps do
     * nothing.
     */
    View.OnClickListener clickListener;
    final int touchSlop;

    public TicketPagerAdapter(final Activity activity, final TicketMeta ticketMeta, final TicketTemplate ticketTemplate, final String colorCode) {
        this.activity = activity;
        this.ticketMeta = ticketMeta;
        this.ticketTemplate = ticketTemplate;
        this.colorCode = colorCode;
        // Converts 10 density-independent pixels to physical pixels, e.g. a density of 2.0 gives
        // 20 px.
        touchSlop = (int) (10 * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The view leaves the container and the map before destroy, so neither keeps a reference
        // to a destroyed WebView.
        WebView wv = (WebView) object;
        container.removeView(wv);
        webViews.remove(position);
        wv.destroy();
    }

    @Override
    public int getCount() {
        // Get Count of Pages via  size of pages
        return ticketTemplate.getContent().getPages().size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        if (position > ticketTemplate.getContent().getPages().size()) {
            LogCat.e(TAG, "instantiateItem postion " + position + "does not exists.");
            return null;
        }

        WebView webView = new WebView(activity.getApplicationContext());
        webView.setAlpha(1.0f);

        // JavaScript is turned on only for the two template types named here; page HTML of any
        // other type runs with it off.
        if ("ipsi".equals(ticketTemplate.getContent().getType()) || "vdv".equals(ticketTemplate.getContent().getType())) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        webView.loadDataWithBaseURL("http://ignore", buildPageHtml(position), "text/html", "utf-8", null);

        // The transparent background lets the container show through; notifyDataSetChanged sets it
        // again after each reload.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOnTouchListener(new TouchClickListener(this, webView));

        // Set the view into the container
        container.addView(webView);

        // Put the webview in the sparse maap
        webViews.put(position, webView);

        return webView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Force rebuild next html an update the views
        this.cssCache = null;

        int wvViewSize = webViews.size();
        for (int i = 0; i < wvViewSize; i++) {
            WebView wv = webViews.valueAt(i);
            final int pageNum = webViews.keyAt(i);
            if (wv != null) {
                wv.loadDataWithBaseURL("http://ignore", buildPageHtml(pageNum), "text/html", "utf-8", null);
                wv.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Return true if the page we're looking at right now is the
        // same as the page we're comparing with
        return view == object;
    }

    private String buildPageHtml(int position) {
        String pageHtml = ticketTemplate.getContent().getPages().get(position);
        Activity context = this.activity;
        TicketMeta ticket = this.ticketMeta;
        TicketTemplate contentEntry = this.ticketTemplate;
        // State blocks are appended in a fixed order, global first and warn last, so under CSS
        // cascade rules a later block overrides an earlier rule of equal specificity when both
        // apply.
        if (this.cssCache == null) {
            StringBuilder cssCache = new StringBuilder();
            if ("ipsi".equals(contentEntry.getContent().getType())) {
                String animationTemplate = "img.ipsi_animation { width: %fpx; position: relative; -webkit-animation-name: animation; animation-name: animation; -webkit-animation-iteration-count: infinite; animation-iteration-count: infinite; -webkit-animation-duration: 4s; animation-duration: 4s; } @-webkit-keyframes animation { 0% {left: 0px; top: 0px;} 50% {left: 100%; top: 0px; margin-left:-%fpx;} 100% {left: 0px; top: 0px;} } @keyframes animation { 0% {left: 0px; top: 0px;} 50% {left: 100%; top: 0px; margin-left:-%fpx;} 100% {left: 0px; top: 0px;} }";
                // String.replace swaps every literal %f, so the logo width string lands in the
                // width and in both margin-left values, with px appended by the template, e.g. a
                // width of 64 gives width: 64px and margin-left:-64px.
                String animationCss = animationTemplate.replace("%f", contentEntry.getContent().getLogoWidth());
                cssCache.append(animationCss);
            }
            cssCache.append(contentEntry.getContent().getStyle("global"));
            if (ticket.isFuture(context)) {
                cssCache.append("\n\n");
                cssCache.append(contentEntry.getContent().getStyle("future"));
            }
            if (ticket.isValid(context)) {
                cssCache.append("\n\n");
                cssCache.append(contentEntry.getContent().getStyle("valid"));
            }
            if (ticket.isExpired(context)) {
                cssCache.append("\n\n");
                cssCache.append(contentEntry.getContent().getStyle("invalid"));
            }
            // Warn is checked separately from the other states, so a valid ticket inside its warn
            // window gets both the valid and the warn styles.
            if (ticket.isWarn(context, contentEntry.getContent().getHeader().getWarnTime())) {
                cssCache.append("\n\n");
                cssCache.append(contentEntry.getContent().getStyle("warn"));
            }
            // Beacon rules are added only when the major value maps to a color; the local copy
            // keeps a single reference for the whole build.
            final IBeacon securityData = this.securityData;
            if (securityData != null) {
                final String beaconColor = TicketColors.getColor(securityData.getMajor());
                if (beaconColor != null) {
                    cssCache.append("\n\n");
                    cssCache.append(".beacon { background-color: ").append(beaconColor).append("; }");
                    cssCache.append("\n\n");
                    cssCache.append(".beacon_text { color: ").append(beaconColor).append("; }");
                }
            }

            this.cssCache = cssCache.toString();

        }
        // Placeholders are replaced on every call, not cached; the barcode is substituted only
        // when the template has that image, otherwise its placeholder stays in the HTML.
        String html = pageHtml.replace("{css}", this.cssCache);
        if (this.ticketTemplate.getContent().getImages().containsKey("aztec_barcode")) {
            html = html.replace("{aztec_barcode}", (CharSequence) this.ticketTemplate.getContent().getImages().get("aztec_barcode"));
        }
        // Without beacon data, the security code placeholder becomes empty text.
        if (this.securityData != null) {
            html = html.replace("{SECURITY_CODE}", String.valueOf(this.securityData.getMinor()));
        } else {
            html = html.replace("{SECURITY_CODE}", "");
        }

        // A null color code falls back to a fixed grey.
        final String colorCode = this.colorCode != null ? this.colorCode : "#7b7c7c";
        html = html.replace("{color_code}", colorCode);

        return html;
    }

    public void setSecurityData(IBeacon securityData) {
        this.securityData = securityData;
        notifyDataSetChanged();
    }

    public void clearSecurityData() {
        // The clearing is posted to the UI thread, so the field change and the WebView reloads
        // both run there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                securityData = null;
                notifyDataSetChanged();
            }
        });
    }

    public void setClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
