/*
 * Shows a vertical list of common-problem entries, where each row shows its text and, if it has a
 * schema, opens that schema through JingGongRoute when tapped. The fragment keeps the list in
 * mDatas and the RecyclerView in mRecyclerView. Both bindData and view creation call
 * initRecycleView, which attaches a new adapter only once mDatas is set. Because mRecyclerView is
 * null until onCreateView runs, binding data before the view exists shows nothing until initView
 * calls initRecycleView again, while binding afterwards attaches the adapter at once.
 */
package com.cydetec.jinggong.sdk.activity.repair.aftersalehome.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ke.libcore.EngineApplication
import com.ke.libcore.base.support.base.BaseFragment
import com.ke.libcore.base.support.route.JingGongRoute
import com.ke.libcore.core.util.CollectionUtil2
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.bean.AfterSaleHomeBean.CommonProblemItemSecondItem

class AfterSaleWarrantyHomeProblemFragment : BaseFragment() {
    var mRecyclerView: RecyclerView? = null
    /**
     * Stays null until bindData gets a non-empty list; initRecycleView treats it as the sign that
     * there is something to show.
     */
    var mDatas:List<CommonProblemItemSecondItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_aftersale_warranty_problem, null)
        initView(view)
        return view
    }

    private fun initView(rootView: View) {
        mRecyclerView = rootView.findViewById(R.id.recycle_common_prolble)
        initRecycleView()
    }


    /**
     * For example, a call with an empty list leaves mDatas null, so a later call with real items
     * is still accepted.
     */
    fun bindData(datas: List<CommonProblemItemSecondItem>?) {
        // Data is only bound once; later calls are ignored
        if (mDatas == null && CollectionUtil2.isNotEmpty(datas)) {
            this.mDatas = datas
            initRecycleView()
        }
    }

    fun initRecycleView(){
        if(mDatas != null){
            // Each call builds a new layout manager and adapter, replacing any set earlier.
            val layoutManager = LinearLayoutManager(EngineApplication.getInstance())
            layoutManager.orientation = RecyclerView.VERTICAL
            mRecyclerView?.setLayoutManager(layoutManager)
            val recyclerviewAdapter =RecyclerviewAdapter(context, mDatas)
            mRecyclerView?.setAdapter(recyclerviewAdapter)
            recyclerviewAdapter.notifyDataSetChanged()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    class RecyclerviewAdapter(private var context: Context?, private val data: List<CommonProblemItemSecondItem>?) : RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.aftersale_common_problem_item, viewGroup, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            if (data == null) {
                throw NullPointerException()
            }
            val bean = data[i]

            if (bean != null) {
                // The first row hides its divider so the list starts without a separator; every
                // later row shows one between itself and the row above.
                if (i == 0) {
                    viewHolder.tv_content_divider?.setVisibility(View.GONE)
                } else {
                    viewHolder.tv_content_divider?.setVisibility(View.VISIBLE)
                }
                // Row views are recycled, so the text is cleared when empty to avoid showing an
                // earlier row's content.
                if (viewHolder.tv_content != null && !TextUtils.isEmpty(bean?.text)) {
                    viewHolder.tv_content?.setText(bean.text)
                } else {
                    viewHolder.tv_content?.setText("")
                }

                // Rows whose schema is empty have any earlier click listener cleared.
                if (!TextUtils.isEmpty(bean.schema)) {
                    viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            JingGongRoute.openScheme(this@RecyclerviewAdapter.context, bean.schema)
                        }
                    })
                } else {
                    viewHolder.itemView.setOnClickListener(null)
                    // Setting a click listener, even a null one, makes a view clickable, so
                    // clickability is turned off afterwards to stop the row reacting to touches.
                    viewHolder.itemView.isClickable = false
                }
            }

        }

        override fun getItemCount(): Int {
            // A null list gives zero rows, so no row is bound.
            return data?.size ?: 0
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_content: TextView? = null
            var tv_content_divider:TextView? = null

            init {
                tv_content = itemView.findViewById(R.id.tv_content)
                tv_content_divider = itemView.findViewById(R.id.tv_content_divider)
            }
        }
    }

}
