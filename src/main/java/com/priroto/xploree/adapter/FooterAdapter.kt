/*
 * Shows a row of footer icons, one per FooterModel, taking each icon from the model's image
 * resource. Each view holder sets its click listener once, when it is created. At click time the
 * listener reads the holder's current position and passes the matching model to the
 * ItemClickListener given to the constructor. Both binding and clicks read footerList directly, so
 * any change to that list must be followed by an adapter notify call, or the rows and their click
 * targets fall out of step.
 */
package com.priroto.xploree.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.priroto.xploree.R
import com.priroto.xploree.model.FooterModel

class FooterAdapter(
    private val footerList: MutableList<FooterModel>,
    private var itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<FooterAdapter.FooterItems>() {

    private lateinit var mContext: Context


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterItems {
        mContext = parent.context
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.footer_layout_items, parent, false)
        return FooterItems(itemView)
    }

    interface ItemClickListener {
        fun footerIconClick(model: FooterModel)
    }

    override fun getItemCount(): Int {
        return footerList.size
    }

    override fun onBindViewHolder(holder: FooterItems, position: Int) {
        val itemModel = footerList[position]
        holder.footerImage.setImageResource(itemModel.image)
    }

    inner class FooterItems(itemView: View) : RecyclerView.ViewHolder(itemView) {


        val footerImage: AppCompatImageView = itemView.findViewById(R.id.footer_image)

        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so it
                // still matches after items move. It is NO_POSITION while the holder is being
                // removed, and in that case the click is ignored.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener.footerIconClick(footerList[position])
                }
            }
        }

    }
}
