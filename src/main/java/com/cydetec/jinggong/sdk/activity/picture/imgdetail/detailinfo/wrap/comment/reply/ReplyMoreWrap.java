/*
 * Binds the reply list's "see more" row. It shows the bean's text, and a tap calls requestData on
 * the ReplyListManager with the bean's first-page flag and comment id.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.ReplyListManager;

/**
 * 图片详情的评论回复-查看更多
 */
public class ReplyMoreWrap extends RecyBaseViewObtion<ReplyMoreBean, BaseViewHolder> {
    private ReplyListManager mReplyListManager;

    /**
     * Set the manager before the row can be tapped; until then, taps are ignored.
     */
    public void setReplyListManager(ReplyListManager replyListManager) {
        mReplyListManager = replyListManager;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final ReplyMoreBean data, int position) {
        TextView textView = holder.getView(R.id.text);
        textView.setText(data.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReplyListManager != null) {
                    mReplyListManager.requestData(data.isFirstPage, data.commentId);
                }
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.img_detail_item_comment_reply_more;
    }
}
