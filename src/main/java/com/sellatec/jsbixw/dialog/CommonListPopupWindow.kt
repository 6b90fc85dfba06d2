/*
 * A popup that lists CommonModel titles in a vertical RecyclerView. Tapping a row forwards the tap
 * to the ItemClickListener and then closes the popup. The list is built during construction from
 * mBinding, which BasePopup sets up. refreshSelectedItem marks one id as selected and resubmits
 * the list. Both showAsDropDown overloads set the downward animation before showing, and the
 * background and width setters return the popup for chaining.
 */
package com.sellatec.jsbixw.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.adapter.CommonTitleAdapter
import com.sellatec.jsbixw.base.BasePopup
import com.sellatec.jsbixw.databinding.CouponTipsBinding
import com.sellatec.jsbixw.entity.CommonModel
import com.sellatec.jsbixw.entity.ListItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter

class CommonListPopupWindow(context: Context, private val listData: MutableList<CommonModel>): BasePopup<CouponTipsBinding>(context) {

    private var mListener: ItemClickListener? = null
    private var adapter: CommonTitleAdapter? = null

    init {
        // Runs after BasePopup's constructor, which has already made mBinding available.
        initData()
    }

    private fun initData(){
        adapter = CommonTitleAdapter()
        mBinding.couponList.layoutManager = LinearLayoutManager(context)
        mBinding.couponList.addItemDecoration(ListItemDecoration(context))
        mBinding.couponList.adapter = adapter
        // mListener is read at tap time, so a listener set after construction still receives taps.
        adapter?.setOnItemClickListener { adapter, view, position ->
            mListener?.onItemClick(this,adapter, view, position)
            // Dismisses after the callback, so the listener gets the popup while it is still
            // showing.
            this.dismiss()
        }
        adapter?.setList(listData)
    }

    override fun getLayoutId(): Int {
        return R.layout.coupon_tips
    }

    override fun getDarkViewId(): Int {
        return mBinding.buttonBar.id
    }

    override fun initAnimStyle(context: Context) {
        super.initAnimStyle(context)
        setAnimStyleDown(context, mBinding.container)
    }

    override fun initView() {
        super.initView()
    }

    fun refreshSelectedItem(id: Int) {
        if(listData.isNotEmpty()){
            // Only items whose id matches stay selected, and with no match none are. Example: ids
            // 1, 2, 3 and id 2 select just the second item.
            for (item in listData){
                item.isSelect = item.id == id
            }
            adapter?.setList(listData)
        }
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        this.mListener=listener
    }

    fun setPopupWindowBackground(resId:Int):CommonListPopupWindow {
        // Zero or negative ids are ignored, which leaves the layout's own background.
        if(resId>0) {
            mBinding.container.setBackgroundResource(resId)
        }
        return this
    }

    fun setViewWidth(widthPixels:Int): CommonListPopupWindow {
        // Replaces the container's layout params outright: the given width, wrap-content height,
        // and no margins.
        val params = LinearLayout.LayoutParams(widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT)
        mBinding.container.layoutParams = params
        return this
    }

    interface ItemClickListener{
        fun onItemClick(popup: CommonListPopupWindow, adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    override fun showAsDropDown(anchor: View) {
        // Sets the animation before the super call, so it applies to this showing.
        setAnimStyleDown(context, mBinding.container)
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        setAnimStyleDown(context, mBinding.container)
        super.showAsDropDown(anchor, xoff, yoff)
    }

}
