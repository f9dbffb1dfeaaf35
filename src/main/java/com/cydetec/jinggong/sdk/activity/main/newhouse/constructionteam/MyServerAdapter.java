/*
 * Renders the members of one servant group as rows with avatar, a "role name" title, an HTML
 * description, a call button and a separator. MyServerWrap creates one adapter per group with that
 * group's list; ViewHolder caches the item views and onBindViewHolder fills them. Every optional
 * view is set on both branches of its check, because holders are reused across rows. Tapping a row
 * with a schema opens it through RouteNavigator, and tapping contact opens a call dialog for the
 * phone number.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.constructionteam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MyConstructionTeamBean;

import java.util.List;

public class MyServerAdapter extends RecyclerView.Adapter<MyServerAdapter.ViewHolder> {

    private Context mContext;
    private List<MyConstructionTeamBean.ListBean> data;

    public MyServerAdapter(Context context, List<MyConstructionTeamBean.ListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView header;
        TextView name;
        TextView desc;
        TextView contact;
        View line;


        public ViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.image_header);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            contact = itemView.findViewById(R.id.contact);
            line = itemView.findViewById(R.id.line);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // With a null parent the item root's XML layout_width and layout_height are not applied;
        // RecyclerView gives the view default layout params from its layout manager.
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_construction_team_server_item, null, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (data == null || data.size() == 0) {
            return;
        }

        final MyConstructionTeamBean.ListBean bean = data.get(position);
        if (!TextUtils.isEmpty(bean.avatar)) {
            LJImageLoader.with(mContext).url(bean.avatar).into(viewHolder.header);
        } else {
            viewHolder.header.setImageDrawable(null);
        }
        // Title is the role, then a space and the name when one is present; e.g. role "Designer"
        // and name "Li" give "Designer Li", and with no name just "Designer".
        StringBuffer nameTitle = new StringBuffer();
        nameTitle.append(bean.role);

        if (!TextUtils.isEmpty(bean.name)) {
            nameTitle.append(" ");
            nameTitle.append(bean.name);

        }

        viewHolder.name.setText(nameTitle.toString());

        // Only rows with a schema get the arrow drawable and a click that opens the scheme.
        // Both are cleared for other rows.
        if (!TextUtils.isEmpty(bean.schema)) {
            Drawable drawable = AppContextUtils.getResources().getDrawable(R.drawable.my_construction_team_enter);
            // setCompoundDrawables uses the drawable's own bounds, unlike the WithIntrinsicBounds
            // variant, so without this the arrow would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.name.setCompoundDrawables(null, null, drawable, null);
            // 6dp gap between the title text and the arrow, converted to pixels for this device.
            viewHolder.name.setCompoundDrawablePadding(AppContextUtils.dip2px(mContext, 6.0f));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteNavigator.openScheme(mContext, bean.schema);
                }
            });
        } else {
            viewHolder.name.setCompoundDrawables(null, null, null, null);
            viewHolder.itemView.setOnClickListener(null);
            // setOnClickListener marks a view clickable even when given null, so clickable is
            // reset here to keep a reused row from staying clickable.
            viewHolder.itemView.setClickable(false);
        }


        if (!TextUtils.isEmpty(bean.description)) {
            Spanned spanned = null;
            // API 24 and up use the flags overload, since the one-argument fromHtml is deprecated
            // there; FROM_HTML_MODE_LEGACY keeps the older separation between block elements.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(bean.description, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(bean.description);
            }
            viewHolder.desc.setText(spanned);
            viewHolder.desc.setVisibility(View.VISIBLE);
        } else {
            viewHolder.desc.setVisibility(View.GONE);
        }

        // The call button appears only for members with a phone number; its listener captures this
        // row's bean and is replaced on every bind.
        if (!TextUtils.isEmpty(bean.phoneNumber)) {
            viewHolder.contact.setVisibility(View.VISIBLE);
            viewHolder.contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    (ConfirmDialog.createCallDialog(mContext, bean.phoneNumber)).show();
                }
            });
        } else {
            viewHolder.contact.setVisibility(View.GONE);
        }


        // The separator is hidden under the last row only, so a one-member group shows none.
        if (position == data.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
