/*
 * Checks how a home feed row turns its type string into an adapter row type and into the data
 * object that getDataByType hands back. The first test reads the feed JSON file, lets Gson fill
 * NewHomeRecommendBean from its data member, and checks the first three rows; the second builds a
 * designer row and an unrecognised row by hand.
 */
package com.cydetec.jinggong.sdk.base.net.bean.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The home feed's rows: the row type and the data each feed type reads. */
public class NewHomeRecommendBeanTest {

    @Test
    public void feedTypesPickTheirRowTypeAndData() throws Exception {
        // The path is relative, so it resolves against the working directory, and the file is only
        // found when the test runs from the module's own directory.
        String json = new String(Files.readAllBytes(new File("../stubs/api-data/app/index/v3/feed.json").toPath()),
                StandardCharsets.UTF_8);
        // Only the response's data member goes to Gson, so the bean's fields line up with the
        // payload inside the envelope.
        NewHomeRecommendBean bean = new Gson().fromJson(
                JsonParser.parseString(json).getAsJsonObject().get("data"), NewHomeRecommendBean.class);

        // The assertions depend on the file's order: a case row, then a construction site row,
        // then a filter row.
        NewHomeRecommendBean.RecommendItemBean caseRow = bean.list.get(0);
        NewHomeRecommendBean.RecommendItemBean siteRow = bean.list.get(1);
        NewHomeRecommendBean.RecommendItemBean filterRow = bean.list.get(2);
        // Filter and designer rows are the filter type; every other feed type is a case row.
        assertEquals(NewHomeRecommendBean.TYPE_CASE_RECOMEND, caseRow.getItemType());
        assertEquals(NewHomeRecommendBean.TYPE_CASE_RECOMEND, siteRow.getItemType());
        assertEquals(NewHomeRecommendBean.TYPE_FILTER_ITEM, filterRow.getItemType());
        // assertSame shows that getDataByType returns the row's own field object, chosen by the
        // row's type.
        assertSame(caseRow.albumCase, caseRow.getDataByType());
        assertSame(siteRow.constructionSite, siteRow.getDataByType());
        assertEquals("98㎡", ((NewHomeRecommendBean.ConstructionSite) siteRow.getDataByType()).area);
        // The file's filter row carries two tags, and tags is read straight off getDataByType
        // without a cast.
        assertEquals(2, filterRow.getDataByType().tags.size());
    }

    @Test
    public void designerRowsAreFilterRowsAndUnknownTypesHaveNoData() {
        NewHomeRecommendBean.RecommendItemBean designer = new NewHomeRecommendBean.RecommendItemBean();
        designer.type = "recommend-designer";
        designer.recommendDesigner = new NewHomeRecommendBean.RecommendDesigner();
        assertEquals(NewHomeRecommendBean.TYPE_FILTER_ITEM, designer.getItemType());
        assertSame(designer.recommendDesigner, designer.getDataByType());

        NewHomeRecommendBean.RecommendItemBean unknown = new NewHomeRecommendBean.RecommendItemBean();
        unknown.type = "poster";
        assertEquals(NewHomeRecommendBean.TYPE_CASE_RECOMEND, unknown.getItemType());
        // An unrecognised type still counts as a case row but carries no data, so code that binds
        // case rows meets a null here.
        assertNull(unknown.getDataByType());
    }
}
