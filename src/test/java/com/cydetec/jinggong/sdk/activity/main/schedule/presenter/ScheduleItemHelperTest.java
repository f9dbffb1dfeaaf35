/*
 * Checks ScheduleItemHelper and MonthBeanBuilder against a ScheduleBean read from a stub JSON
 * file. setUp parses the file's "data" member before every test, so each test starts from an
 * unchanged schedule even though the colour test writes into it. The stage tests look up which
 * stage holds a day and the span over all stages. The month test builds one calendar page and
 * checks which selections it keeps.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthBeanBuilder;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ke.libcore.base.support.net.bean.main.DateBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The schedule's rules: which stage a day falls in, the span of all stages, day colours, and the
 * days a calendar month page shows.
 */
public class ScheduleItemHelperTest {
    /**
     * Filled anew by setUp before each test; fillDailyInfoListColor writes into its daily entries.
     */
    private ScheduleBean schedule;

    /**
     * Builds a date the way the beans hold it, as decimal strings without padding: day(2024, 3, 1)
     * gives "2024", "3" and "1".
     */
    private static DateBean day(int year, int month, int day) {
        DateBean bean = new DateBean();
        bean.year = String.valueOf(year);
        bean.month = String.valueOf(month);
        bean.day = String.valueOf(day);
        return bean;
    }

    @Before
    public void setUp() throws Exception {
        // The path is relative to the working directory, so the tests must run from a folder whose
        // parent holds stubs/api-data.
        String json = new String(Files.readAllBytes(
                new File("../stubs/api-data/app/schedule/detailV2.json").toPath()), StandardCharsets.UTF_8);
        // The payload sits under the top-level "data" key, and only that object is mapped onto
        // ScheduleBean.
        schedule = new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"), ScheduleBean.class);
    }

    @Test
    public void aDayFallsInTheFirstStageThatHoldsItBothEndsIncluded() {
        ScheduleBean.StageListBean water = schedule.stageList.get(0);
        ScheduleBean.StageListBean wood = schedule.stageList.get(1);
        assertSame(water, ScheduleItemHelper.getStageListBean(schedule.stageList, day(2024, 3, 1)));
        // March 10 ends the first stage and starts the second: the first listed wins.
        assertSame(water, ScheduleItemHelper.getStageListBean(schedule.stageList, day(2024, 3, 10)));
        assertSame(wood, ScheduleItemHelper.getStageListBean(schedule.stageList, day(2024, 3, 29)));
        // March 30 is one day past the latest stage end, March 29, so no stage matches.
        assertNull(ScheduleItemHelper.getStageListBean(schedule.stageList, day(2024, 3, 30)));

        // A stage without an end never matches.
        List<ScheduleBean.StageListBean> open = new ArrayList<>(schedule.stageList);
        ScheduleBean.StageListBean noEnd = new ScheduleBean.StageListBean();
        noEnd.startDate = day(2024, 1, 1);
        // Placed first in the list, the open-ended stage would win March 2 by list order if a
        // missing end counted as open. Getting water back shows that it is skipped.
        open.add(0, noEnd);
        assertSame(water, ScheduleItemHelper.getStageListBean(open, day(2024, 3, 2)));
    }

    @Test
    public void theStagesSpanFromTheEarliestStartToTheLatestEnd() {
        DateBean start = ScheduleItemHelper.getStageListStart(schedule.stageList);
        DateBean end = ScheduleItemHelper.getStageListEnd(schedule.stageList);
        assertEquals("2024-3-1", start.year + "-" + start.month + "-" + start.day);
        assertEquals("2024-3-29", end.year + "-" + end.month + "-" + end.day);
        // An empty list has no earliest start and yields null rather than throwing.
        assertNull(ScheduleItemHelper.getStageListStart(new ArrayList<>()));
    }

    @Test
    public void eachDayTakesItsStageColourAndADayOutsideKeepsItsOwn() {
        ScheduleItemHelper.fillDailyInfoListColor(schedule);
        assertEquals("#FF5373B2", schedule.dailyInfoList.get(0).na_color);
        assertEquals("#FF5373B2", schedule.dailyInfoList.get(1).na_color);
        assertEquals("#FFA98F68", schedule.dailyInfoList.get(2).na_color);
        // The fourth entry lies in no stage and keeps the colour it already carried.
        assertEquals("#FFCCCCCC", schedule.dailyInfoList.get(3).na_color);
    }

    @Test
    public void aMonthPageKeepsASelectionWithinItsSixWeekGrid() {
        // March 2024 starts on a Friday: its page runs from Monday February 26 to April 7.
        DateBean inGrid = day(2024, 2, 26);
        // The page takes its month from the given day: passing March 15 still gives a monthStart
        // of March 1.
        MonthBean page = MonthBeanBuilder.createMonthBean(day(2024, 3, 15), inGrid, null);
        assertEquals("3-1", page.monthStart.month + "-" + page.monthStart.day);
        assertSame(inGrid, page.selectedBean);
        // April 7 is the grid's last cell (February 26 plus 41 days), so a selection there
        // survives. April 8, on the next line, is one cell past it and is dropped to null.
        assertEquals("7", MonthBeanBuilder.createMonthBean(day(2024, 3, 1), day(2024, 4, 7), null).selectedBean.day);
        assertNull(MonthBeanBuilder.createMonthBean(day(2024, 3, 1), day(2024, 4, 8), null).selectedBean);
    }
}
