/*
 * Binds one acceptance-report card in the new-house working feed, choosing between a success
 * layout (report image, optional water report) and a failed layout from the report's result value.
 * It also chooses between a new and an old rating style based on the item's satisfaction score.
 * When the user starts a rating, the position and score object are written onto the owning
 * fragment, which is the only state this wrap shares with other code. Each bind finishes by
 * recording an exposure under the "acceptanceReport" type.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate.NewHouseEvaluateLayout;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingFragment;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean.HomeFeedSatisfactonScore;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 新居：验收报告
 */
public class NewHouseWorkingAcceptanceReportWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {

    /**
     * Receives the card position and score when a rating starts; may be null, in which case rating
     * clicks record nothing and openNpsRatingPage opens no page.
     */
    private NewHouseWorkingFragment newHouseWorkingFragment;

    public NewHouseWorkingAcceptanceReportWrap(NewHouseWorkingFragment newHouseWorkingFragment) {
        this.newHouseWorkingFragment = newHouseWorkingFragment;
    }

    @Override
    public int layout() {
        return R.layout.newhouse_working_acceptance_report_wrap;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder,
                               final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data, final int position) {
        // Returns before any view is touched, so this path also skips the exposure call at the end
        // of the method.
        if (data == null || data.acceptanceReport == null) {
            return;
        }

        bindTitleData(holder, data, data.acceptanceReport.title, data.acceptanceReport.author, position);

        bindCommonData(holder, data, position);

        ((TextView) holder.getView(R.id.tv_content)).setText(data.acceptanceReport.content);

        TextView coverTitleAcceptanceTv = holder.getView(R.id.tv_cover_title_acceptance);
        // An empty or null title hides the cover title view instead of showing blank text.
        if (!TextUtils.isEmpty(data.acceptanceReport.title)) {
            coverTitleAcceptanceTv.setText(data.acceptanceReport.title);
        } else {
            coverTitleAcceptanceTv.setVisibility(View.GONE);
        }

        // A result of exactly 2 selects the failed layout; any other value, including 0, selects
        // the success layout with the report and water images.
        if (data.acceptanceReport.acceptanceResult != 2) {
            holder.setGone(R.id.ll_acceptance_success, true);
            holder.setGone(R.id.ll_acceptance_failed, false);
            // 验收报告图片
            ImageView acceptanceReportImg = holder.getView(R.id.img_acceptance_report);
            // The image and its wrapper layout are shown or hidden together, so an empty URL
            // leaves no empty frame in the card.
            if (!TextUtils.isEmpty(data.acceptanceReport.imageUrl)) {
                acceptanceReportImg.setVisibility(View.VISIBLE);
                holder.getView(R.id.img_acceptance_report_layout).setVisibility(View.VISIBLE);
                LJImageLoader
                        .with(context)
                        .url(data.acceptanceReport.imageUrl)
                        .into(acceptanceReportImg);
            } else {
                acceptanceReportImg.setVisibility(View.GONE);
                holder.getView(R.id.img_acceptance_report_layout).setVisibility(View.GONE);
            }
            // The listener is cleared when there is no schema, so a listener set on this reused
            // view by an earlier bind cannot fire.
            if (!TextUtils.isEmpty(data.acceptanceReport.schema)) {
                acceptanceReportImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the analytics bridge returns 1, the click stops there and no
                        // navigation happens.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                        RouteNavigator.openScheme(context, data.acceptanceReport.schema);
                        // Only the report image records the common click event; the water image
                        // below only navigates.
                        bindCommonClickDig(getReportBroadcastType());
                    }
                });
            } else {
                acceptanceReportImg.setOnClickListener(null);
            }

            TextView coverTitleWaterTv = holder.getView(R.id.tv_cover_title_water);
            // The water report is optional, and each access to it checks for null first.
            if (data.acceptanceReport.waterReport != null && !TextUtils.isEmpty(data.acceptanceReport.waterReport.title)) {
                coverTitleWaterTv.setText(data.acceptanceReport.waterReport.title);
            } else {
                coverTitleWaterTv.setVisibility(View.GONE);
            }

            ImageView acceptanceDailyImg = holder.getView(R.id.img_water_report);
            if (data.acceptanceReport.waterReport != null && !TextUtils.isEmpty(data.acceptanceReport.waterReport.imageUrl)) {
                acceptanceDailyImg.setVisibility(View.VISIBLE);
                holder.getView(R.id.img_water_report_layout).setVisibility(View.VISIBLE);
                LJImageLoader
                        .with(context)
                        .url(data.acceptanceReport.waterReport.imageUrl)
                        .into(acceptanceDailyImg);
            } else {
                acceptanceDailyImg.setVisibility(View.GONE);
                holder.getView(R.id.img_water_report_layout).setVisibility(View.GONE);
            }

            if (data.acceptanceReport.waterReport != null && !TextUtils.isEmpty(data.acceptanceReport.waterReport.schema)) {
                acceptanceDailyImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                        RouteNavigator.openScheme(context, data.acceptanceReport.waterReport.schema);
                    }
                });
            } else {
                acceptanceDailyImg.setOnClickListener(null);
            }

        } else {
            // In the failed layout, the report's imageUrl is loaded into the failed view without
            // an empty-URL check.
            holder.setGone(R.id.ll_acceptance_success, false);
            holder.setGone(R.id.ll_acceptance_failed, true);
            // 验收报告图片
            ImageView acceptanceFailedImg = holder.getView(R.id.ll_acceptance_failed);
            LJImageLoader
                    .with(context)
                    .url(data.acceptanceReport.imageUrl)
                    .into(acceptanceFailedImg);
        }

        HomeFeedSatisfactonScore satisfactionScore = data.satisfactionScore;
        NewHouseEvaluateLayout evaluateLayout = holder.getView(R.id.new_evaluate);
        View evaluateLayoutOld = holder.getView(R.id.rl_working_acceptance_evaluate);
        // 新评价样式
        if (satisfactionScore != null && satisfactionScore.isNew && satisfactionScore.firstQuestion != null) {
            evaluateLayoutOld.setVisibility(View.GONE);
            // 是否展示评价
            if (satisfactionScore.hasScore) {
                evaluateLayout.setVisibility(View.GONE);
            } else {
                evaluateLayout.setVisibility(View.VISIBLE);
            }
            // 绑定评价数据
            evaluateLayout.bindEvaluateData(new EvaluateDataBean(satisfactionScore.firstQuestion, satisfactionScore.schema, R.drawable.evaluate_score_yellow_bg),
                    () -> {
                        // The lambda captures this bind's position and score, so the fragment
                        // receives the values of the card that was rated.
                        if (newHouseWorkingFragment != null) {
                            newHouseWorkingFragment.ratingScorePosition = position;
                            newHouseWorkingFragment.satisfactionScore = satisfactionScore;
                        }
                    });
        } else {
            evaluateLayout.setVisibility(View.GONE);
            // 旧评价样式
            bindOldEvaluateView(holder, position, satisfactionScore);
        }
        // Exposure is recorded for every item that passed the null check, whichever rating style
        // was used.
        bindExpousureDig(holder, getReportBroadcastType());
    }

    /**
     * 绑定旧版评价条
     */
    private void bindOldEvaluateView(BaseViewHolder holder, int ratingScorePosition, HomeFeedSatisfactonScore satisfactionScore) {
        // Hides the bar when there is no score data or a score already exists. Otherwise, tapping
        // the bar opens the rating page with score 0, and tapping a star opens it with the chosen
        // star count.
        View evaluateLayout = holder.getView(R.id.rl_working_acceptance_evaluate);
        if (satisfactionScore == null || satisfactionScore.hasScore) {
            evaluateLayout.setVisibility(View.GONE);
            return;
        }

        evaluateLayout.setVisibility(View.VISIBLE);
        // A tap on the bar itself, not on a star, passes score 0.
        evaluateLayout.setOnClickListener(v->{openNpsRatingPage(holder, ratingScorePosition, satisfactionScore,0);});

        TextView appraiseTitle = holder.getView(R.id.appraise_title);
        if (!TextUtils.isEmpty(satisfactionScore.title)) {
            appraiseTitle.setVisibility(View.VISIBLE);
            appraiseTitle.setText(satisfactionScore.title);
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout when the title is
            // empty.
            appraiseTitle.setVisibility(View.INVISIBLE);
        }

        final TextView ratingRightTitle = (TextView) holder.getView(R.id.rating_right_title);

        if (satisfactionScore.hasScore) {
            evaluateLayout.setVisibility(View.GONE);
        } else {
            final NewHouseNpsRatingBar ratingBar = holder.getView(R.id.newhouse_rating);
            evaluateLayout.setVisibility(View.VISIBLE);
            evaluateLayout.setBackgroundResource(R.drawable.working_evaluate_bg);
            // totalScore sets how many stars the bar shows.
            ratingBar.setStarCount(satisfactionScore.totalScore);
            ratingRightTitle.setVisibility(View.VISIBLE);
            ratingRightTitle.setText(satisfactionScore.desc);
            ratingRightTitle.setTextColor(0xFF999999);
            ratingBar.setOnRatingListener(new NewHouseNpsRatingBar.OnRatingListener() {// 点击星星跳转
                @Override
                public void onRating(Object tag, int selectStarCount) {
                    // The selected star count becomes the score parameter. For example, choosing
                    // the third star passes 3.
                    openNpsRatingPage(holder, ratingScorePosition, satisfactionScore,selectStarCount);
                }
            });
        }
    }

    /**
     * 打开nps评价页面
     */
    private void openNpsRatingPage(BaseViewHolder holder, int ratingScorePosition, HomeFeedSatisfactonScore satisfactionScore,int score) {
        // With no fragment, nothing is recorded and no page opens.
        if (newHouseWorkingFragment != null) {
            newHouseWorkingFragment.ratingScorePosition = ratingScorePosition;
            newHouseWorkingFragment.satisfactionScore = satisfactionScore;
            String schema = satisfactionScore.schema;
            // An empty schema still records the position and score on the fragment but opens no
            // page.
            if (!TextUtils.isEmpty(schema)) {
                // The schema must already carry a query string, since parameters are appended with
                // "&". For example, "x?a=1" with score 3 becomes
                // "x?a=1&score=3&notifyIdentifier=card".
                schema = schema + "&score=" + score + "&notifyIdentifier=card";
                // Navigation uses the item view's context rather than the wrap's own context
                // field.
                RouteNavigator.openScheme(holder.itemView.getContext(), schema);
            }
        }
    }

    @Override
    public String getReportBroadcastType() {
        // Shared by the exposure and click reports of this card, so changing it changes what both
        // report under.
        return "acceptanceReport";
    }
}
