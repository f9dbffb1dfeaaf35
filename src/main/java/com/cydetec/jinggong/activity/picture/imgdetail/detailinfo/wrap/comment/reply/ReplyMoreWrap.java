/*
 * Binds a tappable "more replies" row that shows the bean's text. On tap, it asks the
 * ReplyListManager to load replies for the bean's comment id, saying whether the first page is
 * wanted. The manager arrives later through setReplyListManager.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.reply;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.ReplyListManager;

public class ReplyMoreWrap extends RecyBaseViewObtion<ReplyMoreBean, BaseViewHolder> {
    private ReplyListManager mReplyListManager;

    public void setReplyListManager(ReplyListManager mReplyListManager) {
        this.mReplyListManager = mReplyListManager;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final ReplyMoreBean data, int i) {
        TextView textView = (TextView) holder.I(R.id.text);
        textView.setText(data.text);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setReplyListManager has been called, taps do nothing.
                if (mReplyListManager != null) {
                    mReplyListManager.requestData(data.isFirstPage, data.commentId);
                }
            }
        });
    }

    @Override
    public int layout() {
        // The layout is fixed and must contain a TextView with id text, which binding casts and
        // fills.
        return R.layout.img_detail_item_comment_reply_more;
    }


}
