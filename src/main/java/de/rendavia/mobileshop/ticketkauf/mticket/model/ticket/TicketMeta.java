/*
 * Models one purchased ticket's metadata and works out which display period the ticket is in
 * against the server clock: future, warn, valid, or invalid. The period checks read ServerTime and
 * the stored dates. getCurrentPeriodBegin and getNextPeriodBegin chain those checks in a fixed
 * order to find the boundaries of the current period. equals and hashCode cover the purchase and
 * display data but leave out host, backend_key, meta_id and the transient download flags. Those
 * flags are plain mutable state that callers set while a template is being fetched.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import android.content.Context;
import android.text.TextUtils;

import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime;
import de.rendavia.mobileshop.ticketkauf.mticket.model.BaseModel;

import java.util.Date;

@SuppressWarnings("PMD.GodClass")
public class TicketMeta extends BaseModel implements TicketIdentification {
    private String host;
    private String backend_key;
    private String customer_code;
    /**
     * Together with host and backend_key, this purchase id forms the default meta id; getTicketId
     * and setTicketId read and write it.
     */
    private String purchase_id;

    /**
     * Cached once built by getMetaId; setMetaId(null) forces the next getMetaId call to rebuild it
     * from the current parts.
     */
    private String meta_id;

    private String title;
    private String valid_datetime_string;
    private String distribution_method;
    private boolean anonymous;

    /**
     * Stored as Dates but read and written as epoch milliseconds by the getters and setters.
     */
    private Date validity_begin;
    private Date validity_end;
    /**
     * Null means no display end; the setter stores null for any negative input, and the getter
     * reports that case as -1.
     */
    private Date display_valid_end;
    private Date display_ticket_template_end;
    /**
     * Start of the warn window; isWarn and getWarnTimeEnd dereference it, so it must be set before
     * either is called.
     */
    private Date purchase_datetime;

    // context
    private String vu_name;
    private String vu_role;
    private String description;


    //----------------------------------------------------------------------------------------------
    // getter/setter
    //----------------------------------------------------------------------------------------------
    @Override
    public String getHost() {
        return host;
    }

    public String getBackendKey() {
        return backend_key;
    }

    /**
     * Lazily joins host, purchase id and backend key with underscores, e.g. "h", "42", "k" gives
     * "h_42_k". A null part appears as the text "null". Later changes to the parts do not change
     * an already cached id.
     */
    public String getMetaId() {
        if (meta_id == null) {
            meta_id = host + "_" + purchase_id + "_" + backend_key;
        }
        return meta_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDistributionMethod() {
        return distribution_method;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    /**
     * Precondition: validity_begin must have been set, because the Date is dereferenced without a
     * null check.
     */
    public long getValidityBegin() {
        return validity_begin.getTime();
    }

    public long getValidityEnd() {
        return validity_end.getTime();
    }

    /**
     * Returns -1 when no display end is stored, which matches setDisplayValidEnd storing null for
     * negative values.
     */
    public long getDisplayValidEnd() {
        return display_valid_end != null ? display_valid_end.getTime() : -1;
    }

    public long getDisplayTicketTemplateEnd() {
        return display_ticket_template_end != null ?
                display_ticket_template_end.getTime() : -1;
    }

    public String getVUName() {
        return vu_name;
    }

    public String getVURole() {
        return vu_role;
    }

    public String getDescription() {
        return description;
    }

    public String getValidDatetimeString() {
        return valid_datetime_string;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setBackendKey(String backend_key) {
        this.backend_key = backend_key;
    }

    public void setMetaId(String meta_id) {
        this.meta_id = meta_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDistributionMethod(String distribution_method) {
        this.distribution_method = distribution_method;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setValidityBegin(long validityBegin) {
        validity_begin = new Date(validityBegin);
    }

    public void setValidityEnd(long validityEnd) {
        validity_end = new Date(validityEnd);
    }

    /**
     * Any negative time clears the display end, so passing -1 from getDisplayValidEnd back in
     * round-trips to "unset".
     */
    public void setDisplayValidEnd(long displayValidEnd) {
        if (displayValidEnd >= 0) {
            display_valid_end = new Date(displayValidEnd);
        } else {
            display_valid_end = null;
        }
    }

    public void setDisplayTicketTemplateEnd(long displayTicketTemplateEnd) {
        if (displayTicketTemplateEnd >= 0) {
            display_ticket_template_end = new Date(displayTicketTemplateEnd);
        } else {
            display_ticket_template_end = null;
        }
    }

    public void setVUName(String vu_name) {
        this.vu_name = vu_name;
    }

    public void setVURole(String vu_role) {
        this.vu_role = vu_role;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValidDatetimeString(String valid_datetime_string) {
        this.valid_datetime_string = valid_datetime_string;
    }

    /**
     * Exact class match, so a subclass instance is never equal to a TicketMeta.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (TicketMeta.class != obj.getClass()) {
            return false;
        }
        TicketMeta other = (TicketMeta) obj;
        if (anonymous != other.anonymous) {
            return false;
        }
        if (customer_code == null) {
            if (other.customer_code != null) {
                return false;
            }
        } else if (!customer_code.equals(other.customer_code)) {
            return false;
        }
        if (description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!description.equals(other.description)) {
            return false;
        }
        if (display_ticket_template_end == null) {
            if (other.display_ticket_template_end != null) {
                return false;
            }
        } else if (!display_ticket_template_end.equals(other.display_ticket_template_end)) {
            return false;
        }
        if (display_valid_end == null) {
            if (other.display_valid_end != null) {
                return false;
            }
        } else if (!display_valid_end.equals(other.display_valid_end)) {
            return false;
        }
        if (distribution_method == null) {
            if (other.distribution_method != null) {
                return false;
            }
        } else if (!distribution_method.equals(other.distribution_method)) {
            return false;
        }
        if (purchase_datetime == null) {
            if (other.purchase_datetime != null) {
                return false;
            }
        } else if (!purchase_datetime.equals(other.purchase_datetime)) {
            return false;
        }
        if (purchase_id == null) {
            if (other.purchase_id != null) {
                return false;
            }
        } else if (!purchase_id.equals(other.purchase_id)) {
            return false;
        }
        if (title == null) {
            if (other.title != null) {
                return false;
            }
        } else if (!title.equals(other.title)) {
            return false;
        }
        if (valid_datetime_string == null) {
            if (other.valid_datetime_string != null) {
                return false;
            }
        } else if (!valid_datetime_string.equals(other.valid_datetime_string)) {
            return false;
        }
        if (validity_begin == null) {
            if (other.validity_begin != null) {
                return false;
            }
        } else if (!validity_begin.equals(other.validity_begin)) {
            return false;
        }
        if (validity_end == null) {
            if (other.validity_end != null) {
                return false;
            }
        } else if (!validity_end.equals(other.validity_end)) {
            return false;
        }
        if (vu_name == null) {
            if (other.vu_name != null) {
                return false;
            }
        } else if (!vu_name.equals(other.vu_name)) {
            return false;
        }
        if (vu_role == null) {
            if (other.vu_role != null) {
                return false;
            }
        } else if (!vu_role.equals(other.vu_role)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same fields as equals, so equal metas always hash alike; 1231 and 1237 are the
        // values Boolean.hashCode uses.
        result = prime * result + (anonymous ? 1231 : 1237);
        result = prime * result + (customer_code == null ? 0 : customer_code.hashCode());
        result = prime * result + (description == null ? 0 : description.hashCode());
        result = prime * result + (display_ticket_template_end == null ?
                0 : display_ticket_template_end.hashCode());
        result = prime * result + (display_valid_end == null ? 0 : display_valid_end.hashCode());
        result = prime * result + (distribution_method == null ? 0 : distribution_method.hashCode());
        result = prime * result + (purchase_datetime == null ? 0 : purchase_datetime.hashCode());
        result = prime * result + (purchase_id == null ? 0 : purchase_id.hashCode());
        result = prime * result + (title == null ? 0 : title.hashCode());
        result = prime * result + (valid_datetime_string == null ? 0 : valid_datetime_string.hashCode());
        result = prime * result + (validity_begin == null ? 0 : validity_begin.hashCode());
        result = prime * result + (validity_end == null ? 0 : validity_end.hashCode());
        result = prime * result + (vu_name == null ? 0 : vu_name.hashCode());
        result = prime * result + (vu_role == null ? 0 : vu_role.hashCode());
        return result;
    }

    //----------------------------------------------------------------------------------------------
    // business logic
    //----------------------------------------------------------------------------------------------
    // fields which do not have to be equal but which change during the lifetime of a ticket meta
    private transient boolean hasTemplate = false;
    /**
     * Transient, so Java serialization skips these flags and they reset to false on
     * deserialization.
     */
    private transient boolean loading = false;
    private transient boolean hasDownloadError = false;

    public boolean isPrintTicket() {
        // The literal is the receiver, so a null distribution method yields false instead of
        // throwing.
        return "print".equals(distribution_method);
    }

    public boolean isFuture(final Context context) {
        final long now = ServerTime.getServerTime(context);
        return getValidityBegin() > now;
    }

    /**
     * True only after validity has begun, once the purchase time has passed, and while now is
     * before purchase time plus warnTime seconds. The server clock is read separately here and
     * inside isFuture.
     */
    public boolean isWarn(final Context context, final int warnTime) {
        if (isFuture(context)) {
            return false;
        }

        final long now = ServerTime.getServerTime(context);
        if (purchase_datetime.getTime() > now) {
            return false;
        }

        return getWarnTimeEnd(warnTime) > now;
    }

    /**
     * The multiplication runs in int, so warnTimeInSeconds must stay below 2,147,483 to avoid
     * overflow; e.g. purchase 1,000,000 ms and 60 s give 1,060,000.
     */
    public long getWarnTimeEnd(final int warnTimeInSeconds) {
        return purchase_datetime.getTime() + (warnTimeInSeconds * 1000);
    }

    public boolean isValid(final Context context) {
        final long now = ServerTime.getServerTime(context);
        // Both ends are inclusive, so at exactly the effective end the ticket is still valid and
        // isExpired is false.
        return getValidityBegin() <= now && getEffectiveValidityEnd() >= now;
    }

    public boolean isExpired(final Context context) {
        final long now = ServerTime.getServerTime(context);
        return getEffectiveValidityEnd() < now;
    }

    public boolean isTemplateExpired(final Context context) {
        final long now = ServerTime.getServerTime(context);
        return getEffectiveTemplateExpiredTime() < now;
    }

    /**
     * Returns the time, when the template should not be displayed in future anymore
     */
    public long getEffectiveTemplateExpiredTime() {
        // Falls back to the effective validity end when no template display end is stored.
        return hasDisplayTicketTemplateEnd() ? getDisplayTicketTemplateEnd() : getEffectiveValidityEnd();
    }

    public long getEffectiveValidityEnd() {
        // A display valid end, when present, replaces the real validity end for all validity and
        // expiry checks.
        return hasDisplayValidEnd() ? display_valid_end.getTime() : validity_end.getTime();
    }

    /**
     * Returns the begin of the period the ticket is currently in, minus the time offset if requested.
     */
    public long getCurrentPeriodBegin(final Context context, final int warnTime, boolean isTaskRun) {
        // Each branch check below reads the server clock on its own, so the time seen can advance
        // slightly between checks. The order matters: warn is tested before valid because both can
        // hold at once, and warn must win.
        final long timeOffset = isTaskRun ? ServerTime.getTimeOffset(context) : 0;
        final long serverTime;

        if (isFuture(context)) {
            // we are in future
            serverTime = getPurchaseDatetime();
        } else if (isWarn(context, warnTime)) {
            //we are in warntime
            serverTime = getPurchaseDatetime();
        } else if (isValid(context)) {
            //we are in valid period, which begins at the later of warn time end and validity begin
            if (getWarnTimeEnd(warnTime) - getValidityBegin() > 0) {
                serverTime = getWarnTimeEnd(warnTime);
            } else {
                serverTime = getValidityBegin();
            }
        } else {
            //we are in invalid period
            serverTime = getEffectiveValidityEnd();
        }

        // The offset is subtracted only when isTaskRun is true; otherwise it is 0 and the server
        // time is returned unchanged.
        return serverTime - timeOffset;
    }

    /**
     * Returns the begin of the next period, minus the time offset if requested,
     * or Long.MAX_VALUE if the template has already expired.
     */
    public long getNextPeriodBegin(final Context context, final int warnTime, boolean isTaskRun) {
        // Mirrors getCurrentPeriodBegin: each period's next boundary is its end. Future ends at
        // validity begin, warn at the warn end, valid at the effective validity end, and invalid
        // at template expiry.
        final long timeOffset = isTaskRun ? ServerTime.getTimeOffset(context) : 0;
        final long now;
        if (isFuture(context)) {
            // we are in future
            now = getValidityBegin();
        } else if (isWarn(context, warnTime)) {
            //we are in warntime
            now = getWarnTimeEnd(warnTime);
        } else if (isValid(context)) {
            //we are in valid period
            now = getEffectiveValidityEnd();
        } else {
            //we are in invalid period
            if (getEffectiveTemplateExpiredTime() <= ServerTime.getServerTime(context)) {
                // Returned without subtracting the offset, so callers can test for Long.MAX_VALUE
                // directly to mean no further period.
                return Long.MAX_VALUE;
            } else {
                now = getEffectiveTemplateExpiredTime();
            }
        }

        return now - timeOffset;
    }

    public boolean hasTemplate() {
        return hasTemplate;
    }

    public boolean hasDownloadError() {
        return hasDownloadError;
    }

    public void setDownloadError(boolean hasDownloadError) {
        this.hasDownloadError = hasDownloadError;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setTemplate(boolean hasTemplate) {
        this.hasTemplate = hasTemplate;
    }

    public boolean hasDisplayValidEnd() {
        // A stored Date counts only if its time is non-negative, in line with the -1 "unset"
        // convention of the getters.
        return display_valid_end != null && display_valid_end.getTime() >= 0;
    }

    public boolean hasDisplayTicketTemplateEnd() {
        return display_ticket_template_end != null && display_ticket_template_end.getTime() >= 0;
    }

    @Override
    public String getTicketId() {
        return purchase_id;
    }

    @Override
    public String getCustomerCode() {
        return customer_code;
    }

    public void setPurchaseDatetime(long purchase_datetime) {
        this.purchase_datetime = new Date(purchase_datetime);
    }

    public long getPurchaseDatetime() {
        return purchase_datetime.getTime();
    }

    public void setTicketId(String ticketId) {
        purchase_id = ticketId;
    }

    public void setCustomerCode(String customerCode) {
        customer_code = customerCode;
    }

    public boolean hasDescription() {
        // False for null or for text with no visible characters, such as whitespace only.
        return description != null && TextUtils.isGraphic(description);
    }
}
