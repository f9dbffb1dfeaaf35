/*
 * Lets a developer choose the base URL of one module: a text field holds the chosen host, and a
 * list shows candidate hosts, with the app's base URL first and then the module's registered
 * entries. Tapping a row copies that row into the field and moves the gray highlight to it,
 * without saving anything. The button checks the text, writes it to ModuleRegistry in memory and
 * to AppConfigStore, and then restarts the app. The currentHost field is shared by the field, the
 * list highlight and both click handlers. Its arguments must carry "moduleName" and "currentHost".
 */
package com.ke.jinggong.app.debug.serverselect;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.header.ModuleRegistry;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ModuleServerSelectFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key into ModuleRegistry's path groups and into AppConfigStore, taken from the arguments on
     * each onCreateView call.
     */
    private String moduleName;
    /**
     * A private copy of the module's hosts with the app base URL added at index 0; the adapter
     * reads it both for binding and for counting.
     */
    private List<String> serverList = new ArrayList<>();
    /**
     * The host that is currently shown as selected: it starts from the arguments and changes on
     * row taps and on button presses.
     */
    private String currentHost;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1128, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        moduleName = getArguments().getString("moduleName");
        currentHost = getArguments().getString("currentHost");

        View rootView = inflater.inflate(R.layout.debug_moduleurlselect_fragment, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        final EditText editText = (EditText) rootView.findViewById(R.id.edittext);
        editText.requestFocus();
        editText.setText(currentHost);
        View button = rootView.findViewById(com.ke.flutter.R.id.btn);
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1130, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is treated as consumed and
                // nothing else runs.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }

                String text = editText.getText().toString();
                // The field is stored before it is checked, so an empty or rejected entry still
                // replaces the selected host in memory.
                currentHost = text;
                // Empty input does nothing else: nothing is registered or saved, and the app is
                // not restarted.
                if (!text.isEmpty()) {
                    if (!text.startsWith("http")) {
                        ToastUtil2.toast("请输入http://或者https://开头的服务器地址");
                        return;
                    }
                    // The host is registered in memory and also persisted, and only then is the
                    // app restarted.
                    ModuleRegistry.getInstance().registerHost(moduleName, text);
                    AppConfigStore.setModuleBaseUrl(moduleName, text);
                    restartApp(getActivity());
                }
            }
        });

        serverList = ModuleRegistry.getInstance().getPathGroups().get(moduleName);
        // Copying the list means that inserting the base URL at index 0 leaves the registry's own
        // list unchanged; for example, entries [a, b] become [appBaseUrl, a, b] here.
        serverList = new ArrayList<>(serverList);
        String appBaseUrl = AppConfig.getAppConfigSource().getServerConfig().baseUrl();
        serverList.add(0, appBaseUrl);

        if (!CollectionUtil2.isEmpty(serverList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                    PatchProxyResult createResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 1131, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
                    if (createResult.isSupported) {
                        return (RecyclerView.ViewHolder) createResult.result;
                    }
                    View itemView = LayoutInflater.from(ModuleServerSelectFragment.this.getContext()).inflate(R.layout.debug_moduleurlselect_fragment_listitem, viewGroup, false);
                    return new RecyclerView.ViewHolder(itemView) {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public String toString() {
                            PatchProxyResult toStringResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1134, new Class[0], String.class);
                            if (toStringResult.isSupported) {
                                return (String) toStringResult.result;
                            }
                            return super.toString();
                        }
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
                    if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 1132, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, i);
                    // Every bind sets one of the two colours, gray for a match and white
                    // otherwise, so a recycled row never keeps a gray background left over from
                    // another host.
                    if (serverList.get(i).equals(currentHost)) {
                        viewHolder.itemView.setBackgroundColor(Color.GRAY);
                    } else {
                        viewHolder.itemView.setBackgroundColor(Color.WHITE);
                    }
                    final TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.textview);
                    textView.setText(serverList.get(i));
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1135, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                                return;
                            }
                            // Takes the row's displayed text, which is serverList.get(i), so the
                            // field and the highlight both follow the row that was tapped.
                            currentHost = textView.getText().toString();
                            editText.setText(currentHost);
                            // A full rebind is needed because both the old row and the new row
                            // change colour.
                            notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    PatchProxyResult countResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1133, new Class[0], Integer.TYPE);
                    if (countResult.isSupported) {
                        return (Integer) countResult.result;
                    }
                    return serverList.size();
                }
            };
            recyclerView.setAdapter(adapter);
        }

        return rootView;
    }

    /**
     * Schedules a fresh launch of the splash screen one second ahead and then ends the current
     * process half a second later, so the alarm fires after the old process has gone.
     */
    private void restartApp(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1129, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil2.toast("正在重启，请等待……");
        try {
            // The splash class is looked up by name at runtime; if it cannot be found, the stack
            // trace is printed and no restart happens, although the toast has already been shown.
            Class<?> clazz = Class.forName("com.cydetec.jinggong.sdk.activity.splash.SplashActivity");
            if (clazz != null) {
                Intent intent = new Intent(activity, clazz);
                // These flags start the activity in a new task and clear the old task, so the
                // relaunch does not reuse any leftover activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // FLAG_ONE_SHOT lets this pending intent be used a single time, which matches the
                // single alarm below.
                PendingIntent restartIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager) activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
                activity.finish();
                // The Handler is bound to the calling thread, which is the main thread when this
                // runs from the button click, and exit code 2 ends the process 500 ms after
                // finish.
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1136, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        System.exit(2);
                    }
                }, 500L);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
