/*
 * Trailing add entry of the upload grid, typed as UploadImageItem.ADD.
 */
package com.ke.libcore.base.support.uploadimage

import com.chad.library.adapter.base.entity.MultiItemEntity

class AddImageItem : MultiItemEntity{
    override fun getItemType() = UploadImageItem.ADD
}
