package com.to.aboomy.banner;

import android.view.View;

/**
 * Stand-in for the banner library (com.to.aboomy.banner): a tap on a page, under the library's
 * shrunk name. OnPageItemClickListener is its named form.
 */
public interface b_2 {
    void onPageItemClick(View view, int index);
}
