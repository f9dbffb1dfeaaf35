/*
 * OCR result for a credential: an int status and a list of recognized entries, each with a key,
 * name and value.
 */
package com.ke.libcore.base.support.net.bean.credential;

import java.util.List;

public class CredentialOcrResult {

    public List<OcrResultItem> ocrResult;
    public int status;

    public static class OcrResultItem {
        public String key;
        public String name;
        public String value;
    }
}
