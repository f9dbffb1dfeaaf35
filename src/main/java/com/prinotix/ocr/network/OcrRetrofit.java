package com.prinotix.ocr.network;

import com.prinotix.ocr.LFTOCRSDK;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The OCR services' Retrofit, on the address the host set in LFTOCRSDK.serverUrl.
 */
final class OcrRetrofit {
    private OcrRetrofit() {
    }

    static <T> T create(Class<T> service) {
        String url = LFTOCRSDK.serverUrl.endsWith("/") ? LFTOCRSDK.serverUrl : LFTOCRSDK.serverUrl + "/";
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
