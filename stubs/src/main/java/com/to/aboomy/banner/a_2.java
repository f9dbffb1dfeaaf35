package com.to.aboomy.banner;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner library (com.to.aboomy.banner, served by no registry reachable here):
 * the page view factory, under the library's shrunk name. HolderCreator is its named form.
 */
public interface a_2 {
    View createView(Context context, int index, Object data);
}
