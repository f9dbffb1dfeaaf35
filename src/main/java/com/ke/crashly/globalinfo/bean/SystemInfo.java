/*
 * Plain holder of the system's strings, with bare getters and setters. Infos keeps it under the
 * name system.
 */
package com.ke.crashly.globalinfo.bean;

/**
 * The system in a global info upload: model, market name, OS and ROM version.
 */
public class SystemInfo {
    private String model;
    private String name;
    /**
     * The system's version, kept apart from App's field of the same name; both sit in one Infos
     * entry.
     */
    private String release_version;
    private String rom_version;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelease_version() {
        return release_version;
    }

    public void setRelease_version(String release_version) {
        this.release_version = release_version;
    }

    public String getRom_version() {
        return rom_version;
    }

    public void setRom_version(String rom_version) {
        this.rom_version = rom_version;
    }
}
