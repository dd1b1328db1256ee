/*
 * Lists the share targets held in ClipsShareWrapper.clipsShareList, one row per entry with its
 * drawable and application name. A null list gives zero rows. A row tap passes its
 * St_DialogItemEntity to ItemClickListener.
 */
package com.priroto.xploree.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.priroto.xploree.R
import com.priroto.xploree.model.ClipsShareWrapper
import com.priroto.xploree.model.St_DialogItemEntity

class St_imageShareAdapter(
    private val clipsShareWrapper: ClipsShareWrapper,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<St_imageShareAdapter.ImageShare>() {

    interface ItemClickListener {
        fun onItemClick(item: St_DialogItemEntity)
    }

    override fun getItemCount(): Int {
        return clipsShareWrapper.clipsShareList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageShare {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.st_bottom_sheet_share_dailog_item, parent, false)
        return ImageShare(view)
    }

    override fun onBindViewHolder(holder: ImageShare, position: Int) {
        // The list is read again on every bind, so each row reflects its current contents at that
        // moment.
        val item = clipsShareWrapper.clipsShareList?.get(position)

        // Each field is applied only when it is non-null, so a missing drawable or name leaves
        // whatever the recycled view last showed.
        item?.drawable?.let {
            holder.imageView.setImageDrawable(it)
        }

        item?.applicationName?.let {
            holder.titleTextView.text = it
        }

        // The click listener is replaced only for a non-null item; the lambda captures that item
        // rather than the position.
        item?.let {
            holder.itemView.setOnClickListener {
                itemClickListener.onItemClick(item)
            }
        }
    }

    class ImageShare(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: AppCompatImageView = itemView.findViewById(R.id.img_item_sheet)
        val titleTextView: AppCompatTextView = itemView.findViewById(R.id.tv_title_item_sheet)
    }
}
