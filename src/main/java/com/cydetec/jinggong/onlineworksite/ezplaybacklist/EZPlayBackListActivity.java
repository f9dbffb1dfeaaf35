/*
 * Reads the launch extras, initialises the camera SDK with the passed token, then fills a
 * horizontal day strip and a record list. Picking a day clears the list and starts a
 * SearchRecordTask for that day's whole span. The task's answer is dropped unless that day is
 * still mSelectedDate. Tapping a record tears down any current EZPlayer and builds a new one bound
 * to the surface and a main-thread Handler, whose messages update the status line. onDestroy
 * releases the player and calls EventManager.playbackPageDuring.
 */
package com.cydetec.jinggong.onlineworksite.ezplaybacklist;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.onlineworksite.R;
import com.cydetec.jinggong.onlineworksite.ezplayer.EZSdkInitParams;
import com.cydetec.jinggong.onlineworksite.ezplayer.utils.EZSdkInitUtils;
import com.cydetec.jinggong.onlineworksite.ezplayer.utils.EventManager;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.Logger;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The construction camera's playback page, opened from the live player when the site has
 * recordings: the days the server allows (dateDurationList, newest last, with dateDurationTip
 * above them), the recordings of the chosen day from the camera cloud, and a player for the one
 * tapped. Extras are those the live player passes: token, deviceSerial, cameraNo, projectOrderId
 * and the project fields for the analytics events.
 */
public class EZPlayBackListActivity extends BaseActivity implements Handler.Callback {
    private static final String TAG = "EZPlayBackListActivity";
    /** Days in dateDurationList are written this way, e.g. "2026-12-08". */
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    private String mProjectOrderId;
    private String mAccessToken;
    private String mDeviceSerial;
    private int mCameraNo;
    private String mDateDurationTip;
    /**
     * Day strings from the dateDurationList extra, in their given order; an index into this list
     * identifies a day everywhere else in the page.
     */
    private final List<String> mDates = new ArrayList<>();
    private String mBrandName;
    private String mProjectStatus;
    private String mCameraState;
    private String mRoleType;

    /**
     * Index into mDates of the shown day; -1 until the first selection, so no date row is
     * highlighted before then.
     */
    private int mSelectedDate = -1;
    private final List<EZCloudRecordFile> mRecords = new ArrayList<>();
    /**
     * The record last handed to the player; the success status text shows its time span.
     */
    private EZCloudRecordFile mPlayingRecord;
    private EZPlayer mPlayer;
    /**
     * Main-looper Handler that calls back into handleMessage, so the player's messages are handled
     * on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    private SurfaceView mSurfaceView;
    private TextView mStatusView;
    private TextView mEmptyView;
    private DateAdapter mDateAdapter;
    private RecordAdapter mRecordAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_playback_list_activity);
        EventManager.setStarTime();
        // When there are no extras, readExtras leaves every field at its default and mDates empty,
        // which ends in the empty view below.
        readExtras(getIntent() == null ? null : getIntent().getExtras());

        EZSdkInitParams initParams = new EZSdkInitParams();
        initParams.appKey = "YOUR_EZVIZ_APP_KEY";
        initParams.accessToken = mAccessToken;
        // Done before selectDate below; both the search task and play() get the SDK from
        // EZSdkInitUtils.getOpenSDK() and give up when it is null.
        EZSdkInitUtils.initSdk(MyApplication.getInstance(), initParams);

        findViewById(R.id.playback_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.playback_tip)).setText(mDateDurationTip);
        mSurfaceView = findViewById(R.id.playback_surface);
        mStatusView = findViewById(R.id.playback_status);
        mEmptyView = findViewById(R.id.playback_empty);

        RecyclerView dateList = findViewById(R.id.playback_dates);
        // Horizontal strip of days, bound to mDates through DateAdapter.
        dateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDateAdapter = new DateAdapter();
        dateList.setAdapter(mDateAdapter);

        RecyclerView recordList = findViewById(R.id.playback_records);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        mRecordAdapter = new RecordAdapter();
        recordList.setAdapter(mRecordAdapter);

        // The newest day is shown first.
        if (!mDates.isEmpty()) {
            // For example, with three dates this selects index 2 and starts its search at once.
            selectDate(mDates.size() - 1);
        } else {
            // No days were passed, so no search runs and the empty view keeps its layout text.
            showEmpty();
        }
    }

    private void readExtras(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mProjectOrderId = bundle.getString("projectOrderId");
        mAccessToken = bundle.getString("token");
        mDeviceSerial = bundle.getString("deviceSerial");
        // getInt gives 0 when cameraNo is absent.
        mCameraNo = bundle.getInt("cameraNo");
        mDateDurationTip = bundle.getString("dateDurationTip");
        // Read as a plain object so any List in the extras is accepted; null elements are skipped
        // and each other element is stored as its toString().
        Object dates = bundle.get("dateDurationList");
        if (dates instanceof List) {
            for (Object date : (List<?>) dates) {
                if (date != null) {
                    mDates.add(date.toString());
                }
            }
        }
        mBrandName = bundle.getString("brandName");
        mProjectStatus = bundle.getString("projectStatus");
        mCameraState = bundle.getString("camerastate");
        mRoleType = bundle.getString("roleType");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back to the page reports it again.
        EventManager.playbackPageShow(mProjectStatus, mBrandName, mProjectOrderId, mRoleType);
    }

    /** Shows the recordings of the day at this index of the date list. */
    private void selectDate(int index) {
        // Set before the adapter refresh so the new day is highlighted, and before the search so
        // its answer passes the mSelectedDate check in onPostExecute.
        mSelectedDate = index;
        mDateAdapter.notifyDataSetChanged();
        // The old day's records are cleared at once, so they cannot be tapped while the new search
        // runs.
        mRecords.clear();
        mRecordAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(View.GONE);
        Calendar start = parseDay(mDates.get(index));
        // An unparsable day or a missing device serial shows the empty view without any request.
        if (start == null || TextUtils.isEmpty(mDeviceSerial)) {
            showEmpty();
            return;
        }
        // Sent only when a search is actually made.
        EventManager.playbackRequestClick(mBrandName, mProjectOrderId, mProjectStatus, mRoleType);
        // For a parsed day at 00:00:00.000, the end becomes 23:59:59.999 of the same day: one day
        // is added, then one millisecond taken back, so the next midnight is excluded.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.MILLISECOND, -1);
        new SearchRecordTask(index, start, end).execute();
    }

    /**
     * Midnight of the day in the default time zone. A string that does not start with a day in
     * DAY_FORMAT returns null. SimpleDateFormat is lenient by default, so an out-of-range month or
     * day rolls over instead of failing.
     */
    private static Calendar parseDay(String day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).parse(day));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Each tap replaces the current player, even for the same record; the status line shows the
     * loading text until handleMessage gets one of its two cases.
     */
    private void play(EZCloudRecordFile record) {
        EventManager.playbackClick();
        // The old player is stopped and released before a new one is made, so at most one EZPlayer
        // is alive.
        stopPlay();
        EZOpenSDK sdk = EZSdkInitUtils.getOpenSDK();
        // Without an SDK nothing plays and the status line keeps its previous text.
        if (sdk == null) {
            return;
        }
        mPlayingRecord = record;
        mPlayer = sdk.createPlayer(mDeviceSerial, mCameraNo);
        // The player reports through mHandler, which routes to handleMessage.
        mPlayer.setHandler(mHandler);
        mPlayer.setSurfaceHold(mSurfaceView.getHolder());
        mStatusView.setText(getString(R.string.ez_playback_loading));
        mPlayer.startPlayback(record);
    }

    private void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer.release();
            // Nulling the field makes a second stopPlay a no-op; both play() and onDestroy call
            // it.
            mPlayer = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive while the activity is finishing update no view.
        if (isFinishing()) {
            return false;
        }
        switch (msg.what) {
            case 205: // 回放成功
                mStatusView.setText(getString(R.string.ez_playback_playing, timeSpan(mPlayingRecord)));
                break;
            case 206: // 回放失败
                // A payload that is not an ErrorInfo shows code 0 in the failure text.
                int code = msg.obj instanceof ErrorInfo ? ((ErrorInfo) msg.obj).errorCode : 0;
                mStatusView.setText(getString(R.string.ez_playback_failed, code));
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void onDestroy() {
        stopPlay();
        EventManager.playbackPageDuring(mProjectStatus, mRoleType, mBrandName, mProjectOrderId);
        super.onDestroy();
    }

    /**
     * Start and stop hour:minute of a record, e.g. "09:05 - 09:40"; a null record gives an empty
     * string.
     */
    static String timeSpan(EZCloudRecordFile record) {
        if (record == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return format.format(record.getStartTime().getTime()) + " - " + format.format(record.getStopTime().getTime());
    }

    /** Asks the camera cloud for one day's recordings off the main thread. */
    @SuppressLint("StaticFieldLeak")
    private class SearchRecordTask extends AsyncTask<Void, Void, List<EZCloudRecordFile>> {
        /**
         * The day index this search was made for, compared with mSelectedDate when the answer
         * arrives.
         */
        private final int mDateIndex;
        private final Calendar mStart;
        private final Calendar mEnd;
        /**
         * Written on the worker thread and read in onPostExecute, which AsyncTask runs afterwards;
         * it stays 0 when the search succeeds or the SDK is missing.
         */
        private int mErrorCode;

        SearchRecordTask(int dateIndex, Calendar start, Calendar end) {
            mDateIndex = dateIndex;
            mStart = start;
            mEnd = end;
        }

        @Override
        protected List<EZCloudRecordFile> doInBackground(Void... voids) {
            try {
                EZOpenSDK sdk = EZSdkInitUtils.getOpenSDK();
                if (sdk == null) {
                    return null;
                }
                // Runs on the worker thread; a null SDK returns null, which onPostExecute shows as
                // an empty day.
                return sdk.searchRecordFileFromCloud(mDeviceSerial, mCameraNo, mStart, mEnd);
            } catch (BaseException e) {
                // The exception's object carries the SDK's error code, kept for the empty text.
                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                mErrorCode = errorInfo.errorCode;
                Logger.e(TAG, errorInfo.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<EZCloudRecordFile> files) {
            // A day chosen meanwhile replaces this answer.
            if (isFinishing() || mDateIndex != mSelectedDate) {
                return;
            }
            mRecords.clear();
            if (files != null) {
                mRecords.addAll(files);
            }
            mRecordAdapter.notifyDataSetChanged();
            if (mRecords.isEmpty()) {
                // A failed search shows the failure text with its code; a successful search with
                // no files shows the empty text.
                mEmptyView.setText(mErrorCode != 0 ? getString(R.string.ez_playback_failed, mErrorCode) : getString(R.string.ez_playback_empty));
                showEmpty();
            }
        }
    }

    /**
     * One holder type serves both lists; each adapter passes the id of the TextView to bind.
     */
    private static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View itemView, int textId) {
            super(itemView);
            text = itemView.findViewById(textId);
        }
    }

    private class DateAdapter extends RecyclerView.Adapter<TextHolder> {
        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ez_playback_date_item, parent, false), R.id.playback_date_text);
        }

        @Override
        public void onBindViewHolder(TextHolder holder, int position) {
            holder.text.setText(mDates.get(position));
            // The selected day is marked both by the view's selected state and by its text colour.
            boolean selected = position == mSelectedDate;
            holder.text.setSelected(selected);
            holder.text.setTextColor(selected ? Color.parseColor("#3072F6") : Color.parseColor("#666666"));
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind, so it stays
                // right after the list changes; tapping the day already shown does nothing.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index != mSelectedDate) {
                    selectDate(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDates.size();
        }
    }

    private class RecordAdapter extends RecyclerView.Adapter<TextHolder> {
        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ez_playback_record_item, parent, false), R.id.playback_record_time);
        }

        @Override
        public void onBindViewHolder(TextHolder holder, int position) {
            EZCloudRecordFile record = mRecords.get(position);
            holder.text.setText(timeSpan(record));
            holder.itemView.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                // Plays the record at the click-time position.
                if (index != RecyclerView.NO_POSITION) {
                    play(mRecords.get(index));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRecords.size();
        }
    }
}
