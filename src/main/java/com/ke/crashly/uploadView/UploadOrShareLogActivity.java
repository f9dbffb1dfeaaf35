/*
 * Lets the user pick a day of collected logs and then either upload that day's log files or share
 * its compressed archive. On creation it builds the list of days from the oldest log time to today
 * and preselects today. It also starts queries that fill the shared-preferences path, the files
 * list and the static recordId. Upload posts one task per file to a thread pool, and each task
 * uploads its file and adds a LogInfo to logPaths. A separate thread waits on a CountDownLatch for
 * all tasks, then reports the entries with the recordId and opens the result screen once the
 * server responds.
 */
package com.ke.crashly.uploadView;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.crashly.globalinfo.R;
import com.ke.crashly.salvage.SalvageApi;
import com.ke.crashly.salvage.bean.ReportParamsBean;
import com.ke.crashly.uploadView.builder.OptionsPickerBuilder;
import com.ke.crashly.uploadView.listener.OnOptionsSelectListener;
import com.ke.crashly.uploadView.network.LjLogApi;
import com.ke.crashly.uploadView.network.bean.HttpsParams;
import com.ke.crashly.uploadView.utils.MultiClickUtil;
import com.ke.crashly.uploadView.utils.SharedPreferencesUtil;
import com.ke.crashly.uploadView.utils.StampUtil;
import com.ke.crashly.uploadView.view.OptionsPickerView;
import com.ke.httpserver.LJQSysUtil;
import com.ke.httpserver.database.LJQCommonDataHelper;
import com.ke.httpserver.s3file.LJQS3HttpManager;
import com.cydetec.common.utils.threadpool.LJThreadPool;
import com.cydetec.ljlog.LogCollectSDK;
import com.cydetec.ljlog.bean.FileBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;

import retrofit2.Response;

public class UploadOrShareLogActivity extends AppCompatActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView shareView;
    private TextView tv_select_date;
    private OptionsPickerView pvOptions;
    private Button upload;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<Long> timeStamps = new ArrayList<>();
    private String TAG = UploadOrShareLogActivity.class.getName();
    /**
     * The getFilesPath callback replaces this list outright rather than appending to it, and the
     * upload tasks index into whichever list is current.
     */
    private List<FileBean> files = new ArrayList<>();
    private CountDownLatch latch;
    /**
     * Synchronized because upload tasks on pool threads add to it at the same time while contains
     * checks for duplicates. It is cleared at the start of each upload.
     */
    List<ReportParamsBean.LogInfo> logPaths = Collections.synchronizedList(new ArrayList<ReportParamsBean.LogInfo>());
    /**
     * Static, so the recordId and the response code outlive any single instance of this activity.
     * recordId is set only by the configuration callback and read by the waiting upload thread.
     */
    private static String recordId;
    private static int code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 183, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initView must come first because getOptionData and checkLogEmpty write to the views it
        // looks up. initOptionPicker then hands the picker the date list that getOptionData built.
        setContentView(R.layout.globalinformation_activity_upload_or_share_log);
        initView();
        getOptionData();
        initOptionPicker();

    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_select_date = findViewById(R.id.tv_select_date);
        shareView = findViewById(R.id.image_share);
        upload = findViewById(R.id.btn_upload);
        upload.setOnClickListener(this);
        findViewById(R.id.btn_select_date).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 185, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (v.getId() == R.id.btn_upload) {
            // When MultiClickUtil reports a repeated click, no upload starts and a toast is shown
            // instead.
            if (!MultiClickUtil.isMultiClick()) {
                upLoadLogDate();
            } else {
                Toast.makeText(UploadOrShareLogActivity.this, "正在上传日志文件，请不要重复上传", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.btn_select_date) {
            selectLogDate();
        }
    }

    private void selectLogDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The picker opens only when logs exist. checkLogEmpty also updates the share icon and the
        // upload button as it runs.
        if (!checkLogEmpty()) {
            pvOptions.show();
        }
    }

    private void upLoadLogDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // files are set by the getFilesPath callback. Until it has delivered files,
        // nothing is uploaded.
        if (files.size() > 0) {
            // Entries from a previous upload are dropped, so the report holds only this run's
            // files.
            logPaths.clear();
            latch = new CountDownLatch(files.size());
            for (int i = 0; i < files.size(); i++) {
                // Each task counts the latch down once. await returns after files.size()
                // countdowns, so with 10 files it is released after all 10 tasks finish.
                LJThreadPool.post(new UploadLogToS3Task(i));
            }
            // The wait runs on a new thread so latch.await does not block the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
            try {
                // If the thread is interrupted, the stack trace is printed and the thread still
                // goes on to check the results.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A report is sent only when at least one upload gave a remote path and the
            // configuration query supplied a recordId. Otherwise the reason is logged and no
            // result screen opens.
            if ((logPaths.size() > 0) && !TextUtils.isEmpty(recordId)) { // s3服务器返回成功后再将文件信息同步给服务器

                SalvageApi.getInstance().reportState(new ReportParamsBean(recordId, 1, "上传成功", logPaths));
                // The listener is registered after reportState is called. OnResult passes the HTTP
                // status code, or -1 for a null response, to UploadResultActivity as the "success"
                // extra.
                SalvageApi.getInstance().setOnServerResposeLisener(new SalvageApi.ServerResposeLisener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnResult(Response result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 193, new Class[]{Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (result != null) {
                            code = result.code();
                        } else {
                            code = -1;
                        }
                        Intent intent = new Intent(UploadOrShareLogActivity.this, UploadResultActivity.class);
                        intent.putExtra("success", code);
                        startActivity(intent);
                    }
                });

            } else if (logPaths.size() == 0) {
                Log.e(TAG, "s3服务器返回失败");

            } else if (TextUtils.isEmpty(recordId)) {
                Log.e(TAG, "recordId返回空");

            }
                }
            }).start();
        } else {
            Toast.makeText(UploadOrShareLogActivity.this, "未检测到日志文件，请选择正确日志日期", Toast.LENGTH_SHORT).show();
        }
    }

    private void initOptionPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                  public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (PatchProxy.proxy(new Object[]{options1, option2, options3, v}, this, changeQuickRedirect, false, 194, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // options1 indexes both options1Items and timeStamps, which getOptionData
                    // fills in step, so the label and the day's timestamp always match.
                    String tx = options1Items.get(options1).toString();

                    tv_select_date.setText(tx);
                    // The chosen day is saved under the key "time". The day's bounds in GMT+8 are
                    // then computed from its timestamp, and the file queries are rerun for that
                    // range.
                    SharedPreferencesUtil.setTime(getApplicationContext(), "time", timeStamps.get(options1));

                    long dailyStartTime = StampUtil.getDailyStartTime(getApplicationContext(), timeStamps.get(options1), "GMT+8:00");
                    long dailyEndTime = StampUtil.getDailyEndTime(getApplicationContext(), timeStamps.get(options1), "GMT+8:00");

                    setFileInfomation(dailyStartTime, dailyEndTime);

                }
            })
                    .setContentTextSize(20)
                    .setDividerColor(Color.LTGRAY)
                    .setSelectOptions(0, 1)
                    .setBgColor(Color.WHITE)
                    .setTitleBgColor(0xeaeaea)
                    .setCancelColor(0xff057dff)
                    .setSubmitColor(0xff057dff)
                    .setTextColorCenter(Color.LTGRAY)
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0x00000000)
                    .build();

        // The picker shows the day labels from getOptionData, and choosing one triggers the
        // listener above.
        pvOptions.setPicker(options1Items);

    }

    private void getOptionData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getFileLastTime supplies the start of the day range, and checkLogEmpty treats a value of
        // 0 as no logs.
        long startTime = LogCollectSDK.getFileLastTime();
        long endTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String startTimeStr = simpleDateFormat.format(new Date(startTime));
        String endTimeStr = simpleDateFormat.format(new Date(endTime));
        // When logs exist, today is preselected and its files are queried at once, so upload works
        // without opening the picker.
        if (!checkLogEmpty()) {
            tv_select_date.setText(endTimeStr);
            long dailyStartTime = StampUtil.getDailyStartTime(UploadOrShareLogActivity.this.getApplicationContext(), endTime, "GMT+8:00");
            long dailyEndTime = StampUtil.getDailyEndTime(UploadOrShareLogActivity.this.getApplicationContext(), endTime, "GMT+8:00");
            setFileInfomation(dailyStartTime, dailyEndTime);
        }

        // 把日期存放到 options1Items
        Calendar startCal = Calendar.getInstance();
        // Both ends are formatted and parsed back to drop the time of day, so each stamp is local
        // midnight, and the loop then adds one label and one timestamp per day. For example, a
        // first log at 15:00 two days ago with now at 09:00 gives three entries: two days ago,
        // yesterday and today.
        try {
            startCal.setTime(simpleDateFormat.parse(startTimeStr));

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(simpleDateFormat.parse(endTimeStr));
            long endStamp = endCal.getTimeInMillis();
            long startStamp = startCal.getTimeInMillis();
            while (startStamp <= endStamp) {
                timeStamps.add(startStamp);
                options1Items.add(simpleDateFormat.format(startStamp));
                // getDayUp moves startCal forward one day and returns the new stamp, and the loop
                // ends once that passes today's midnight.
                startStamp = getDayUp(startCal);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts three asynchronous queries for the range. Their callbacks set the share path, files
     * and recordId independently, in no fixed order.
     */
    private void setFileInfomation(long startTime, long endTime) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 190, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The compressed archive path for the range is stored under "path", the key TopBarView's
        // share button reads.
        LogCollectSDK.getCompressFilesPath(startTime, endTime, new LogCollectSDK.QueryResultCallBack<String>() {
                  public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResultCallback(String result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 195, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SharedPreferencesUtil.setPath(UploadOrShareLogActivity.this.getApplicationContext(), "path", result);

                }
            }
        );
        LogCollectSDK.getFilesPath(
                startTime,
                endTime, new LogCollectSDK.QueryResultCallBack<List<FileBean>>() {
                      public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResultCallback(List<FileBean> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 196, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        UploadOrShareLogActivity.this.files = result;
                    }
                });
        // Initialised with the device id, the package name, the range and fixed values just before
        // the configuration fetch below.
        LjLogApi.inite(new HttpsParams(LJQCommonDataHelper.getInstance().getUdid(), LJQSysUtil.getPackageName(this), startTime, endTime, 2895279999999L, "android"));

        LjLogApi.fetchConfigurationInfo(new LjLogApi.OnResultLisener() {
              public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getResult(String serverResult) {
                if (PatchProxy.proxy(new Object[]{serverResult}, this, changeQuickRedirect, false, 197, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty result leaves any earlier recordId in place and only logs an error.
                if (!TextUtils.isEmpty(serverResult)) {
                    recordId = serverResult;
                } else {
                    Log.e(TAG, "recordId为null");

                }
            }
        });
    }

    private boolean checkLogEmpty() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // A last file time of 0 counts as no logs. In that case the upload button is made
        // unclickable and the share icon is hidden, and both are restored otherwise.
        boolean noLog = LogCollectSDK.getFileLastTime() == 0;
        if (noLog) {
            tv_select_date.setText("暂无日志");
            shareView.setVisibility(View.INVISIBLE);
            upload.setClickable(false);
            return true;
        } else {
            shareView.setVisibility(View.VISIBLE);
            upload.setClickable(true);
        }
        return false;
    }

    /**
     * Advances the given calendar in place by one day and returns its new time in milliseconds, so
     * the caller's calendar changes too.
     */
    public static long getDayUp(Calendar calendar) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{calendar}, (Object) null, changeQuickRedirect, true, 192, new Class[]{Calendar.class}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // The default lenient calendar rolls past month end, so Jan 31 plus one becomes Feb 1.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Uploads the file at index val of the current files list and records where it was stored.
     */
    public class UploadLogToS3Task implements Runnable {
          public static ChangeQuickRedirect changeQuickRedirect;
        private int val;

        public UploadLogToS3Task(int v) {
            val = v;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 198, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            long startTime = (files.get(val)).mStartTime;
            long endTime = (files.get(val)).mEndTime;
            String localFile = (files.get(val)).mNativePath;
            // The upload is synchronous, so the remote path is known before the latch is counted
            // down.
            String remotePath = LJQS3HttpManager.getInstance(UploadOrShareLogActivity.this).syncUploadFile("salvageLog", MediaType.parse("text/plain;charset=UTF-8"), null, localFile);
            // The infoType 2 equals SalvageInfo.TYPE_SYSTEM_LOG.
            ReportParamsBean.LogInfo logInfo = new ReportParamsBean.LogInfo(remotePath, startTime, endTime, 2);
            // A null remotePath means the upload gave no path, so no entry is added.
            if (remotePath != null && !logPaths.contains(logInfo)) {
                logPaths.add(logInfo);
            }
            // Counted down whether or not an entry was added, so a file with no remote path still
            // releases its share of the latch.
            latch.countDown();


        }
    }

}
