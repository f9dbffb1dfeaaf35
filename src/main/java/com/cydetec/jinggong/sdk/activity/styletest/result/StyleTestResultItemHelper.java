/*
 * Turns a style test result response into the ordered list of card items for the result page,
 * copying the style name into the other cards along the way.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.frame.bean.CommonEvaluateBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;

import java.util.ArrayList;
import java.util.List;

public class StyleTestResultItemHelper {

    /**
     * Returns null for a null response. Otherwise it adds, in order, style, element, case,
     * recommend, the evaluate card and like images, each only when present. The response beans are
     * changed in place: the style's like-image count and the style_tag on the other cards are
     * filled in.
     */
    public static List<BaseItemDto> extractPageList(StyleTestResultResponse response, CommonEvaluateBean commonEvaluateBean) {
        if (response == null) {
            return null;
        }
        List<BaseItemDto> listItems = new ArrayList<>();
        if (response.style != null) {
            // likeImageTotal is the number of entries in likeImages.list; for example, a list of
            // 12 images gives 12, and the value is left unchanged when the list is null.
            if (response.likeImages != null && response.likeImages.list != null) {
                response.style.likeImageTotal = response.likeImages.list.size();
            }
            listItems.add(response.style);
        }
        if (response.element != null) {
            listItems.add(response.element);
        }
        if (response.caseInfo != null) {
            listItems.add(response.caseInfo);
        }
        if (response.recommend != null) {
            // style_tag is copied only when a style exists, so without one these cards keep their
            // existing tag.
            if (response.recommend.packageDetail != null && response.style != null) {
                response.recommend.packageDetail.style_tag = response.style.name;
            }
            if (response.recommend.designer != null && response.recommend.designer.designerList != null && response.style != null) {
                // Null entries in the designer list are skipped instead of being tagged.
                for (StyleTestResultResponse.DesignerDetailBean designerDetailBean : response.recommend.designer.designerList) {
                    if (designerDetailBean != null) {
                        designerDetailBean.style_tag = response.style.name;
                    }
                }
            }
            listItems.add(response.recommend);
        }
        // The evaluate card is added only when it carries an evaluateBean, and it sits between the
        // recommend card and the like-images card.
        if (commonEvaluateBean != null && commonEvaluateBean.evaluateBean != null) {
            listItems.add(commonEvaluateBean);
        }
        if (response.likeImages != null) {
            if (response.style != null) {
                response.likeImages.style_tag = response.style.name;
            }
            listItems.add(response.likeImages);
        }
        return listItems;
    }

}
