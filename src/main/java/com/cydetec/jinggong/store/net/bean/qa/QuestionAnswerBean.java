/*
 * Holds one question and its answer as a list item DTO.
 */
package com.cydetec.jinggong.store.net.bean.qa;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class QuestionAnswerBean extends BaseItemDto {
    public String question;
    public String answer;
}
