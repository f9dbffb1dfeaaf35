/*
 * Binds one question-and-answer bean to the row layout, setting the question and answer texts and
 * hiding the divider view on the first row only.
 */
package com.cydetec.jinggong.store.question.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.qa.QuestionAnswerBean;

public class QuestionAnswerItemWrap extends RecyBaseViewObtion<QuestionAnswerBean, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder helper, QuestionAnswerBean data, int positon) {
        if (data == null) {
            return;
        }

        // setGone shows the view when its flag is true, so position 0 hides the line and positions
        // 1 and later show it.
        helper.setGone(R.id.view_line, positon != 0);

        helper.setText(R.id.tv_question, data.question);

        helper.setText(R.id.tv_answer, data.answer);

    }

    @Override
    public int layout() {
        return R.layout.question_answer_item;
    }
}
