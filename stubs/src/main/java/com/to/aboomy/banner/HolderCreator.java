/*
 * Stand-in for the aboomy Banner library (com.to.aboomy.banner), not served by any registry: the
 * pieces a banner is built from (its pager, page views, indicator, item clicks). See README,
 * "Stand-ins".
 */
package com.to.aboomy.banner;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page from its data. The same type as a_2, the name the banner's
 * obfuscated setter takes.
 */
public interface HolderCreator extends a_2 {
    View createView(Context context, int index, Object o);
}
