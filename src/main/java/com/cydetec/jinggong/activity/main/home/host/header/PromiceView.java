/*
 * Shows up to three service-promise entries, each with an icon, a label and an optional link, in
 * three fixed slots inflated once. init inflates the layout and collects the slot views into three
 * lists in the same order. bindData walks those lists by index and either fills a slot from the
 * matching entry or hides it. The whole view is gone when there is no bean or its promise list is
 * empty.
 */
package com.cydetec.jinggong.activity.main.home.host.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.support.net.bean.main.HomeIndexBean;
import com.ke.libcore.support.route.RouteHelper;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PromiceView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PromiceView(Context context) {
        super(context);
        // The list fields are created by their initializers, which run after super returns and
        // before this call, so init can add to them.
        init();
    }

    public PromiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void bindData(final HomeIndexBean b) {
        if (PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 9855, new Class[]{HomeIndexBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // A missing bean or an empty list hides the whole view; a later bind with data makes it
        // visible again.
        if (b == null || CollectionUtil.isEmpty(b.servicePromise)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Index i addresses the three slot lists directly; items past the third are ignored.
            // Slots past the list's size are treated like null items.
            for (int i = 0; i < layoutList.size(); i++) {
                final HomeIndexBean.ServicePromiseBean item = i < b.servicePromise.size() ? b.servicePromise.get(i) : null;
                if (item != null) {
                    layoutList.get(i).setVisibility(VISIBLE);
                    // A listener is set only when schema is non-empty; an item with no schema
                    // has any earlier listener cleared.
                    if (!TextUtils.isEmpty(item.schema)) {
                        // The lambda captures this bind's item, so a click opens the schema of the
                        // entry the slot currently shows.
                        layoutList.get(i).setOnClickListener(v -> {
                            if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 9857, new Class[]{HomeIndexBean.ServicePromiseBean.class, View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            RouteHelper.openSchema(getContext(), item.schema);
                        });
                    } else {
                        layoutList.get(i).setOnClickListener(null);
                    }
                    // An empty icon leaves the image view as it was.
                    if (!TextUtils.isEmpty(item.icon)) {
                        LJImageLoader.with(getContext()).url(item.icon).into(imgList.get(i));
                    }
                    textList.get(i).setText(item.name);
                } else {
                    // INVISIBLE keeps the slot's space, so the other slots keep their places. The
                    // listener is cleared so no link from an earlier bind stays attached.
                    layoutList.get(i).setVisibility(INVISIBLE);
                    layoutList.get(i).setOnClickListener(null);
                }
            }
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root adds the layout's views as children here. The order of the
        // add calls makes slot i use img, text and layout number i + 1.
        View view = View.inflate(getContext(), R.layout.promice_view, this);
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);
        imgList.add(img1);
        imgList.add(img2);
        imgList.add(img3);

        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        textList.add(text1);
        textList.add(text2);
        textList.add(text3);

        layout1 = view.findViewById(R.id.layout1);
        layout2 = view.findViewById(R.id.layout2);
        layout3 = view.findViewById(R.id.layout3);

        layoutList.add(layout1);
        layoutList.add(layout2);
        layoutList.add(layout3);
    }

    private ImageView img1;
    private ImageView img2;
    private ImageView img3;

    private TextView text1;
    private TextView text2;
    private TextView text3;

    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;

    /**
     * Lists indexed by slot. bindData sizes its loop by layoutList and indexes the other two lists
     * the same way, so all three must hold the same three entries.
     */
    private List<ImageView> imgList = new ArrayList<>();
    private List<TextView> textList = new ArrayList<>();
    private List<View> layoutList = new ArrayList<>();
}
