package com.ke.infrastructure.app.signature.canonical;

import com.ke.infrastructure.app.signature.DefaultSignResult;

/**
 * The canonical form of one HTTP request that OkHttpSignRequestBuilder fills in: its method, path,
 * host, query pairs and signed headers become the sorted "key=value" list that is signed.
 */
public class CanonicalSignRequest extends DefaultSignResult {

    /**
     * Adds each pair of an already-encoded query ("a=1&b=2") as it stands; a pair without a
     * value is left out, as addParameter leaves out empty values.
     */
    public CanonicalSignRequest addQueryString(String encodedQuery) {
        if (encodedQuery == null) {
            return this;
        }
        for (String pair : encodedQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                addParameter(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return this;
    }
}
