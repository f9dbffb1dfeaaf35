package com.to.aboomy.banner;

/** Stand-in for the banner library (com.to.aboomy.banner): a tap on a page (see b_2). */
public interface OnPageItemClickListener extends b_2 {
}
