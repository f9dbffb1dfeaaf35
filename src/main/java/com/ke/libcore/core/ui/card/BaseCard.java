package com.ke.libcore.core.ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A card: a view made from the subclass's layout (inflated with the parent's layout params, not
 * attached), handed to onViewCreated to bind, and taken with getView to be added where it goes.
 */
public abstract class BaseCard {
    private final Context mContext;
    private final View mView;

    public BaseCard(Context context, ViewGroup parent) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(onBindLayoutId(), parent, false);
        onViewCreated(mView);
    }

    public abstract int onBindLayoutId();

    public abstract void onViewCreated(View view);

    public View getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }
}
