package com.ke.libcore.base.support.event.home;

/**
 * Posted when the home page is scrolled from outside its tabs; the home page then scrolls its
 * tab bar to the top.
 */
public class HomePageScrolledEvent {
}
