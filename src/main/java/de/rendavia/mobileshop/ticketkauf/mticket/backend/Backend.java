/*
 * Base type for a ticket-service backend. Subclasses supply host, token, ids, language and
 * credential setters, while this class holds the shared flags with their defaults, builds the user
 * agent and builds the service URLs. BackendLoader gives each instance a priority before sorting
 * with PriorityComparator. BackendRegistry then keeps only instances that pass isConfigured.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.backend;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class Backend {
    /**
     * Most flags start at their "off" values; enabled and hostnameVerificationEnabled start true.
     */
    private boolean defaultFlag = false;
    private int priority = 0;
    private boolean enabled = true;
    private boolean ready = false;
    private String title = "";
    private String label = "";
	private boolean offline = false;
    private boolean sandbox = false;
    private boolean aztecContentEnabled = false;
    private boolean hostnameVerificationEnabled = true;
    private boolean available = false;

    public abstract String getHost();
    public abstract String getToken();
    public abstract void setUserName(String userName);
    public abstract void setPassword(String password);
    public abstract String getBackendId();
    public abstract String getAppId();
    public abstract String getLanguage();

    public String getAppVersion() {
        return "2019.09";
    }

    /**
     * Gets the current library version.
     * This is a hard-coded version!
     * @return String
     */
    public String getLibVersion()
    {
        return "2017.04";
    }

    /**
     * Combines subclass ids with fixed versions and device data, giving
     * "appId/2017.04/2019.09/backendId (MANUFACTURER DEVICE - 'MODEL'; Android; RELEASE, SDK: n)".
     */
    public String getUserAgent()
    {
        String osVersion, model;
        osVersion = android.os.Build.VERSION.RELEASE + ", SDK: " + android.os.Build.VERSION.SDK_INT;
        model = android.os.Build.MANUFACTURER  + " " + android.os.Build.DEVICE  + " - '" + android.os.Build.MODEL + "'";
        return getAppId() + "/" + getLibVersion() + "/" + getAppVersion() + "/" + getBackendId() + " (" +model  + "; Android; " + osVersion +  ")";
    }

    /**
     * Every part must be non-null and non-empty, and each getter is called twice, so subclasses
     * should return stable values. A backend failing this check is silently dropped by
     * BackendRegistry.register.
     */
    public boolean isConfigured() {
        return getBackendId() != null && getBackendId().length() != 0
                && getToken() != null && getToken().length() != 0
                && getHost() != null && getHost().length() != 0
                && getLibVersion() != null && getLibVersion().length() != 0;
    }
    
    public boolean isLegacy()
    {
        return false;
    }
    
    public boolean isReady() {
        return ready;
    }

    public boolean requiresLogin() {
        return false;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    /**
     * Whether tickets may carry aztec content for NFC devices.
     */
    public boolean isAztecContentEnabled() {
        return aztecContentEnabled;
    }

    public boolean isHostnameVerificationEnabled() {
        return hostnameVerificationEnabled;
    }

    /**
     * Whether ticket pages show the security code of a nearby beacon.
     */
    public boolean isAvailable() {
        return available;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Lower values sort earlier under PriorityComparator; BackendLoader assigns preferred backends
     * their index in the preference list and all others the list length plus their position.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getLabel() {
        return label;
    }

    public String getServicePath()
    {
        return "/index.php/mobileService/";
    }

    /**
     * Uses https on the default port with the path getServicePath() + command. The command is
     * appended without a separator, so "c" gives "/index.php/mobileService/c", and a leading slash
     * would double it. If the URL constructor throws MalformedURLException, null is returned.
     */
    public URL buildUrl(String host, String command)
    {
        URL url = null;
        try
        {
            url = new URL("https", host, this.getServicePath() + command);
        }
        catch (MalformedURLException ex)
        {
            ex.getMessage();
        }
        return url;
    }

}
