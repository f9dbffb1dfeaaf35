/*
 * Plain data holder for the rating dialog's texts, its star count and the navigation schema.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate;

import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateQuestionBean;

public class NewHouseNpsEvaluationTipBean {
    public String                content;
    public String                desc;
    public EvaluateQuestionBean  firstQuestion;
    public boolean               isNew;
    /**
     * Star count for the rating bar; a negative value leaves the bar's count unchanged.
     */
    public int                   maxScore;
    public String                minScore;
    public String                satisfyId;
    public String                schema;
    public String                title;
    public int                   type;
}
