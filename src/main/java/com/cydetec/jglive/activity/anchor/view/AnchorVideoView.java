/*
 * Binds the anchor's playback controls from layout_anchor_video_view into fields inherited from
 * BaseVideoView and wires their listeners. initView looks each control up first and only then
 * calls initClick, because the listeners attach only to fields found non-null. Image clicks go to
 * this object as its View.OnClickListener. Seek-bar movement updates the elapsed-time label, and
 * releasing the thumb asks the presenter to seek.
 */
package com.cydetec.jglive.activity.anchor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.base.view.childview.BaseVideoView;
import com.cydetec.jglive.utils.Utils;

public class AnchorVideoView extends BaseVideoView implements View.OnClickListener {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_anchor_video_view;
    }

    public AnchorVideoView(Context context) {
        super(context);
    }

    public AnchorVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mTvPlayTime = (TextView) findViewById(R.id.tv_play_time);
        mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        mTvBooth = (TextView) findViewById(R.id.tv_booth_name);
        mImageBusiness = (ImageView) findViewById(R.id.img_business);
        mImageHeader = (ImageView) findViewById(R.id.img_header);
        mImageShare = (ImageView) findViewById(R.id.img_share);
        mLlBoothGroup = findViewById(R.id.rl_booth);
        mLlStatistics = findViewById(R.id.ll_statistics);
        mTvPerson = (TextView) findViewById(R.id.tv_person_num);
        mTvLike = (TextView) findViewById(R.id.tv_like);
        mImgPlay = (ImageView) findViewById(R.id.img_play);

        initClick();
    }

    private void initClick() {

        // findViewById returns null when the layout has no view with that id, so each control is
        // optional and is skipped rather than throwing.
        if (mImageHeader != null) {
            mImageHeader.setOnClickListener(this);
        }

        if (mImageShare != null) {
            mImageShare.setOnClickListener(this);
        }
        if (mImageBusiness != null) {
            mImageBusiness.setOnClickListener(this);
        }
        // The exit image is not kept in a field, so it is looked up again here to attach the
        // listener.
        if (findViewById(R.id.img_exit) != null) {
            findViewById(R.id.img_exit).setOnClickListener(this);
        }
        if (mImgPlay != null) {
            mImgPlay.setOnClickListener(this);
        }

        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Integer division truncates. A progress of 65500 shows 65 in mTvPlayTime,
                    // while onStopTrackingTouch passes 65.5f to seek.
                    int duration = progress / 1000;
                    if (mTvPlayTime != null) {
                        mTvPlayTime.setText(Utils.getTimeFormat(duration));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeking happens only when the thumb is released, not on every progress
                    // change. With no presenter, a drag only moves the label.
                    if (mPresenter != null) {
                        mPresenter.seek(seekBar.getProgress() / 1000f);
                    }
                }
            });
        }
    }



}
