/*
 * Hosts the four contacts pages in one container, with a row of tab buttons. The page to show
 * comes from the intent and is overridden by the saved state; an out-of-range value falls back to
 * colleagues. showPage swaps the fragment synchronously and marks the matching tab. The labels
 * page uses LabelFragment, and every other page uses a ContactsListFragment built for that page
 * number.
 */
package com.cydetec.sdk.chatui.component.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.base.ChatUiBaseActivity;
import com.cydetec.sdk.chatui.component.contacts.label.LabelFragment;

/**
 * The contacts screen: tabs for subscriptions, group chats, colleagues (by contact group) and
 * labels; it opens on the page its intent names (EXTRA_PAGE, a ContactsListFragment.PAGE_*).
 */
public class ContactsListActivity extends ChatUiBaseActivity implements View.OnClickListener {
    public static final String EXTRA_PAGE = "contacts_page";

    private int mPage;

    public static Intent getStartIntent(Context context, int page) {
        return new Intent(context, ContactsListActivity.class).putExtra(EXTRA_PAGE, page);
    }

    /** Opens the contacts screen on page (1 subscriptions, 2 group chats, 3 colleagues, 4 labels). */
    public static void gotoContactsPage(Context context, int page) {
        Intent intent = getStartIntent(context, page);
        // A context that is not an Activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_activity_contacts_list);
        findViewById(R.id.chatui_contacts_tab_subscription).setOnClickListener(this);
        findViewById(R.id.chatui_contacts_tab_group_chat).setOnClickListener(this);
        findViewById(R.id.chatui_contacts_tab_colleague).setOnClickListener(this);
        findViewById(R.id.chatui_contacts_tab_label).setOnClickListener(this);
        int page = getIntent().getIntExtra(EXTRA_PAGE, ContactsListFragment.PAGE_COLLEAGUE);
        // After recreation the page the user last picked wins over the intent's page.
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt(EXTRA_PAGE, page);
        }
        // Values outside 1..4 fall back to colleagues; for example 0 or 5 become 3.
        if (page < ContactsListFragment.PAGE_SUBSCRIPTION || page > ContactsListFragment.PAGE_LABEL) {
            page = ContactsListFragment.PAGE_COLLEAGUE;
        }
        showPage(page);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page currently shown so onCreate can restore it.
        outState.putInt(EXTRA_PAGE, mPage);
    }

    public int getPage() {
        return mPage;
    }

    /** The page shown now: a ContactsListFragment, or the LabelFragment on the labels page. */
    public Fragment getPageFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.chatui_contacts_container);
    }

    public void showPage(int page) {
        mPage = page;
        Fragment fragment = page == ContactsListFragment.PAGE_LABEL ? new LabelFragment()
                : ContactsListFragment.newInstance(page);
        // commitNow makes the new fragment present when showPage returns, so getPageFragment finds
        // it straight away.
        getSupportFragmentManager().beginTransaction().replace(R.id.chatui_contacts_container, fragment).commitNow();
        int[] tabs = {R.id.chatui_contacts_tab_subscription, R.id.chatui_contacts_tab_group_chat,
                R.id.chatui_contacts_tab_colleague, R.id.chatui_contacts_tab_label};
        // Tab i stands for page i + 1 (PAGE_* run from 1 to 4); for page 2 only the group-chat tab
        // is selected.
        for (int i = 0; i < tabs.length; i++) {
            findViewById(tabs[i]).setSelected(i + 1 == page);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chatui_contacts_tab_subscription) {
            showPage(ContactsListFragment.PAGE_SUBSCRIPTION);
        } else if (id == R.id.chatui_contacts_tab_group_chat) {
            showPage(ContactsListFragment.PAGE_GROUP_CHAT);
        } else if (id == R.id.chatui_contacts_tab_colleague) {
            showPage(ContactsListFragment.PAGE_COLLEAGUE);
        } else if (id == R.id.chatui_contacts_tab_label) {
            showPage(ContactsListFragment.PAGE_LABEL);
        }
    }
}
