package com.videogo.openapi;

/**
 * Stand-in for the EZ open video SDK (com.videogo): holds the open API server addresses.
 */
public class EzvizAPI {
    private static final EzvizAPI INSTANCE = new EzvizAPI();
    private String apiUrl;
    private String authUrl;

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    public void setServerUrl(String apiUrl, String authUrl) {
        this.apiUrl = apiUrl;
        this.authUrl = authUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }
}
