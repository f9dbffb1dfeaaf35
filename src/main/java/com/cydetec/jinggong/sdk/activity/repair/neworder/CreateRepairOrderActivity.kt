/*
 * Runs a repair-request form where the user picks a category, a visit date and a contact phone,
 * writes a description, attaches photos and submits. onCreate resolves the project order id, wires
 * the views and then starts RepairOrderConfigPresenter, whose result arrives in showContentView
 * and fills mConfigBean; the category, date and process dialogs and the phone check in submit all
 * read that bean. Each text change, date pick and tag selection calls checkCanSubmit, which
 * enables the submit button. Photos come back through onActivityResult and are uploaded by an
 * UploadTask into the image panel. submit reads the panel's image keys and passes a
 * RepairReportBean to RepairSubmitOrderPresenter.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ke.libcore.base.support.base.BaseActivity
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader
import com.ke.libcore.base.support.uploadimage.UploadImagePanel
import com.ke.libcore.base.support.uploadimage.task.UploadResult
import com.ke.libcore.base.support.uploadimage.task.UploadTask
import com.ke.libcore.base.support.widget.JGTitleBar
import com.ke.libcore.base.support.widget.RadioTagView
import com.ke.libcore.core.util.ToastUtil2
import com.ke.libcore.support.imagepicker.bean.ImageItem
import com.ke.libcore.support.keyboard.KeyboardUtil
import com.ke.skel.extension.isPhoneNumber
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.AvailableDate
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.CateInfo
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.RepairOrderConfigBean
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.RepairReportBean
import com.cydetec.jinggong.sdk.activity.repair.neworder.presenter.RepairOrderConfigPresenter
import com.cydetec.jinggong.sdk.activity.repair.neworder.presenter.RepairSubmitOrderPresenter
import com.cydetec.jinggong.sdk.activity.repair.neworder.presenter.UploadRepairImageInterceptor
import com.cydetec.jinggong.sdk.activity.repair.neworder.widget.RepairDatePickerDialog
import com.cydetec.jinggong.sdk.activity.repair.neworder.widget.RepairProcessDialog
import com.cydetec.jinggong.sdk.activity.repair.neworder.widget.RepairSelectCategoryDialog
import com.cydetec.jinggong.sdk.activity.repair.neworder.wrap.RepairCategoryWrap
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge

/**
 * Each of these properties calls findViewById on every access and caches nothing; the View-scoped
 * ones search inside one included row, so the shared ids tv_title and tv_content resolve to the
 * matching widget of whichever row they are called on.
 */
private val Activity.content_view: View get() = findViewById(R.id.content_view)
private val Activity.parent_view: ViewGroup get() = findViewById(R.id.parent_view)
private val Activity.btn_submit: View get() = findViewById(R.id.btn_submit)
private val Activity.title_bar: JGTitleBar get() = findViewById(R.id.title_bar)
private val Activity.order_time: View get() = findViewById(R.id.order_time)
private val View.tv_title: TextView get() = findViewById(R.id.tv_title)
private val View.tv_content: TextView get() = findViewById(R.id.tv_content)
private val View.tv_tips: TextView get() = findViewById(R.id.tv_tips)
private val View.tv_detail: EditText get() = findViewById(R.id.tv_detail)
private val View.tv_count: TextView get() = findViewById(R.id.tv_count)
private val View.tag_view: RadioTagView get() = findViewById(R.id.tag_view)
private val View.upload_image_panel: UploadImagePanel get() = findViewById(R.id.upload_image_panel)

class CreateRepairOrderActivity : BaseActivity(), View.OnClickListener, RepairOrderConfigPresenter.Callback {

    // Stays null until showContentView runs; while it is null the category and process dialogs do
    // not open and the date dialog receives null dates.
    var mConfigBean: RepairOrderConfigBean? = null


    // Replaced by the config value when that value is non-null; it is applied to the description's
    // length filter only in updateCategoryView, so a category chosen before the config arrives
    // keeps the 300 limit.
    var maxCharNum: Int = 300
    // Three-level category chain: the dialog sets the top and second levels, and the tag row sets
    // the third level by position.
    var mTopCategory: CateInfo? = null
    var mSecondCategory: CateInfo? = null
    var mThirdCategory: CateInfo? = null

    private lateinit var mPresenter: RepairOrderConfigPresenter
    private lateinit var mSubmitPresenter: RepairSubmitOrderPresenter
    // Taken from the "projectOrderId" extra, falling back to IndexConfigLoader's current id when
    // the extra is null or empty.
    private var mProjectOrderId: String? = null
    private var mSelectDate: AvailableDate? = null

    private var mUploadPhotoUtils: UploadTask? = null

    // Both dialog fields are non-null only while their dialog is showing; dismiss listeners clear
    // them, so a second tap cannot open a duplicate.
    private var mSelectCategoryDialog: RepairSelectCategoryDialog? = null
    private var mRepairProcessDialog: RepairProcessDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_repair_order_activity)
        // handleIntent must run before initPresenter, because the presenter constructor receives
        // mProjectOrderId.
        handleIntent()
        initView()
        initPresenter()
    }

    private fun handleIntent() {
        mProjectOrderId = intent.getStringExtra("projectOrderId")
        if (mProjectOrderId.isNullOrEmpty()) {
            val configLoader = IndexConfigLoader.getInstance()
            mProjectOrderId = configLoader.currentProjectOrderId
        }
    }

    private fun initPresenter() {
        mPresenter = RepairOrderConfigPresenter(content_view, parent_view, this, mProjectOrderId)
        mPresenter.refreshData()
        mSubmitPresenter = RepairSubmitOrderPresenter(this)
    }

    private fun initView() {
        initTitleBar()

        val category = findViewById<View>(R.id.order_category)
        category.tv_title.setText(R.string.repair_category_title)
        category.tv_content.setHint(R.string.repair_category_hint)
        // Category and date texts are set from code after a dialog choice, and this watcher lets
        // those changes re-check the submit state.
        category.tv_content.addTextChangedListener(mTextWatcher)
        category.setOnClickListener(this)

        val time = findViewById<View>(R.id.order_time)
        time.tv_title.setText(R.string.repair_time_title)
        time.tv_content.setHint(R.string.repair_time_hint)
        time.tv_content.addTextChangedListener(mTextWatcher)
        time.tv_tips.setText(R.string.repair_time_tips)
        time.setOnClickListener(this)

        val contact = findViewById<View>(R.id.order_contact)
        contact.tv_title.setText(R.string.repair_order_contact_title)
        val phoneTv = contact.tv_content
        phoneTv.inputType = InputType.TYPE_CLASS_PHONE
        phoneTv.setHint(R.string.repair_order_contact_hint)
        // Caps the input at 11 characters; submit still validates the number with isPhoneNumber.
        phoneTv.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        // Lifting a finger clears the prefilled number, and the watcher then disables submit until
        // a new number is typed; returning false lets the touch go on to normal focus and cursor
        // handling.
        phoneTv.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    (v as TextView).text = ""
                }
                return false
            }
        })
        phoneTv.addTextChangedListener(mTextWatcher)

        val address = findViewById<View>(R.id.order_address)
        address.tv_title.setText(R.string.repair_order_address)
        val addressTv = address.tv_content
        // The address is display-only and comes from the config in showContentView.
        addressTv.isEnabled = false

        val desc = findViewById<View>(R.id.order_desc)
        desc.tv_detail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val tvCount = desc.tv_count
                // For example, 12 typed characters with the default limit show "12/300".
                tvCount.text = s.length.toString() + "/" + maxCharNum
                checkCanSubmit()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        desc.tag_view.setOnSelectChangeListener(object : RadioTagView.OnRadioSelectChangeListener{
            override fun onSelectChange(data: String, index: Int) {
                // Uses the tapped tag's position as an index into mSecondCategory's children, so
                // the tag order has to match the order of those children.
                mThirdCategory = mSecondCategory?.children?.get(index)
                for (i in 0 until desc.tag_view.childCount) {
                    val tvView = desc.tag_view.getChildAt(i) as TextView
                    // Only the selected tag is drawn bold; every other tag is reset to normal
                    // weight.
                    if (i == index) {
                        tvView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        tvView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
                // Picking the last tag opens the keyboard on the description, matching the rule in
                // checkSubmitBtnEnable that the last child needs a description.
                if (index == desc.tag_view.childCount - 1) {
                    KeyboardUtil.showSoftInput(desc.tv_detail)
                }
                checkCanSubmit()
            }
        })
        desc.tag_view.setItemViewCreator (object: RadioTagView.ItemViewCreator{
            override fun createItemView(data: String): TextView? {
              // Inflates with a null parent, so the layout's root params are not applied until
              // RadioTagView adds the view.
              val item = View.inflate(desc.context, R.layout.repair_tag_item_view, null) as TextView?
                item?.setText(data)
                return item
            }
        })
        btn_submit.setOnClickListener(this)
    }

    private fun initTitleBar() {
        title_bar.setupStatusBar(this, true)
                .setBarBackgroundWhite()
                .showRightText()
                .setRightClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // When the analytics bridge returns 1, the click counts as consumed and
                        // nothing else runs; onClick below follows the same rule.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return
                        }
                        // A non-null reference means the process dialog is already showing.
                        if (mRepairProcessDialog != null){
                            return
                        }
                        val process = mConfigBean?.process
                        if (process != null){
                            val dialog = RepairProcessDialog(this@CreateRepairOrderActivity, process.title, process.processList)
                            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                                override fun onDismiss(dialog: DialogInterface?) {
                                    mRepairProcessDialog = null
                                }

                            })
                            dialog.show()
                            mRepairProcessDialog = dialog
                        }

                    }
                })
                .setStyle(JGTitleBar.Style.STYLE_WHITE)

    }

    // Shared by the text watchers, the description watcher and the tag listener, so every input
    // path refreshes the button the same way.
    fun checkCanSubmit(){
        btn_submit.isEnabled = checkSubmitBtnEnable()
    }

    // Requires a picked date, a non-empty phone, and both the top and second categories. If no tag
    // is chosen, or the chosen tag is the second category's last child, the description must also
    // be non-empty; any other tag is enough on its own. For example, with children A, B and C,
    // picking A enables submit, while picking C needs text.
    private fun checkSubmitBtnEnable() : Boolean{
        if (mSelectDate == null){
            return false
        }
        val contact = findViewById<View>(R.id.order_contact)
        val phone = contact.tv_content.text
        if (phone.isNullOrEmpty()){
            return false
        }

        val category = mTopCategory
        val second = mSecondCategory
        val third = mThirdCategory
        if (category != null && second != null){
            if (third == null || second.isLastChild(third)){
                val desc = findViewById<View>(R.id.order_desc)
                val descText = desc.tv_detail.text
                return !descText.isNullOrEmpty()
            } else {
                return true
            }
        } else {
            return false
        }
    }

    override fun onClick(v: View?) {
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return
        }
        when (v?.id) {
            R.id.order_category -> {
                showSelectCategoryDialog()
            }

            R.id.order_time -> {
                showSelectDateDialog()
            }

            R.id.btn_submit -> {
                submit()
            }
        }
    }

    private fun submit() {
        val contact = findViewById<View>(R.id.order_contact)
        val phoneText = contact.tv_content.text
        if (phoneText.isNullOrEmpty()){
            ToastUtil2.show(R.string.phone_no_incorrect)
            return
        }
        val phone = phoneText.toString()
        // The phone prefilled from the config is accepted even if it fails isPhoneNumber; any
        // other number must pass that check.
        if (phone != mConfigBean?.phone && !phone.isPhoneNumber()){
            ToastUtil2.show(R.string.phone_no_incorrect)
            return
        }
        var reportPhone = phone
        // An unchanged config phone is sent as an empty string, so only a number the user edited
        // is reported.
        if (reportPhone == mConfigBean?.phone){
            reportPhone = ""
        }

        // Each code becomes a string, or null when that category level is unset.
        val topCateCode = mTopCategory?.code?.toString()
        val secondCateCode = mSecondCategory?.code?.toString()
        val thirdCateCode = mThirdCategory?.code?.toString()
        val topCateName = mTopCategory?.name

        val desc = findViewById<View>(R.id.order_desc)
        val descText = desc.tv_detail
        val description = descText.text.toString()

        val availableTime = mSelectDate?.date

        // Holds the keys the panel received from onUploadSuccess in onActivityResult.
        val images = desc.upload_image_panel.getImageKeyList()


        val reportBean = RepairReportBean(topCateCode, secondCateCode,
                thirdCateCode, topCateName, description, availableTime, reportPhone, images, mProjectOrderId)
        mSubmitPresenter.sendRequest(reportBean)
    }

    private fun showSelectDateDialog() {
        // Passes null dates when the config has not loaded yet.
        val dialog = RepairDatePickerDialog(this, mConfigBean?.availableDate, object : RepairDatePickerDialog.OnSelectDateListener {
            override fun onSelectCategory(selectDate: AvailableDate?) {
                // The date is stored before the text is set, so the watcher fired by the text
                // change already sees the new date in checkCanSubmit.
                mSelectDate = selectDate
                val time = order_time
                val timeText = time.tv_content
                timeText.text = selectDate?.dateWeek ?: ""
                val tvTips = time.tv_tips
                // The tip row appears only after a date has been picked at least once.
                tvTips.visibility = View.VISIBLE
            }

        })
        dialog.show()
    }

    private fun showSelectCategoryDialog() {
        // Opens only once the config is loaded and no category dialog is already showing.
        if (mSelectCategoryDialog == null && mConfigBean != null) {
            val dialog = RepairSelectCategoryDialog(this, mConfigBean!!.cateTitle, mConfigBean!!.cateInfo)
            dialog.mSelectListener = (object : RepairCategoryWrap.OnSelectCategoryListener {
                override fun onSelectCategory(topCateInfo: CateInfo?, secondCateInfo: CateInfo?) {
                    mTopCategory = topCateInfo
                    mSecondCategory = secondCateInfo
                    // The old third level is cleared because updateCategoryView rebuilds the tags
                    // for the new second category.
                    mThirdCategory = null
                    updateCategoryView(mSecondCategory)
                    dialog.dismiss()
                }

            })
            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    mSelectCategoryDialog = null
                }

            })
            dialog.show()
            mSelectCategoryDialog = dialog
        }
    }


    // Property initializers run when the activity is constructed, before onCreate, so this watcher
    // already exists when initView registers it.
    private val mTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            checkCanSubmit()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

    }

    fun updateCategoryView(cateInfo: CateInfo?) {
        // A null category changes nothing, which leaves the description row in its layout state.
        cateInfo ?: return
        val category = findViewById<View>(R.id.order_category)
        val categoryTv = category.tv_content
        categoryTv.text = cateInfo.name
        val desc = findViewById<View>(R.id.order_desc)
        desc.visibility = View.VISIBLE
        // Applies the current maxCharNum, which is the config value if showContentView has already
        // run.
        desc.tv_detail.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxCharNum))
        desc.tv_count.setText("0/$maxCharNum")

        // Rebuilds the tag row from the second category's children, which later drives the index
        // lookup in onSelectChange.
        desc.tag_view.bindData(cateInfo.getChildNameList())

    }

    // Presenter callback; a null bean still overwrites mConfigBean but leaves every field
    // unchanged.
    override fun showContentView(configBean: RepairOrderConfigBean?) {
        mConfigBean = configBean
        configBean?.let {
            title_bar.setTitle(it.title)
                    .setRightText(it.processButtonText)
            val contact = findViewById<View>(R.id.order_contact)
            // Prefills the phone, which also fires mTextWatcher and re-checks submit.
            contact.tv_content.text = it.phone

            val address = findViewById<View>(R.id.order_address)
            address.tv_content.text = it.address

            val desc = findViewById<View>(R.id.order_desc)
            desc.tv_detail.hint = it.inputPlaceholder
            // A null config limit keeps the previous value.
            maxCharNum = it.maxCharNum ?: maxCharNum

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both presenters are created in onCreate, so they are initialized by the time onDestroy
        // runs.
        mPresenter.cancelRequest()
        mSubmitPresenter.cancelRequest()
        // The upload task exists only if photos were picked at least once.
        mUploadPhotoUtils?.cancelUploadTask()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result pair is handled; any other result is ignored.
        if (requestCode == 2001 && resultCode == 1004) { //选择图片完成回调
            // A missing extra or an empty list returns without starting an upload.
            val result = data?.getSerializableExtra("extra_result_items") as List<ImageItem>? ?: return
            if (result.isEmpty()) {
                return
            }
            val picPaths = ArrayList<String>()
            // Items with a null or empty path are dropped before upload.
            result.forEach {
                //filtrate image is empty path
                if (it.path != null && it.path.isNotEmpty()) {
                    picPaths.add(it.path)
                }
            }

            // Creates the upload task on first use and reuses it after that, so onDestroy has a
            // single task to cancel.
            initUploadPhotoUtils()
            mUploadPhotoUtils?.upload(picPaths, object : UploadTask.UploadCallback {
                override fun onUploadStart() {
                    showLoading()
                }

                override fun onUploadSuccess(imageList: UploadResult) {
                    hideLoading()
                    val desc = findViewById<View>(R.id.order_desc)
                    desc.upload_image_panel.onUploadResult(imageList)
                }

                override fun onUploadFailed() {
                    hideLoading()
                    // The toast is skipped once the activity is destroyed, because the callback
                    // may arrive after teardown.
                    if (!isDestroyed) {
                        ToastUtil2.toast(R.string.upload_photo_failure)
                    }
                }
            })
        }
    }


    // Creates at most one UploadTask with the repair interceptor; later calls keep the existing
    // instance.
    private fun initUploadPhotoUtils() {
        if (mUploadPhotoUtils == null) {
            mUploadPhotoUtils = UploadTask(UploadRepairImageInterceptor())
        }
    }

}
