/*
 * Binds one image-detail row that shows the image's description with an optional bold space label,
 * the author's avatar, name and role badge, and an "ask designer" button. bindViewHolder fills the
 * row from an ImgAuthorBean and keeps the button in mAskDesigner, so switchAskDesignerView can
 * later relabel it from ConsultManager's login and appointment flags; bind also calls it once at
 * the end. Tapping the button opens one of two windows. Logged-out users with appointments enabled
 * get an AppointTelWindow. Otherwise they get a ConsultationPopWindow that is created once and
 * reused, and it receives the rootLayout set through setRootLayout plus the same tracking map.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.author;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.consult.ConsultManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.jinggong.multiunit.consultation.ConsultationPopWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorWrap extends RecyBaseViewObtion<ImgAuthorBean, BaseViewHolder> {
    /**
     * Kept from the constructor and used only when the consultation window is first created.
     */
    private Context mContext;
    /**
     * Created on the first tap that reaches it and reused afterwards, so its message, root layout
     * and appointment data are set again on every tap.
     */
    private ConsultationPopWindow mConsultationPopWindow;

    /**
     * Stays null until setRootLayout is called; it is handed to the consultation window on each
     * tap, so set it before the row can be tapped.
     */
    private View rootLayout;
    /**
     * Holds the button from the most recent bind; switchAskDesignerView relabels only this one
     * view.
     */
    private TextView mAskDesigner;

    public AuthorWrap(Context context) {
        mContext = context;
    }

    public void setRootLayout(View rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, ImgAuthorBean data, int position) {
        mAskDesigner = helper.getView(R.id.ask_designer);
        TextView mDesc = (TextView) helper.getView(R.id.desc);
        StringBuffer spaceBuffer = new StringBuffer();
        // Picks the label text: "space" uses spaceName, and the two house types use fixed strings.
        // A "space" image with an empty spaceName ends with no label, because it cannot match the
        // other branches.
        if ("space".equals(data.imageType) && !TextUtils.isEmpty(data.spaceName)) {
            spaceBuffer.append(data.spaceName);
        } else if ("house_before".equals(data.imageType)) {
            spaceBuffer.append(context.getResources().getString(R.string.img_frame_src));
        } else if ("house_after".equals(data.imageType)) {
            spaceBuffer.append(context.getResources().getString(R.string.img_frame_after));
        }
        StringBuffer buffer = new StringBuffer();
        // Wraps the label in bold brackets. For example, label "Kitchen" and description "Bright"
        // give "<b>[Kitchen]</b> Bright"; with no label the text is just " Bright".
        if(!TextUtils.isEmpty(spaceBuffer.toString())){
            buffer.append("<b>");
            buffer.append("[" + spaceBuffer.toString()+"]");
            buffer.append("</b>");
        }
        buffer.append(" " + data.description);
        // Html.fromHtml parses the whole string, so any markup inside the description is rendered
        // as HTML too.
        mDesc.setText(Html.fromHtml(buffer.toString()));
        ImageView img = helper.getView(R.id.img_header);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data.author is read at click time; with no author the tap does nothing.
                if (data.author != null) {
                    RouteNavigator.navigate(context, data.author.schema);
                }
            }
        });
        if (data.author != null) {
            LJImageLoader.with(helper.itemView.getContext())
                    .url(data.author.avatar)
                    .asCircle()
                    .into(img);
            TextView nameTv = (TextView) helper.getView(R.id.name);
            nameTv.setText(data.author.name);

            ImageView mImgType = (ImageView) helper.getView(R.id.img_type);
            TextView mRole = (TextView) helper.getView(R.id.role);
            // The badge shows only when both typeName and avatarTag are non-empty. INVISIBLE keeps
            // the badge's space, so the name row does not shift.
            if (!TextUtils.isEmpty(data.author.typeName)) {
                mRole.setText(data.author.typeName);
                if (!TextUtils.isEmpty(data.author.avatarTag)) {
                    mImgType.setVisibility(View.VISIBLE);
                    LJImageLoader.with(helper.itemView.getContext())
                            .url(data.author.avatarTag)
                            .into(mImgType);
                } else {
                    mImgType.setVisibility(View.INVISIBLE);
                }
            } else {
                mRole.setText("");
                mImgType.setVisibility(View.INVISIBLE);
            }
        }

        // This is the same view as mAskDesigner, held in a final local so the listener anchors the
        // popup on this row's button.
        final View askDesigner = helper.getView(R.id.ask_designer);
        askDesigner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                // Stays "" when there is no author, and that empty id is what the appointment
                // window receives.
                String willDesignerId = "";
                Map<String, String> detailMap = new HashMap<>();
                if (data != null) {
                    detailMap.put("albumImageId", data.albumImageId);

                    if (data.author != null) {
                        detailMap.put("willDesignerId", data.author.id);
                        willDesignerId = data.author.id;
                    }
                }
                // Fixed tracking values that identify this page and its entry points; both windows
                // receive them through detailMap.
                detailMap.put("pageId", "app_image_detail");
                detailMap.put("im", "top_tab_im");
                detailMap.put("tel", "top_tab");

                // extra is sent as a JSON string such as {"schema":shareUrl,"title":"浏览图片"}.
                // schema is left out when shareUrl is null, and a JSONException is only printed,
                // leaving whatever keys were already added.
                JSONObject content = new JSONObject();
                try {
                    if (data.shareUrl != null) {
                        content.put("schema", data.shareUrl);
                    }
                    content.put("title", "浏览图片");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                detailMap.put("extra", content.toString());

                // This branch runs even without an author, using the empty designer id; every
                // later path requires an author.
                if (!ConsultManager.getInstance().hasLogin()
                        && ConsultManager.getInstance().isAppointEnabled()) {
                    AppointTelWindow window = new AppointTelWindow(context);
                    window.show(v, null, willDesignerId, detailMap);
                    return;
                }

                if (data.author == null) {
                    return;
                }
                if (mConsultationPopWindow == null) {
                    mConsultationPopWindow = new ConsultationPopWindow("picture/detail/more", mContext);
                }

                // The message is the "want_konw" string followed directly by the author's name.
                mConsultationPopWindow.setMsg(AppContextUtils.getString(R.string.want_konw) + data.author.name);
                mConsultationPopWindow.show(askDesigner, data.author, data.albumImageId);
                // Root layout and appointment data are given to the window after show() on every
                // tap.
                mConsultationPopWindow.setRootLayout(rootLayout);
                mConsultationPopWindow.setAppointData(detailMap);
            }
        });
        switchAskDesignerView();
    }

    /**
     * Does nothing before the first bind. The label changes only while appointments are enabled:
     * logged-in users see the ask text and others see the appointment text. When appointments are
     * disabled the layout's own text stays. Call this again after login state changes to refresh
     * the label.
     */
    public void switchAskDesignerView() {
        if (mAskDesigner == null) {
            return;
        }
        final boolean appointFlag = ConsultManager.getInstance().isAppointEnabled();
        if (appointFlag) {
            final boolean hasLogin = ConsultManager.getInstance().hasLogin();
            mAskDesigner.setText(hasLogin ? AppContextUtils.getString(R.string.ask_designer) : AppContextUtils.getString(R.string.appoint_ask_designer));
        }
    }


    @Override
    public int layout() {
        return R.layout.img_detail_item_author;
    }
}
