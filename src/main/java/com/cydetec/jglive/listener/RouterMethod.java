/*
 * Single host hook that receives a view, url, context and title for routing.
 */
package com.cydetec.jglive.listener;

import android.content.Context;
import android.view.View;

public interface RouterMethod {
    void routerMethod(View view, String url, Context context, String title);
}
