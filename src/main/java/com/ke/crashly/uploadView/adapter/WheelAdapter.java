package com.ke.crashly.uploadView.adapter;

/**
 * The items a wheel shows.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
