/*
 * Builds a debug dialog for choosing the app's server base URL and toggling several environment
 * settings, then restarting the app. The constructor inflates one layout, wires its controls and
 * fills the server list, either from a_2.jh() or from a built-in list. show() lazily creates the
 * AlertDialog and places that same layout in its window. Tapping a list row only copies the URL
 * into the text field. The button checks the URL, records it through a_2.j and b_2.bb, and
 * restarts the app. The three H5 CheckBoxes act as a single-choice group kept in step by
 * checkMyH5Env.
 */
package com.cydetec.jinggong.sdk.debug.serverselect;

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

import com.ke.libcore.base.support.e.b_2;
import com.ke.libcore.base.support.n.a_2;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.Logger;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ServerSelectDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity context;
    private AlertDialog dialog;

    private EditText et;
    private Switch wiperSwitch;
    private Switch testEnvSwitch;
    private RecyclerView recyclerView;

    private AlertDialog.Builder builder;
    private LinearLayout layout_2;

    private List<String> serverList;

    private CompoundButton.OnCheckedChangeListener switchMyH5EnvListener;
    private CheckBox switchMyH5EnvTest;
    private CheckBox switchMyH5EnvPreOnline;
    private CheckBox switchMyH5EnvOnline;

    /**
     * The context must be an Activity because restartAPP finishes it. The dialog is built from it
     * as well.
     */
    public ServerSelectDialog(final Activity context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        layout_2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.debug_dialog_base_server, null);
        et = (EditText) layout_2.findViewById(R.id.et);
        // The field starts with the current base URL. Pressing the button without editing
        // therefore still stores that URL and restarts.
        et.setText(AppConfig.getAppConfigSource().getServerConfig().baseUrl());
        wiperSwitch = (Switch) layout_2.findViewById(R.id.switch_im);
        wiperSwitch.setChecked(com.ke.libcore.base.support.store.AppConfigStore.isImOnline());
        // Each toggle logs which side was picked and passes isChecked to a_2.ao. An analytics
        // return of 1 skips both steps.
        wiperSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean is packed into a Byte of 1 or 0 so it fits PatchProxy's Object
                // array. Every switch listener below does the same.
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15195, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked)) {
                    return;
                }
                if (isChecked) {
                    Logger.e("im选择release环境");
                } else {
                    Logger.e("im选择debug环境");
                }
                a_2.ao(isChecked);
            }
        });
        Switch switchOss = (Switch) layout_2.findViewById(R.id.switch_oss);
        // The initial state is the negation of AppConfig.isOssOffline(), while the listener passes isChecked to
        // a_2.ap unchanged.
        switchOss.setChecked(!AppConfig.isOssOffline());
        switchOss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15196, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked)) {
                    return;
                }
                if (isChecked) {
                    Logger.e("内容上传组件选择release环境");
                } else {
                    Logger.e("内容上传组件选择debug环境");
                }
                a_2.ap(isChecked);
            }
        });
        testEnvSwitch = (Switch) layout_2.findViewById(R.id.switch_test_env);
        // This switch starts from a_2.kn(), and its toggles are passed to a_2.aq.
        testEnvSwitch.setChecked(a_2.kn());
        testEnvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15197, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked)) {
                    return;
                }
                if (isChecked) {
                    Logger.e("测试环境：open");
                } else {
                    Logger.e("测试环境：close");
                }
                a_2.aq(isChecked);
            }
        });
        recyclerView = (RecyclerView) layout_2.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        serverList = new ArrayList<>();
        // When a_2.jh() gives null or an empty list, a fresh ArrayList of built-in addresses is
        // used. Otherwise serverList refers to the list object returned by the call in the else
        // branch, and later inserts go into that object.
        if (a_2.jh() == null || a_2.jh().size() == 0) {
            serverList.add("http://saas-c.test4app.ttb.test.example");
            serverList.add("http://saas-c.shopping-mall-debug.dec.test.example/");
            serverList.add("http://saas-c.material-shopping.cto.test.example/");
            serverList.add("https://saas-api-gw.home.example/");
            serverList.add("https://saas-api.home.example/");
            serverList.add("http://preview-saas-api-gw.home.example/");
            serverList.add("http://preview-saas-api.home.example/");
            serverList.add("http://saas-c.beta.dec.test.example/");
            serverList.add("http://test-saas-api-gw.home.example/");
            serverList.add("http://saas-c.test4app.dec.test.example/");
            serverList.add("http://saas-c.utopia-customer-debug.dec.test.example/");
            serverList.add("http://saas-c.offline.dec.test.example/");
            serverList.add("http://saas-c.utopia-customer-debug.dec.test.example/");

        } else {
            serverList = a_2.jh();
        }
        // The adapter shares serverList, so an address inserted by the button is part of the same
        // list it displays.
        ServerDialogAdapter adapter = new ServerDialogAdapter(serverList, new ServerDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), data}, this, changeQuickRedirect, false, 15198, new Class[]{View.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Choosing a row only fills the text field. Nothing is stored until the button is
                // pressed.
                et.setText(data);
            }
        });
        recyclerView.setAdapter(adapter);
        Button btn = (Button) layout_2.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15199, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The input is trimmed first. For example, "  abc  " becomes "abc", which fails
                // the http prefix check, so a toast is shown and the dialog stays open because the
                // return comes before dismiss. Blank input skips all storing and restarting and
                // just closes the dialog.
                String str = et.getText().toString().trim();
                if (!str.isEmpty()) {
                    if (!str.startsWith("http")) {
                        ToastUtil2.toast("请输入http://或者https://开头的服务器地址");
                        return;
                    }
                    // contains compares with String.equals, so an address differing only by a
                    // trailing slash counts as new. A new address goes to index 0 and the whole
                    // list is passed to a_2.j. An address already in the list keeps its place.
                    if (!serverList.contains(str)) {
                        serverList.add(0, str);
                        a_2.j(serverList);
                    }
                    // b_2.bb receives the address before restartAPP begins tearing the app down.
                    b_2.bb(str);
                    restartAPP(context);
                }
                dismiss();
            }
        });

        switchMyH5EnvTest = (CheckBox) layout_2.findViewById(R.id.switch_my_h5_test);
        switchMyH5EnvPreOnline = (CheckBox) layout_2.findViewById(R.id.switch_my_h5_preonline);
        switchMyH5EnvOnline = (CheckBox) layout_2.findViewById(R.id.switch_my_h5_online);
        // This runs last because it needs the three CheckBox fields assigned just above.
        initMyH5EnvCheckBox();
    }

    /**
     * Attaches one shared listener to all three H5 CheckBoxes, then checks the box for the value
     * from a_2.ks(). The listeners are attached before that call, so if checking the initial box
     * changes its state, the listener fires and passes that environment to a_2.bv. For example, if
     * ks() returns null in a non-debug build, "online" is checked and then stored.
     */
    private void initMyH5EnvCheckBox() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switchMyH5EnvListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15200, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked)) {
                    return;
                }
                // Unchecking is ignored, so boxes are only cleared through checkMyH5Env. The view
                // id decides which environment string is stored.
                if (isChecked) {
                    int id = buttonView.getId();
                    if (id == R.id.switch_my_h5_test) {
                        a_2.bv("test");
                        // checkMyH5Env is called from inside this listener. CompoundButton does
                        // not re-dispatch changes made to a button while that button is
                        // dispatching, so re-checking the same box here does not loop.
                        checkMyH5Env("test");
                    } else if (id == R.id.switch_my_h5_preonline) {
                        a_2.bv("preonline");
                        checkMyH5Env("preonline");
                    } else if (id == R.id.switch_my_h5_online) {
                        a_2.bv("online");
                        checkMyH5Env("online");
                    }
                }
            }
        };

        switchMyH5EnvTest.setOnCheckedChangeListener(switchMyH5EnvListener);
        switchMyH5EnvPreOnline.setOnCheckedChangeListener(switchMyH5EnvListener);
        switchMyH5EnvOnline.setOnCheckedChangeListener(switchMyH5EnvListener);

        checkMyH5Env(a_2.ks());
    }

    /**
     * Clears all three boxes, then checks exactly one. Any value other than the three known
     * strings, including null, falls back to "test" when
     * com.ke.libcore.base.support.e.a_2.IS_DEBUG is true and to "online" otherwise.
     */
    private void checkMyH5Env(String env) {

        if (PatchProxy.proxy(new Object[]{env}, this, changeQuickRedirect, false, 15191, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        switchMyH5EnvTest.setChecked(false);
        switchMyH5EnvPreOnline.setChecked(false);
        switchMyH5EnvOnline.setChecked(false);

        if ("test".equals(env)) {
            switchMyH5EnvTest.setChecked(true);
        } else if ("preonline".equals(env)) {
            switchMyH5EnvPreOnline.setChecked(true);
        } else if ("online".equals(env)) {
            switchMyH5EnvOnline.setChecked(true);
        } else {
            if (com.ke.libcore.base.support.e.a_2.IS_DEBUG) {
                switchMyH5EnvTest.setChecked(true);
            } else {
                switchMyH5EnvOnline.setChecked(true);
            }
        }
    }

    /**
     * 重启app
     */
    private void restartAPP(Activity activity) {
        // If the splash class cannot be found, the exception is only printed. The "restarting"
        // toast has already been shown, but no relaunch is scheduled and nothing is finished.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15192, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil2.toast("正在重启，请等待……");
        try {
            Class<?> cls = Class.forName("com.cydetec.jinggong.sdk.activity.splash.SplashActivity");
            if (cls != null) {
                Intent intent = new Intent(activity, cls);
                // These flags make the relaunched splash start a fresh task, with any existing
                // activities in it cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pi = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager manager = (AlarmManager) activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                // The one-shot alarm fires 1000 ms from now on the wall clock. It is held by
                // AlarmManager, so it survives this process ending.
                manager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pi);
                activity.finish();
                // The process exits 500 ms after this point, which is before the 1000 ms alarm, so
                // the splash starts in a new process.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15201, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        System.exit(2);
                    }
                }, 500);

            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The AlertDialog is created on the first call and reused afterwards. Touching outside it does
     * not cancel it.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog == null) {
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        if (dialog.getWindow() != null) {
            // The content view is set after show, and the same layout_2 instance is given to the
            // window on every call.
            dialog.getWindow().setContentView(layout_2);

            // Clearing these flags lets the window take focus and connect to the input method, so
            // the EditText can be typed into. The soft input mode then asks for the keyboard to
            // appear.
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * If show was never called, there is no dialog and this does nothing.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
