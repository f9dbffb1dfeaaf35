/*
 * Shows a debug dialog for picking or typing a server base URL and toggling environment flags (IM,
 * OSS upload, test env, H5 env). The constructor inflates the layout and wires every listener;
 * each switch writes its value to AppConfigStore as soon as it changes. The confirm button checks
 * the typed URL, puts it at the front of the saved URL list, passes it to ServerUrlSwitcher and
 * restarts the app. The three H5 checkboxes share one listener, and selectH5Env keeps exactly one
 * of them checked. show() builds the AlertDialog once and attaches the inflated layout after
 * showing it.
 */
package com.ke.jinggong.app.debug.serverselect;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.jinggong.app.debug.ServerUrlSwitcher;
import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.cydetec.jinggong.R;

import java.util.ArrayList;
import java.util.List;

public class ServerSelectDialog {
    private EditText urlInput;
    private Switch imSwitch;
    private Switch testEnvSwitch;
    /**
     * Holds either the three built-in addresses or the list returned by AppConfigStore; confirmed
     * new URLs are inserted here and the whole list is saved back.
     */
    private List<String> serverUrls;
    private RecyclerView recyclerView;

    private LinearLayout layout;
    /**
     * Created lazily on the first show() and reused afterwards; until then dismiss() does nothing.
     */
    private AlertDialog dialog;
    private AlertDialog.Builder dialogBuilder;
    private Activity context;
    // 我的 H5 环境切换（test / preonline / online）
    private CheckBox h5TestCheck;
    private CheckBox h5PreonlineCheck;
    private CheckBox h5OnlineCheck;
    private CompoundButton.OnCheckedChangeListener h5CheckListener;

    public ServerSelectDialog(Activity context) {
        this.context = context;
        this.dialogBuilder = new AlertDialog.Builder(context);
        this.layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.debug_dialog_base_server, null);
        urlInput = layout.findViewById(com.ke.flutter.R.id.et);
        // Prefilled with the current base URL, so confirming without editing re-applies that URL
        // and still restarts the app.
        urlInput.setText(AppConfig.getAppConfigSource().getServerConfig().baseUrl());
        imSwitch = layout.findViewById(R.id.switch_im);
        imSwitch.setChecked(AppConfigStore.isImOnline());
        imSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    Logger.e("im选择release环境");
                } else {
                    Logger.e("im选择debug环境");
                }

                AppConfigStore.setImOnline(isChecked);
            }
        });
        Switch switchOss = layout.findViewById(R.id.switch_oss);
        // The switch shows the inverse of the offline flag: on means OSS is not offline, and
        // toggling it stores the online state.
        switchOss.setChecked(!AppConfig.isOssOffline());
        switchOss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Logger.e("内容上传组件选择release环境");
                } else {
                    Logger.e("内容上传组件选择debug环境");
                }
                AppConfigStore.setOssOnline(isChecked);
            }
        });
        testEnvSwitch = layout.findViewById(R.id.switch_test_env);
        testEnvSwitch.setChecked(AppConfigStore.isTestEnv());
        testEnvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Logger.e("测试环境：open");
                } else {
                    Logger.e("测试环境：close");
                }
                AppConfigStore.setTestEnv(isChecked);
            }
        });

        recyclerView = layout.findViewById(com.ke.flutter.R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        serverUrls = new ArrayList<>();
        // A null or empty saved list falls back to the built-in gateways; otherwise the saved list
        // object itself is used, so later insertions change it before it is written back.
        if (AppConfigStore.getBaseUrlList() == null || AppConfigStore.getBaseUrlList().size() == 0) {
            serverUrls.add("http://test-gateway.example");
            serverUrls.add("https://api-gateway.example/");
            serverUrls.add("http://preview-gateway.example");
        } else {
            serverUrls = AppConfigStore.getBaseUrlList();
        }
        recyclerView.setAdapter(new ServerDialogAdapter(serverUrls, new ServerDialogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String url) {
                // Tapping a row only fills the input; nothing is applied until the button is
                // pressed.
                urlInput.setText(url);
            }
        }));

        Button button = layout.findViewById(com.ke.flutter.R.id.btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString().trim();
                // With empty input nothing is saved or restarted, and the dialog simply closes.
                if (!url.isEmpty()) {
                    // The prefix check also accepts "https"; an input such as "api.host" shows the
                    // toast and returns before dismiss(), so the dialog stays open.
                    if (!url.startsWith("http")) {
                        ToastUtil2.toast("请输入http://或者https://开头的服务器地址");
                        return;
                    }
                    // A URL already in the list keeps its position; a new one goes first, e.g. [A,
                    // B] becomes [url, A, B] and is persisted.
                    if (!serverUrls.contains(url)) {
                        serverUrls.add(0, url);
                        AppConfigStore.setBaseUrlList(serverUrls);
                    }
                    ServerUrlSwitcher.setServerUrl(url);
                    restartApp(context);
                }
                // Also runs after restartApp, including when it caught an exception.
                dismiss();

            }
        });

        // H5 环境：三选一（test / preonline / online）
        h5TestCheck = layout.findViewById(R.id.switch_my_h5_test);
        h5PreonlineCheck = layout.findViewById(R.id.switch_my_h5_preonline);
        h5OnlineCheck = layout.findViewById(R.id.switch_my_h5_online);
        setupH5Checkboxes();
    }

    // 三选一：同一监听器，保证互斥；并保存到 AppConfigStore
    private void setupH5Checkboxes() {
        // The one listener is shared by all three boxes; it ignores uncheck events, which
        // selectH5Env produces when it clears the boxes.
        h5CheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) return; // 互斥选择模式：只响应选中
                int id = buttonView.getId();
                if (id == R.id.switch_my_h5_test) {
                    AppConfigStore.setMyH5Env("test");
                    selectH5Env("test");
                } else if (id == R.id.switch_my_h5_preonline) {
                    AppConfigStore.setMyH5Env("preonline");
                    selectH5Env("preonline");
                } else if (id == R.id.switch_my_h5_online) {
                    AppConfigStore.setMyH5Env("online");
                    selectH5Env("online");
                }
            }
        };
        // The listener is attached before the initial selectH5Env call below, so that first check
        // also fires it and writes the env back; a stored value outside the three names in a debug
        // build checks test and so stores "test".
        h5TestCheck.setOnCheckedChangeListener(h5CheckListener);
        h5PreonlineCheck.setOnCheckedChangeListener(h5CheckListener);
        h5OnlineCheck.setOnCheckedChangeListener(h5CheckListener);
        // 初始化：读取已存环境并勾选
        selectH5Env(AppConfigStore.getMyH5Env());
    }

    /**
     * Clears all three boxes, then checks the one matching env, so exactly one box ends up
     * checked.
     */
    private void selectH5Env(String env) {
        // 设置三选一
        h5TestCheck.setChecked(false);
        h5PreonlineCheck.setChecked(false);
        h5OnlineCheck.setChecked(false);
        if ("test".equals(env)) {
            h5TestCheck.setChecked(true);
        } else if ("preonline".equals(env)) {
            h5PreonlineCheck.setChecked(true);
        } else if ("online".equals(env)) {
            h5OnlineCheck.setChecked(true);
        } else {
            // 默认回退：如果当前是 debug，选 test；否则选 online
            if (AppConstants.IS_DEBUG) {
                h5TestCheck.setChecked(true);
            } else {
                h5OnlineCheck.setChecked(true);
            }
        }
    }

    /**
     * Schedules a one-shot launch of the app's launcher intent through AlarmManager one second
     * from now, finishes the activity, and ends the process after 500 ms, before the alarm fires.
     * Any exception is only printed, and the app keeps running.
     */
    private void restartApp(Activity context) {
        ToastUtil2.toast("正在重启，请等待……");
        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            // NEW_TASK with CLEAR_TASK makes the relaunch start in a fresh task rather than on top
            // of old activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent restartIntent = PendingIntent.getActivity(context.getApplicationContext(),
                    0, intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager manager = (AlarmManager) context.getApplicationContext()
                    .getSystemService(Context.ALARM_SERVICE);
            manager.set(
                    AlarmManager.RTC,
                    System.currentTimeMillis() + 1000, restartIntent);
            context.finish();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(2);
                }
            }, 500);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Can be called repeatedly; the same dialog and layout instance are shown each time.
     */
    public void show() {
        if (dialog == null) {
            dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        if (dialog.getWindow() != null) {
            // The layout is placed on the window after show(), replacing the builder's default
            // content.
            dialog.getWindow().setContentView(layout);
            // 允许输入框获取焦点并弹出软键盘
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
