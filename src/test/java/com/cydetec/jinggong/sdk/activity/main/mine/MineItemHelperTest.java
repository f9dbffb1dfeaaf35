/*
 * Plain JUnit tests of MineItemHelper.parseData that compare the item types of the list it builds
 * with an expected order. The tests cover a null bean, an empty bean, a bean read from the
 * get-my-tabs JSON file, and a service list that contains a null. For the service entries they
 * also check the isFirst and isLast flags that parseData sets.
 */
package com.cydetec.jinggong.sdk.activity.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydetec.jinggong.sdk.base.net.bean.mine.ContentListBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MineBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rows of the mine tab: which row types a MineBean gives, in which order. */
public class MineItemHelperTest {

    /**
     * Maps each item to its getItemType in list order, so a whole list can be checked with one
     * assertEquals.
     */
    private static List<Integer> types(List<BaseItemDto> items) {
        List<Integer> out = new ArrayList<>();
        for (BaseItemDto item : items) {
            out.add(item.getItemType());
        }
        return out;
    }

    @Test
    public void noBeanGivesTheHeaderAlone() {
        // A null bean gives only the header, while an empty MineBean adds the bottom row as well.
        assertEquals(Arrays.asList(MineItemHelper.TYPE_HEADER), types(MineItemHelper.parseData(null)));
        assertEquals(Arrays.asList(MineItemHelper.TYPE_HEADER, MineItemHelper.TYPE_BOTTOM),
                types(MineItemHelper.parseData(new MineBean())));
    }

    @Test
    public void theStandInsMineDataGivesEverySectionInOrder() throws Exception {
        // The path is relative to the test's working directory, and the file wraps the bean in an
        // envelope whose data member holds it.
        File file = new File("../stubs/api-data/app/common/get-my-tabs.json");
        JsonObject envelope = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        MineBean bean = new Gson().fromJson(envelope.get("data"), MineBean.class);

        List<BaseItemDto> items = MineItemHelper.parseData(bean);

        // The construction card is drawn by the exclusive type; three service entries follow the ad.
        assertEquals(Arrays.asList(MineItemHelper.TYPE_HEADER, MineItemHelper.TYPE_PARAMS,
                MineItemHelper.TYPE_Rights, MineItemHelper.TYPE_EXCLUSIVE,
                MineItemHelper.TYPE_BUSINESS_ORDER, MineItemHelper.TYPE_MINE_AD,
                MineItemHelper.TYPE_MENU_ITEM, MineItemHelper.TYPE_MENU_ITEM,
                MineItemHelper.TYPE_MENU_ITEM, MineItemHelper.TYPE_BOTTOM), types(items));
        // The business-order row at index 4 is the bean's own shoppingOrder object, not a copy.
        assertSame(bean.shoppingOrder, items.get(4));
        // Indices 6 and 8 are the first and third of the three menu items; the middle one is left
        // unchecked.
        ContentListBean first = (ContentListBean) items.get(6);
        ContentListBean last = (ContentListBean) items.get(8);
        assertTrue(first.isFirst && !first.isLast);
        assertTrue(last.isLast && !last.isFirst);
    }

    @Test
    public void nullServiceEntriesAreSkippedButKeepTheirPlace() {
        MineBean bean = new MineBean();
        ContentListBean a = new ContentListBean();
        ContentListBean b = new ContentListBean();
        // The null comes first, so it takes the slot that would otherwise be marked first.
        bean.feedBackList = Arrays.asList(null, a, b);

        List<BaseItemDto> items = MineItemHelper.parseData(bean);

        // The null is dropped, leaving header, a, b and bottom, which makes four items; a is still
        // not marked first because the null held position 0.
        assertEquals(4, items.size());
        assertFalse(a.isFirst);
        assertTrue(b.isLast);
    }
}
