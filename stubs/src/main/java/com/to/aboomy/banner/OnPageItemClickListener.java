/*
 * Stand-in for the aboomy Banner library (com.to.aboomy.banner), not served by any registry: the
 * pieces a banner is built from (its pager, page views, indicator, item clicks). See README,
 * "Stand-ins".
 */
package com.to.aboomy.banner;

import android.view.View;

/**
 * Told the real (not looped) position of the banner page that was tapped. The same type as b_2,
 * the name the banner's obfuscated setter takes.
 */
public interface OnPageItemClickListener extends b_2 {
    void onPageItemClick(View view, int position);
}
