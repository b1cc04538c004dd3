/*
 * Supplies settings for a Backend subclass: host, backend id and token are constant strings, while
 * app id and language start with preset values that the two setters replace.
 */
package com.github.sydetia.androrm.seo.ridb.views;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.Backend;

public class BackendCynenix extends Backend {

    private String appId = "transito Android";
    private String language = "mzlAwmgikkAbkcnf2IlD";

    @Override
    public String getHost() {
        return "ThemeDefault";
    }

    @Override
    public void setUserName(String userName) {
        // The user name replaces the value that getLanguage returns.
        language = userName;
    }

    @Override
    public void setPassword(String password) {
        // The password replaces the value that getAppId returns.
        appId = password;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getBackendId() {
        return "cynenix-live";
    }

    @Override
    public String getToken() {
        return "Transito";
    }
}
