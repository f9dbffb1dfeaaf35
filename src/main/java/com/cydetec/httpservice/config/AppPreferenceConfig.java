/*
 * Collects app-wide network items by key; RetrofitClient.applyAppConfig calls each item's
 * interceptor hook on every Retrofit it builds, as does CommonHttpService.init.
 */
package com.cydetec.httpservice.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * 应用级网络配置（RetrofitClient.init）：按 key 登记的各项配置，每个 Retrofit 创建时都会应用
 */
public class AppPreferenceConfig {

    /**
     * 一项配置，如签名、反抓包监控
     */
    public interface IPreferenceConfig {
        String getKey();

        /**
         * 给正在创建的 Retrofit / OkHttpClient 加上本项配置（如拦截器）
         */
        void interceptor(Retrofit.Builder retrofitBuilder, OkHttpClient.Builder clientBuilder);
    }

    /**
     * A LinkedHashMap keeps the order in which keys were first added, which is the order items are
     * applied. Re-adding a key replaces the item but keeps its original position.
     */
    private final Map<String, IPreferenceConfig> configs = new LinkedHashMap<>();

    public AppPreferenceConfig addConfig(IPreferenceConfig config) {
        if (config != null) {
            configs.put(config.getKey(), config);
        }
        return this;
    }

    /**
     * key 对应的配置，类型不符或没有时为 null
     */
    public <T> T getAppConfig(String key, Class<T> clazz) {
        IPreferenceConfig config = configs.get(key);
        return clazz.isInstance(config) ? clazz.cast(config) : null;
    }

    public List<IPreferenceConfig> getConfigs() {
        // Returns a copy, so iterating it is unaffected by later addConfig calls.
        return new ArrayList<>(configs.values());
    }
}
