/*
 * Shows up to three images of one style-test element in a fixed left, right-top and right-bottom
 * layout, and opens a detail view when one is tapped. newInstance stores the image list, tag name
 * and session id in the fragment arguments, and onCreate and onCreateView read them back into
 * fields. onViewCreated then fills the slots in order, loads each image's medium URL, attaches
 * this fragment as click listener and tags each slot for exposure tracking. onClick opens
 * ImgDetailActivity over the whole list at the tapped index. The exception is the third slot when
 * more than three images exist: that tap opens StyleTestElementActivity instead. Every handled tap
 * also posts a click event for its index.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.action.EventAction;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.sdk.activity.styletest.element.StyleTestElementActivity;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class StyleTestElementListFragment extends Fragment implements View.OnClickListener {
    /**
     * Passed as the last argument to ImgDetailActivity.actionStart for all three detail launches
     * in onClick.
     */
    public static final String TAG = "StyleTestElementListFragment";
    private static final String ARG_LIST = "arg_list";
    private static final String ARG_TAG_NAME = "arg_tag_name";
    private static final String ARG_SESSION_ID = "arg_session_id";
    /**
     * Starts empty and is replaced by the argument list in onCreate and again in onCreateView; all
     * slot indices, click events and the pager list refer to this list.
     */
    private List<StyleTestResultResponse.ImageBean> list = new ArrayList<>();
    private String tagName;
    private String sessionId;

    /**
     * Keeps the inputs in the arguments Bundle rather than only in fields, so onCreate can read
     * them back when the framework recreates the fragment.
     */
    public static StyleTestElementListFragment newInstance(ArrayList<StyleTestResultResponse.ImageBean> list, String tagName, String sessionId) {
        StyleTestElementListFragment fragment = new StyleTestElementListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST, list);
        args.putString(ARG_TAG_NAME, tagName);
        args.putString(ARG_SESSION_ID, sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getParcelableArrayList returns null when the key is absent, so the field can end up
            // null here rather than empty.
            list = getArguments().getParcelableArrayList(ARG_LIST);
            tagName = getArguments().getString(ARG_TAG_NAME);
            sessionId = getArguments().getString(ARG_SESSION_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the same arguments as onCreate, so the fields hold the argument values whenever
        // the view is created.
        Bundle bundle = getArguments();
        if (bundle != null) {
            list = bundle.getParcelableArrayList(ARG_LIST);
            tagName = bundle.getString(ARG_TAG_NAME);
            sessionId = bundle.getString(ARG_SESSION_ID);
        }
        return inflater.inflate(R.layout.style_test_element_item_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no images no slot gets a listener or exposure tag, so taps on the empty layout do
        // nothing.
        if (CollectionUtil2.isEmpty(list)) return;

        ImageView imgLeft = view.findViewById(R.id.img_left);
        ImageView imgRTop = view.findViewById(R.id.img_right_top);
        ImageView imgRBottom = view.findViewById(R.id.img_right_bottom);
        View viewMask = view.findViewById(R.id.img_right_bottom_shadow);
        // The mask and the "more" text start hidden and are shown further down only when the list
        // has more than three images.
        viewMask.setVisibility(View.GONE);
        TextView tvMore = view.findViewById(R.id.tv_more);
        tvMore.setVisibility(View.GONE);

        if (!CollectionUtil2.isEmpty(list)) {
            // The image loads only when its medium URL is non-empty, but the click listener and
            // exposure tag are attached either way, so a slot without an image is still tappable.
            StyleTestResultResponse.ImageBean b1 = list.get(0);
            if (b1.displayResources != null && b1.displayResources.medium != null && !TextUtils.isEmpty(b1.displayResources.medium.url)) {
                LJImageLoader.with(getContext()).url(b1.displayResources.medium.url).into(imgLeft);
            }
            imgLeft.setOnClickListener(this);

            addImageExposure(imgLeft, 0, b1);
        }

        // Slots fill in order. With 2 images the left and right-top slots are bound, and the
        // right-bottom slot gets no listener or tag.
        if (list.size() >= 2) {
            StyleTestResultResponse.ImageBean b2 = list.get(1);
            if (b2.displayResources != null && b2.displayResources.medium != null && !TextUtils.isEmpty(b2.displayResources.medium.url)) {
                LJImageLoader.with(getContext()).url(b2.displayResources.medium.url).into(imgRTop);
            }
            imgRTop.setOnClickListener(this);

            addImageExposure(imgRTop, 1, b2);
        }

        if (list.size() >= 3) {
            // Example: with 5 images the third image is shown under the mask with the "more" text,
            // and tapping it opens the element list instead of the detail view.
            if (list.size() > 3) {
                viewMask.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.VISIBLE);
            }
            StyleTestResultResponse.ImageBean b3 = list.get(2);
            if (b3.displayResources != null && b3.displayResources.medium != null && !TextUtils.isEmpty(b3.displayResources.medium.url)) {
                LJImageLoader.with(getContext()).url(b3.displayResources.medium.url).into(imgRBottom);
            }
            imgRBottom.setOnClickListener(this);

            addImageExposure(imgRBottom, 2, b3);
        }
    }

    /**
     * Returns without tagging when the bean or its strategy_info is null, so such slots are never
     * reported. Null string fields are sent as "", and index is the slot position given to
     * ExposureTags.
     */
    private void addImageExposure(View view, int index, StyleTestResultResponse.ImageBean bean) {
        if (null == bean || null == bean.strategy_info) return;

        EventAction action = new ViewEvent("46458")
                .uicode("style/result")
                .action(5)
                .put("entity_type", tagName == null ? "" : tagName)
                .put("fb_expo_id", bean.strategy_info.fb_expo_id == null ? "" : bean.strategy_info.fb_expo_id)
                .put("fb_item_detail", bean.strategy_info.fb_item_detail == null ? "" : bean.strategy_info.fb_item_detail)
                .put("fb_item_type", bean.strategy_info.fb_item_type == null ? "" : bean.strategy_info.fb_item_type)
                .put("content_id", bean.imageId == null ? "" : bean.imageId);

        ExposureTags.setExposureTag(view, index, action.getEvent());
    }

    /**
     * Ignores indices outside the list; with 2 images, index 2 > 1 returns early. Sends the same
     * fields as the exposure tag, but posts the event immediately.
     */
    private void addImageClick(int index) {
        if (index > list.size() - 1) return;
        StyleTestResultResponse.ImageBean bean = list.get(index);
        if (null == bean || null == bean.strategy_info) return;

        EventAction action = new ModuleClickEvent("46440")
                .uicode("style/result")
                .action(5)
                .put("entity_type", tagName == null ? "" : tagName)
                .put("fb_expo_id", bean.strategy_info.fb_expo_id == null ? "" : bean.strategy_info.fb_expo_id)
                .put("fb_item_detail", bean.strategy_info.fb_item_detail == null ? "" : bean.strategy_info.fb_item_detail)
                .put("fb_item_type", bean.strategy_info.fb_item_type == null ? "" : bean.strategy_info.fb_item_type)
                .put("content_id", bean.imageId == null ? "" : bean.imageId);

        action.post();
    }

    /**
     * Converts the whole list, not only the three shown images, so the detail viewer can page
     * through all of them. An empty URL is used when the medium URL is missing, so each position
     * still matches its list index and the indices 0 to 2 passed in onClick stay aligned.
     */
    private List<ImgPagerBean> getImgPagerBean() {
        List<ImgPagerBean> list1 = new ArrayList<>();

        for (StyleTestResultResponse.ImageBean b : list) {
            ImgPagerBean bean = new ImgPagerBean();
            bean.albumImageId = b.imageId;
            if (b.displayResources != null && b.displayResources.medium != null && b.displayResources.medium.url != null) {
                bean.imageUrl = b.displayResources.medium.url;
            } else {
                bean.imageUrl = "";
            }
            list1.add(bean);
        }

        return list1;
    }

    @Override
    public void onClick(View v) {
        // When the analytics bridge returns 1, the tap is not handled any further.
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
            return;
        }
        if (v.getId() == R.id.img_left) {
            ImgDetailActivity.actionStart(getContext(), getImgPagerBean(), 0, false, TAG);
            addImageClick(0);
        } else if (v.getId() == R.id.img_right_top) {
            ImgDetailActivity.actionStart(getContext(), getImgPagerBean(), 1, false, TAG);
            addImageClick(1);
        } else if (v.getId() == R.id.img_right_bottom) {
            // With exactly 3 images the third slot opens the detail view at position 2; with more
            // it opens the element list for this session and tag. The click event for index 2 is
            // posted in both cases.
            if (list != null && list.size() > 3) {
                StyleTestElementActivity.actionStart(getContext(), sessionId, tagName);
            } else {
                ImgDetailActivity.actionStart(getContext(), getImgPagerBean(), 2, false, TAG);
            }
            addImageClick(2);
        }
    }
}
