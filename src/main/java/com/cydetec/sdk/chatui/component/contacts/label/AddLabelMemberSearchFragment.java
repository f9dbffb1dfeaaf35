/*
 * Searches the locally stored users for a keyword and lists the matches as choosable rows in a
 * RecyclerView built in code. performSearch clears mItems and queries the user table for the
 * keyword in the name, remark or ucid. It skips the account's own id, wraps each remaining user
 * with the callback, and redraws the list. The adapter binds each row with the keyword of the
 * latest search. setCallback must come before a search, because without a callback nothing is
 * listed.
 */
package com.cydetec.sdk.chatui.component.contacts.label;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.component.contacts.search.SearchContext;
import com.cydetec.sdk.chatui.conv.group.create.CreateGroupContactsListCallback;
import com.cydetec.sdk.chatui.conv.group.create.search.childlist.ColleagueSearchResultListItem;
import com.cydetec.sdk.im.db.helper.DaoSessionHelper;
import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.db.table.UserDao;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

import java.util.ArrayList;
import java.util.List;

/** The contacts whose name or id has the keyword (among the users the account knows), to choose from. */
public class AddLabelMemberSearchFragment extends Fragment {
    private final List<ColleagueSearchResultListItem> mItems = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return ColleagueSearchResultListItem.onCreateViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A fresh SearchContext is built on every bind, so rows bound after a new search get
            // that search's keyword.
            mItems.get(position).onBindViewHolder(holder, position, new SearchContext(mKeyword));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    };
    private CreateGroupContactsListCallback mCallback;
    private String mKeyword;

    public void setCallback(CreateGroupContactsListCallback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is just the list itself, with no layout file, and it has an opaque background
        // so it covers whatever lies beneath it.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setBackgroundColor(0xFFFFFFFF);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(mAdapter);
        return list;
    }

    /** Shows the known users matching keyword (not the account itself). */
    public void performSearch(LabelMemberSelectActivity activity, String keyword) {
        // The keyword is stored before any check, so even an empty search leaves the rows' keyword
        // in step.
        mKeyword = keyword;
        mItems.clear();
        // An empty keyword, a missing callback or no DAO session all end with mItems cleared, so
        // the list is emptied rather than left showing stale rows.
        if (!TextUtils.isEmpty(keyword) && mCallback != null && DaoSessionHelper.getInstance().getDaoSession() != null) {
            // The keyword is wrapped for a contains match; for example "li" becomes "%li%", which
            // hits any name, remark or ucid holding "li".
            String like = "%" + keyword + "%";
            List<User> users = DaoSessionHelper.getInstance().getDaoSession().getUserDao().queryBuilder()
                    .whereOr(UserDao.Properties.Name.like(like), UserDao.Properties.Remark.like(like),
                            UserDao.Properties.Ucid.like(like))
                    .list();
            for (User user : users) {
                // TextUtils.equals accepts nulls, so a user with no ucid is kept unless the own id
                // is null as well.
                if (!TextUtils.equals(user.getUcid(), mCallback.getMyUserId())) {
                    mItems.add(new ColleagueSearchResultListItem(new ShortUserInfo(user), mCallback));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /** A contact was chosen elsewhere: its box shows it. */
    public void onSelectionStatusChanged(ShortUserInfo userInfo, boolean selected, int source) {
        // The arguments are not read; every row is rebound, so each row draws its state again.
        mAdapter.notifyDataSetChanged();
    }
}
