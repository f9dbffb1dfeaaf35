/*
 * One uploaded image: fileUrl is shown in the grid, fileKey is what the panel returns.
 */
package com.ke.libcore.base.support.uploadimage

import com.chad.library.adapter.base.entity.MultiItemEntity

class UploadImageItem : MultiItemEntity {
    var fileUrl : String?=null
    var fileKey : String?=null

    override fun getItemType() = IMAGE

    companion object {
        const val ADD = 2
        const val IMAGE = 1
    }
}
