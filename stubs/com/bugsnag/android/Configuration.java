// Stand-in for Bugsnag's Configuration: the settings Bugsnag.init takes.
package com.bugsnag.android;

public class Configuration {
    private final String apiKey;
    private String appVersion;
    private String releaseStage;
    private boolean autoCaptureSessions = true;

    public Configuration(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getReleaseStage() {
        return releaseStage;
    }

    public void setReleaseStage(String releaseStage) {
        this.releaseStage = releaseStage;
    }

    public boolean getAutoCaptureSessions() {
        return autoCaptureSessions;
    }

    public void setAutoCaptureSessions(boolean autoCaptureSessions) {
        this.autoCaptureSessions = autoCaptureSessions;
    }
}
