/*
 * Plain JUnit test of NewHouseEndingHelper.extractPageList, which turns an after-renovation answer
 * into the stage's ordered cards. It compares card types in order and shows how the answer's type
 * string picks the rating card, from a null answer through an unknown type.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingStarBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The after-renovation stage's cards: their order, and the rating card the answer's type picks. */
public class NewHouseEndingHelperTest {

    /**
     * Every part the cards read is set: the star list holds one blank entry and the article list
     * is empty, so only the type differs between cases.
     */
    private static NewHouseAfterBean answer(String type) {
        NewHouseAfterBean dto = new NewHouseAfterBean();
        dto.type = type;
        dto.headInfo = new NewHouseAfterBean.HeadInfoBean();
        dto.refundNotice = new NewHouseAfterBean.RefundNoticeBean();
        dto.starList = Collections.singletonList(new NewHouseAfterBean.StarListBean());
        dto.articleList = new ArrayList<>();
        return dto;
    }

    /**
     * Reduces cards to their item types, so a whole page's order is checked in one assertion.
     */
    private static List<Integer> types(List<BaseItemDto> cards) {
        List<Integer> types = new ArrayList<>();
        for (BaseItemDto card : cards) {
            types.add(card.getItemType());
        }
        return types;
    }

    /**
     * The tips card still comes last here, although every answer's article list is empty.
     */
    @Test
    public void cardsComeInPageOrderAndTheTypePicksTheRatingCard() {
        // A null answer gives a null list, not an empty one.
        assertNull(NewHouseEndingHelper.extractPageList(null));
        // header, compensation, the rating card, articles
        assertEquals(List.of(NewHouseEndingHelper.TYPE_HEADER, NewHouseEndingHelper.TYPE_COMPENSATION,
                NewHouseEndingHelper.TYPE_SUGGESTION, NewHouseEndingHelper.TYPE_TIPS), types(NewHouseEndingHelper.extractPageList(answer("nps"))));
        NewHouseAfterBean star = answer("star");
        List<BaseItemDto> cards = NewHouseEndingHelper.extractPageList(star);
        // "star" puts TYPE_STAR third, after the header and the compensation card; "nps" above
        // gives TYPE_SUGGESTION there.
        assertEquals(NewHouseEndingHelper.TYPE_STAR, cards.get(2).getItemType());
        // The star card holds the answer's own refund notice object, not a copy of it.
        assertSame(star.refundNotice, ((NewHouseEndingStarBean) cards.get(2)).refundNoticeBean);
        // "new" puts TYPE_EVALUATE in the rating card's slot.
        assertEquals(NewHouseEndingHelper.TYPE_EVALUATE, NewHouseEndingHelper.extractPageList(answer("new")).get(2).getItemType());
        // an unknown type gives no rating card
        assertEquals(List.of(NewHouseEndingHelper.TYPE_HEADER, NewHouseEndingHelper.TYPE_COMPENSATION, NewHouseEndingHelper.TYPE_TIPS),
                types(NewHouseEndingHelper.extractPageList(answer("other"))));
    }
}
