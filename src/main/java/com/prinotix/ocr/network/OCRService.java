package com.prinotix.ocr.network;

import com.prinotix.ocr.LFTOCRSDK;
import com.prinotix.ocr.network.base.BankCardBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The recognition service: reads the card in an uploaded picture.
 */
public class OCRService {
    /** The document kind the service knows a bank card by. */
    public static final String CERT_TYPE_BANK_CARD = "6";

    interface Api {
        @FormUrlEncoded
        @POST("ocr/v1/recognize")
        Call<BankCardBean> recognize(@Field("uri") String uri, @Field("certType") String certType, @Field("accessKey") String accessKey);
    }

    /** uri is where the file server stored the picture. */
    public static Call<BankCardBean> ocrBankCard(String uri) {
        return OcrRetrofit.create(Api.class).recognize(uri, CERT_TYPE_BANK_CARD, LFTOCRSDK.accessKeyChannel);
    }
}
