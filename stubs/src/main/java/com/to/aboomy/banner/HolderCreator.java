package com.to.aboomy.banner;

/**
 * Stand-in for the banner library (com.to.aboomy.banner): makes the view of one page from its
 * data. The shrunk name a_2 is the same factory.
 */
public interface HolderCreator extends a_2 {
}
