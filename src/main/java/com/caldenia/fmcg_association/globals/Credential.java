package com.caldenia.fmcg_association.globals;

import android.app.Application;

import com.caldenia.fmcg_association.BuildConfig;

/**
 * Application object holding the session's token and the app version sent to the server.
 */
public class Credential extends Application {
    private String token = "";
    private boolean logedId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLogedId(boolean logedId) {
        this.logedId = logedId;
    }

    public String getApp_version() {
        return BuildConfig.VERSION_NAME;
    }
}
