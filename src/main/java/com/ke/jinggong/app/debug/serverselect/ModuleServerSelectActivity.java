/*
 * One tab and one ModuleServerSelectFragment are built for each module key in the registry's path
 * groups. Each fragment receives its module name and that module's current host through its
 * arguments, under the keys "moduleName" and "currentHost", which the fragment reads back. The
 * same ordered list of names drives both the pages and the tab labels, so the fragment and the
 * title at each index belong to the same module.
 */
package com.ke.jinggong.app.debug.serverselect;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ke.libcore.base.header.ModuleRegistry;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the server pickers in a ViewPager, with a tab strip above it: one page a module of
 * ModuleRegistry, under the module's name.
 */
public class ModuleServerSelectActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1127, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_moduleurlselect_activity);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        List<Fragment> pages = new ArrayList<>();
        // The key set is copied into a list so that it has a fixed order, which the page list and
        // the title list then share index by index.
        List<String> modules = new ArrayList<>(ModuleRegistry.getInstance().getPathGroups().keySet());
        for (String module : modules) {
            Bundle arguments = new Bundle();
            arguments.putString("moduleName", module);
            arguments.putString("currentHost", ModuleRegistry.getInstance().getHost(module));
            ModuleServerSelectFragment page = new ModuleServerSelectFragment();
            page.setArguments(arguments);
            pages.add(page);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The pages and module names go in as parallel lists, so their lengths and orders must
        // match.
        adapter.bindData(pages, modules);
        viewPager.setAdapter(adapter);
        // This call comes after setAdapter, so the tabs are built from the adapter that is already
        // attached.
        tabLayout.setupWithViewPager(viewPager);

    }

}
