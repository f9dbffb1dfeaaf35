/*
 * Plain mutable holder. Each setter stores its argument as given, with no checks, and each getter
 * returns it, so a field never set stays null. Infos keeps one App as its app.
 */
package com.ke.crashly.globalinfo.bean;

/**
 * The app in a global info upload: package, build and release version, channel.
 */
public class App {
    private String identifier;
    private String build_version;
    private String release_version;
    private String channel;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getBuild_version() {
        return build_version;
    }

    public void setBuild_version(String build_version) {
        this.build_version = build_version;
    }

    public String getRelease_version() {
        return release_version;
    }

    public void setRelease_version(String release_version) {
        this.release_version = release_version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
