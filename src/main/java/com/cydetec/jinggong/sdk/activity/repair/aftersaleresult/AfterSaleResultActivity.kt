/*
 * Shows the outcome of an after-sale repair request, using a RepairOrderResult parcelable passed
 * in the launching intent. onCreate first reads that extra and then binds the layout views. Only
 * then does it fill the header, the step indicator and the order-detail rows, because each of
 * those steps reads both the stored result and the bound views. The step indicator is built in
 * code as three parallel rows (connecting lines, status icons and labels), all sized from one
 * per-step width so they line up column by column. The close button finishes the activity.
 */
package com.cydetec.jinggong.sdk.activity.repair.aftersaleresult

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ke.libcore.EngineApplication
import com.ke.libcore.base.support.base.BaseActivity
import com.ke.libcore.base.support.widget.JGTitleBar
import com.ke.libcore.core.util.CollectionUtil2
import com.ke.skel.app.AppResourceUtils
import com.cydetec.imageloader2.loader.LJImageLoader
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.REPAIR_ORDER_RESULT
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.RepairOrderResult

class AfterSaleResultActivity : BaseActivity() {
    private var aftersale_result_bg: ImageView? = null
    private var aftersale_result_title: TextView? = null
    private var aftersale_result_subtitle: TextView? = null
    private var step_layout_indicator_iconline: LinearLayout? = null
    private var step_layout_indicator_iconimage: RelativeLayout? = null
    private var step_layout_indicator_text: LinearLayout? = null
    private var aftersale_result_info_layout: LinearLayout? = null
    private var aftersale_result_info_title: TextView? = null
    private var aftersale_result_close: TextView? = null

    /**
     * Set once in getIntentData. It stays null when the intent has no extras or no parcelable
     * under REPAIR_ORDER_RESULT, and every init method then returns early or skips its work.
     */
    private var mRepairOrderResult: RepairOrderResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aftersale_result)

        // Must run before the init methods, since each of them reads mRepairOrderResult.
        getIntentData(intent);
        // Binds the views before the listener and content setup use them.
        initView();
        initListener();
        initHeaderInfo();
        initStepView();
        initRecordInfoView();
    }

    override fun isStatusBarTint(): Boolean {
        return true;
    }

    private fun initView() {
        aftersale_result_bg = findViewById(R.id.aftersale_result_bg);

        aftersale_result_title = findViewById(R.id.aftersale_result_title);
        aftersale_result_subtitle = findViewById(R.id.aftersale_result_subtitle);

        step_layout_indicator_iconline = findViewById(R.id.step_layout_indicator_iconline);
        step_layout_indicator_iconimage = findViewById(R.id.step_layout_indicator_iconimage);
        step_layout_indicator_text = findViewById(R.id.step_layout_indicator_text);

        aftersale_result_info_layout = findViewById(R.id.aftersale_result_info_layout);
        aftersale_result_info_title = findViewById(R.id.aftersale_result_info_title);
        aftersale_result_close = findViewById(R.id.aftersale_result_close);

        val titleBar = findViewById<JGTitleBar>(R.id.title_bar);
        titleBar.setupStatusBar(this, true).setBarBackgroundWhite().setStyleWithBackTint(JGTitleBar.Style.STYLE_WHITE, true)
    }

    private fun getIntentData(intent: Intent?) {
        if (intent != null && intent.extras != null) {
            mRepairOrderResult = intent.extras!!.getParcelable(REPAIR_ORDER_RESULT);
        }
    }

    private fun initListener() {
        aftersale_result_close?.setOnClickListener {
            finish();
        }
    }

    private fun initHeaderInfo() {
        // When the result is null, these views keep whatever text and image the layout defines.
        if (mRepairOrderResult != null) {
            aftersale_result_close?.text = mRepairOrderResult!!.buttonText
            aftersale_result_title?.text = mRepairOrderResult!!.title
            aftersale_result_subtitle?.text = mRepairOrderResult!!.subTitle
            LJImageLoader.with(EngineApplication.getInstance()).url(mRepairOrderResult?.imageUrl).into(aftersale_result_bg)
        }
    }

    private fun initRecordInfoView() {
        if (mRepairOrderResult == null || mRepairOrderResult?.orderInfo == null) {
            return
        }
        aftersale_result_info_title?.text = mRepairOrderResult?.orderInfo?.title
        // Each non-null entry of list inflates one field/value row and appends it below the title,
        // in list order. Null entries are skipped, and an empty or null list adds nothing.
        if (CollectionUtil2.isNotEmpty(mRepairOrderResult?.orderInfo?.list)) {
            mRepairOrderResult?.orderInfo?.list?.map { e ->
                if (e != null) {
                    // Inflated without a parent, so the root layout attributes from the item XML
                    // are not applied; addView gives the row default params instead.
                    val extraView = LayoutInflater.from(this).inflate(R.layout.activity_aftersale_result_infoitem, null);
                    val aftersale_result_info_title_child = extraView.findViewById<TextView>(R.id.aftersale_result_info_title);
                    val aftersale_result_info_content_child = extraView.findViewById<TextView>(R.id.aftersale_result_info_content);
                    aftersale_result_info_title_child.text = e.field;
                    aftersale_result_info_content_child.text = e.value;
                    aftersale_result_info_layout?.addView(extraView)
                }
            };
        }
    }

    private fun initStepView() {
        if (mRepairOrderResult == null) {
            return
        }
        if (CollectionUtil2.isNotEmpty(mRepairOrderResult!!.orderProcess)) {
            //图标尺寸
            val textIconSize = AppResourceUtils.dpToPx(20).toInt();
            //状态为0时的图标宽度
            val textIconSize0 = AppResourceUtils.dpToPx(13).toInt();
            //line高度
            val lineheight = AppResourceUtils.dpToPx(2).toInt();

            // The usable width is the screen width minus 20dp. Each step gets an equal column,
            // linewidth = usable width / step count; for example, 1060px over 4 steps gives 265px.
            val screenWidth = AppResourceUtils.getScreenWidth() - AppResourceUtils.dpToPx(20);

            val linewidth = (screenWidth / (mRepairOrderResult?.orderProcess?.size ?: 1)).toInt();

            // Null entries are skipped but still consume an index and count toward the step total,
            // so their column is left empty.
            mRepairOrderResult?.orderProcess?.mapIndexed { index, e ->
                if (e != null) {
                    val process = TextView(this)

                    // The lines form one track through the column centres. The first segment is
                    // half a column wide and pushed right by half a column, the last is half a
                    // column, and the middle ones are full width. With 265px columns that gives
                    // 132 after a 132 margin, then 265, 265 and 132, ending near the last centre.
                    var processLayoutParams = ViewGroup.MarginLayoutParams(linewidth, lineheight);
                    if (index == 0) {
                        processLayoutParams = ViewGroup.MarginLayoutParams(linewidth / 2, lineheight)
                        processLayoutParams.leftMargin = processLayoutParams.width
                    }
                    // With a single step this check also matches index 0 and replaces the params,
                    // so the lone segment is half width with no left margin.
                    if (index == (mRepairOrderResult?.orderProcess?.size ?: 0) - 1) {
                        processLayoutParams = ViewGroup.MarginLayoutParams(linewidth / 2, lineheight)
                    }
                    process.layoutParams = processLayoutParams;

                    process.setBackgroundResource(R.color.color_FFE177);
                    step_layout_indicator_iconline?.addView(process);

                    val bottomLine = ImageView(this)
                    bottomLine.scaleType = ImageView.ScaleType.FIT_CENTER

                    var layoutParamsCycle = ViewGroup.MarginLayoutParams(textIconSize, textIconSize);
                    // Status 0 gets a narrower icon, 13dp wide; every other status uses the 20dp
                    // square.
                    if (e.status == 0) {
                        layoutParamsCycle = ViewGroup.MarginLayoutParams(textIconSize0, textIconSize);
                    }
                    // Centres the icon in its column. With 265px columns and a 60px icon (20dp at
                    // 3x density) at index 2, the margin is 530 + 102 = 632px.
                    layoutParamsCycle.leftMargin = index * linewidth + (linewidth - layoutParamsCycle.width) / 2;

                    // Status 1 gets the done drawable and 2 the in-progress one; any other value,
                    // including 0, gets the undo drawable.
                    if (e.status == 1) {
                        bottomLine.setImageResource(R.drawable.activity_aftersale_result_process_done);
                    } else if (e.status == 2) {
                        bottomLine.setImageResource(R.drawable.activity_aftersale_result_process_ing);
                    } else {
                        bottomLine.setImageResource(R.drawable.activity_aftersale_result_process_undo);
                    }
                    bottomLine.layoutParams = layoutParamsCycle;
                    step_layout_indicator_iconimage?.addView(bottomLine);

                    val textView = LayoutInflater.from(this).inflate(R.layout.activity_aftersale_result_indicator_text, null) as TextView;
                    // Each label is exactly one column wide and centred, so it sits under its
                    // icon.
                    val layoutParams = ViewGroup.MarginLayoutParams(linewidth, textIconSize);
                    textView.text = e.name
                    // Label styling follows the icon states: status 2 is bold, statuses 1 and 2
                    // use dark text, and all others are grey.
                    if (e.status == 1) {
                        textView.setTypeface(null, Typeface.NORMAL);
                        textView.setTextColor(0xFF222222.toInt())
                    } else if (e.status == 2) {
                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setTextColor(0xFF222222.toInt())
                    } else {
                        textView.setTypeface(null, Typeface.NORMAL);
                        textView.setTextColor(0xFF999999.toInt())
                    }
                    textView.textSize = 12f
                    textView.layoutParams = layoutParams;
                    textView.gravity = Gravity.CENTER;
                    step_layout_indicator_text?.addView(textView);
                }
            }
        }
    }
}
