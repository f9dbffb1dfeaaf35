/*
 * Binds the author row of an image detail list: a description line with an optional bold bracketed
 * label chosen from the image type, the author's circular avatar, name, role text and badge, and
 * an ask button. bindViewHolder fills the views and installs the click handlers. Tapping the
 * avatar opens the author's scheme. Tapping the ask button builds an appointment data map and
 * opens either a phone-appointment window or a shared consultation window, depending on the global
 * service-hours and IM-to-clue flags. The last bound ask button is kept so switchAskDesignerView
 * can relabel it later.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.author;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.jinggong.sdk.multiunit.consultation.ConsultationPopWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One consultation window is created lazily and reused for every row this instance binds.
 * rootLayout is whatever setRootLayout last stored, and it is handed to that window on each ask
 * tap.
 */
public class AuthorWrap extends RecyBaseViewObtion<ImgAuthorBean, BaseViewHolder> {
    private ConsultationPopWindow mConsultationPopWindow;
    private Context mContext;
    private View rootLayout;
    /**
     * Holds only the most recently bound row's ask button, because each bind overwrites it.
     * switchAskDesignerView acts on this field.
     */
    private TextView mAskDesigner;

    public AuthorWrap(Context context) {
        mContext = context;
    }

    public void setRootLayout(View rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public int layout() {
        return R.layout.img_detail_item_author;
    }


    @Override
    public void bindViewHolder(BaseViewHolder holder, ImgAuthorBean data, int position) {
        // Captured first so that switchAskDesignerView, called at the end of this method or from
        // outside later, relabels this row's button.
        mAskDesigner = holder.getView(R.id.ask_designer);

        TextView desc = holder.getView(R.id.desc);
        StringBuffer temp = new StringBuffer();
        // Chooses the label. Space images use the space name when it is non-empty, before and
        // after frames use fixed strings, and anything else gets no label. For example, "space"
        // with spaceName "Kitchen" gives Kitchen, while "space" with an empty name gives none.
        if ("space".equals(data.imageType) && !TextUtils.isEmpty(data.spaceName)) {
            temp.append(data.spaceName);
        } else if ("house_before".equals(data.imageType)) {
            temp.append(context.getResources().getString(R.string.img_frame_src));
        } else if ("house_after".equals(data.imageType)) {
            temp.append(context.getResources().getString(R.string.img_frame_after));
        }

        StringBuffer descSb = new StringBuffer();;
        // The label becomes <b>[label]</b> and the whole string goes through Html.fromHtml, so it
        // renders bold and any markup inside description is interpreted as well. The description
        // follows a space even when there is no label.
        if (!TextUtils.isEmpty(temp.toString())) {
            descSb.append("<b>");
            descSb.append("[" + temp.toString() + "]");
            descSb.append("</b>");
        }
        descSb.append(" " + data.description);
        desc.setText(Html.fromHtml(descSb.toString()));

        ImageView imgHeader = holder.getView(R.id.img_header);
        // data.author is read at click time, so a row without an author ignores avatar taps
        // instead of routing.
        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.author == null) {
                    return;
                }
                RouteNavigator.openScheme(context, data.author.schema);
            }
        });
        // 头像加载
        if (data != null && data.author != null) {
            // The avatar is loaded as a circle through the item view's context.
            LJImageLoader.with(holder.itemView.getContext()).url(data.author.avatar).asCircle().into(imgHeader);
            TextView name = holder.getView(R.id.name);
            name.setText(data.author.name);
            // 头像标签
            ImageView imgType = holder.getView(R.id.img_type);
            TextView role = holder.getView(R.id.role);
            // The badge depends on typeName. With no role text it is hidden even when avatarTag is
            // set, and INVISIBLE keeps its space in the layout.
            if (!TextUtils.isEmpty(data.author.typeName)) {
                role.setText(data.author.typeName);
                if (!TextUtils.isEmpty(data.author.avatarTag)) {
                    imgType.setVisibility(View.VISIBLE);
                    LJImageLoader.with(holder.itemView.getContext()).url(data.author.avatarTag).into(imgType);
                } else {
                    imgType.setVisibility(View.INVISIBLE);
                }
            } else {
                role.setText("");
                imgType.setVisibility(View.INVISIBLE);
            }
        }
        final View askDesigner = holder.getView(R.id.ask_designer);
        askDesigner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null || data.author == null) {
                    return;
                }

                // Collects the fields handed to whichever window opens: image id, designer id,
                // fixed page and tab markers, and an extra JSON string.
                Map<String, String> appointData = new HashMap<>();
                String willDesignerId = "";
                if (data != null) {
                    appointData.put("albumImageId", data.albumImageId);
                    if (data.author != null) {
                        appointData.put("willDesignerId", data.author.id);
                        willDesignerId = data.author.id;
                    }
                }
                appointData.put("pageId", "app_image_detail");
                appointData.put("im", "top_tab_im");
                appointData.put("tel", "top_tab");
                // extra holds the share url as schema when present, plus a fixed title. A
                // JSONException is only printed, and extra keeps whatever was put before the
                // failure.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (data.shareUrl != null) {
                        jsonObject.put("schema", data.shareUrl);
                    }
                    jsonObject.put("title", "浏览图片");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                appointData.put("extra", jsonObject.toString());

                // Outside service hours with IM-to-clue enabled, a new AppointTelWindow opens and
                // the handler returns. Every other flag combination falls through to the
                // consultation window.
                if (!GlobalConfigManager.getInstance().isInServiceHours() && GlobalConfigManager.getInstance().isImToClueEnabled()) {
                    AppointTelWindow appointTelWindow = new AppointTelWindow(context);
                    appointTelWindow.show(v, null, willDesignerId, appointData);
                    return;
                }

                if (mConsultationPopWindow == null) {
                    mConsultationPopWindow = new ConsultationPopWindow("picture/detail/more", mContext);
                }
                // 每次都要更新msg
                mConsultationPopWindow.setMsg(AppContextUtils.getString(R.string.want_konw) + data.author.name);
                // The root layout and appointment data are applied after show, and again on every
                // tap, because the one window serves all rows.
                mConsultationPopWindow.show(askDesigner, data.author, data.albumImageId);
                mConsultationPopWindow.setRootLayout(rootLayout);
                mConsultationPopWindow.setAppointData(appointData);

            }
        });

        // Sets the ask label for the current flags as soon as the row is bound.
        switchAskDesignerView();
    }

    /**
     * Relabels only when IM-to-clue is enabled: the ask text inside service hours and the
     * appointment text outside them. With the flag off, or before any bind, the layout's own text
     * stays.
     */
    public void switchAskDesignerView() {
        if (null != mAskDesigner && GlobalConfigManager.getInstance().isImToClueEnabled()) {
            mAskDesigner.setText(GlobalConfigManager.getInstance().isInServiceHours() ?
                    AppContextUtils.getString(R.string.ask_designer) : AppContextUtils.getString(R.string.appoint_ask_designer));
        }
    }
}
