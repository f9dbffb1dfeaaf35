/*
 * Room entity that caches a conversation's settings. The four-argument constructor turns two
 * response beans into JSON text, and the two bean getters parse that text back. The String getters
 * and setters expose the raw text that Room stores. convId is the primary key, so two ConvConfig
 * objects for the same conversation share one key.
 */
package com.cydetec.sdk.im.db.table;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.sdk.im.net.response.ConvConfigInfo;
import com.cydetec.sdk.im.net.response.GroupConvConfig;

/**
 * The settings of a conversation as last fetched: the common ones and, for a group, the group's;
 * both kept as JSON. updateTime is the (server-calibrated) time they were stored.
 */
@Entity
public class ConvConfig {
    @PrimaryKey
    private long convId;
    private String convConfigInfo;
    private String groupConvConfig;
    private long updateTime;

    public ConvConfig() {
    }

    @Ignore
    public ConvConfig(long convId, ConvConfigInfo convConfigInfo, GroupConvConfig groupConvConfig, long updateTime) {
        this.convId = convId;
        this.convConfigInfo = convConfigInfo == null ? null : JsonTools.toJson(convConfigInfo);
        this.groupConvConfig = groupConvConfig == null ? null : JsonTools.toJson(groupConvConfig);
        this.updateTime = updateTime;
    }

    /**
     * Parses the stored text on every call; null text gives null without parsing.
     */
    public ConvConfigInfo getConvConfigInfoBean() {
        return convConfigInfo == null ? null : JsonTools.fromJson(convConfigInfo, ConvConfigInfo.class);
    }

    public GroupConvConfig getGroupConvConfigBean() {
        return groupConvConfig == null ? null : JsonTools.fromJson(groupConvConfig, GroupConvConfig.class);
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public String getConvConfigInfo() {
        return convConfigInfo;
    }

    public void setConvConfigInfo(String convConfigInfo) {
        this.convConfigInfo = convConfigInfo;
    }

    public String getGroupConvConfig() {
        return groupConvConfig;
    }

    public void setGroupConvConfig(String groupConvConfig) {
        this.groupConvConfig = groupConvConfig;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
