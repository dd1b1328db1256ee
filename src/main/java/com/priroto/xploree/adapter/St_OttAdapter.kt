/*
 * Binds a list of OttMovie items to RecyclerView rows, where each row is either a regular movie
 * card or a server-supplied promotional card. CTAPerformer.filterClipsVideoAndAddsType picks the
 * card by returning a subtype, which is compared with ordinals of ST_WPServerResponse. A tap on
 * the whole row is throttled and then checked against EULA opt-in: it reaches onItemClick with the
 * current position, or it opens the opt-in dialog instead. A separate click on the promotional
 * image reaches onServerAddClicked only when that item's subtype is clipsServerAddsView. An item
 * matching neither subtype is not bound at all, so its row keeps whatever the recycled holder last
 * showed.
 */
package com.priroto.xploree.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.priroto.api.view.UniversalImageView
import com.priroto.discoveryengine.model.ImageObject
import com.priroto.discoveryengine.model.OttMovie
import com.priroto.discoveryengine.model.Product
import com.priroto.discoveryengine.model.Thing
import com.priroto.xploree.R
import com.priroto.xploree.constants.St_ConstantsClipsVideo
import com.priroto.xploree.utils.CTAPerformer
import com.priroto.xploree.utils.DiscoveryUtils
import com.priroto.xploree.utils.ImageObjectUtils
import com.priroto.xploree.utils.LegalOptInUtils

import java.util.concurrent.TimeUnit

import com.jakewharton.rxbinding2.view.RxView

class St_OttAdapter(
    private val ottItems: ArrayList<OttMovie>,
    var itemClickListener: OnItemClickListener,
) : RecyclerView.Adapter<St_OttAdapter.OttHolder>() {
    /**
     * Reassigned from the parent on every onCreateViewHolder call; reading it before the first
     * holder is created throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * Throttle window in milliseconds: after a handled tap, further taps within the next 400 ms
     * are dropped.
     */
    private val WINDOW_DURATION_TIME: Int = 400

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OttHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.st_ott_item_layout, parent, false)
        val holder = OttHolder(view)

        // Only the first tap within the throttle window is handled
        RxView.clicks(view)
            .throttleFirst(WINDOW_DURATION_TIME.toLong(), TimeUnit.MILLISECONDS)
            .subscribe {
                // The item callback fires only once the EULA opt-in is complete; otherwise the tap
                // opens the opt-in dialog.
                if (LegalOptInUtils.isEULAoptinCompleted(view.context)) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows moves; NO_POSITION (for example while the row is being removed)
                    // makes the tap do nothing.
                    val index = holder.absoluteAdapterPosition
                    if (index != RecyclerView.NO_POSITION) {
                        val item: OttMovie = ottItems[index]
                        itemClickListener.onItemClick(index, item)
                    }
                } else {
                    LegalOptInUtils.showOptInDialog(view.context, "write_screen")
                }
            }
        return holder
    }

    /**
     * Inner class so the click handler can read the adapter's ottItems and itemClickListener.
     */
    inner class OttHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: UniversalImageView = itemView.findViewById(R.id.imageView_ott)
        val textOtt: TextView = itemView.findViewById(R.id.text_Ott)
        val productionCompanyName: UniversalImageView = itemView.findViewById(R.id.production_name)
        val ottConstraint: ConstraintLayout = itemView.findViewById(R.id.ott_view_constraint)
        val ottAddConstraint: ConstraintLayout = itemView.findViewById(R.id.constrain_ott_add)
        val addImageOtt: UniversalImageView = itemView.findViewById(R.id.add_view_ott)

        init {
            // Marquee scrolling only runs on a selected, single-line view, and a repeat limit of
            // -1 makes it scroll indefinitely.
            textOtt.isSelected = true
            textOtt.isSingleLine = true
            textOtt.ellipsize = TextUtils.TruncateAt.MARQUEE
            textOtt.marqueeRepeatLimit = -1
            textOtt.setFocusable(true)
            textOtt.setFocusableInTouchMode(true);
            textOtt.setActivated(true)

            // Registered once per holder, so the position and subtype are looked up again at click
            // time in case the holder has been rebound to another item.
            addImageOtt.setOnClickListener {
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val movieItem = ottItems[position] as Thing
                    if (checkIfServerAdds(movieItem)) {
                        itemClickListener.onServerAddClicked(movieItem)
                    }
                }
            }
        }
        /**
         * True only when the item's subtype equals the ordinal of clipsServerAddsView, the same
         * test onBindViewHolder uses to show the promotional layout.
         */
        private fun checkIfServerAdds(ottMovie: Thing): Boolean {
            val stAddsSubType = CTAPerformer.filterClipsVideoAndAddsType(ottMovie)
            return stAddsSubType == St_ConstantsClipsVideo.ST_WPServerResponse.clipsServerAddsView.ordinal
        }
    }

    override fun getItemCount() = ottItems.size

    override fun onBindViewHolder(holder: OttHolder, position: Int) {
        // The subtype picks which of the two layouts is visible, and the other layout is set to
        // GONE so a recycled holder never shows both.
        val stAddsSubType = CTAPerformer.filterClipsVideoAndAddsType(ottItems[position])
        if (stAddsSubType == St_ConstantsClipsVideo.ST_WPServerResponse.viewDefaultNone.ordinal) {
            holder.ottConstraint.visibility = View.VISIBLE
            holder.ottAddConstraint.visibility = View.GONE
            val item: OttMovie = ottItems[position]
            // A null name becomes an empty string so a recycled row does not keep the previous
            // title.
            holder.textOtt.text = item.name ?: ""

            val imageObject = item.image
            imageObject?.let {
                // The view's current layout-param width and height are passed as the target size
                // for choosing among the image objects.
                val imageUri = DiscoveryUtils.getAppropriateImage(
                    imageObject,
                    holder.imageView.layoutParams.width,
                    holder.imageView.layoutParams.height,
                )
                holder.imageView.loadImageCenterCrop(
                    imageUri,
                    ImageObjectUtils.getImageEncodingFormat(item.logo),
                    R.drawable.adview_bg
                )
            } ?: kotlin.run {
                // With no image, the placeholder is set explicitly so the recycled view does not
                // show the previous row's picture.
                holder.imageView.setImageResource(R.drawable.adview_bg)
            }

            // productionCompany is dereferenced directly; only its logo is checked for null.
            val productionCompany = item.productionCompany.logo
            productionCompany?.let {
                val productionimage = DiscoveryUtils.getAppropriateImage(
                    productionCompany,
                    holder.productionCompanyName.layoutParams.width,
                    holder.productionCompanyName.layoutParams.height,
                )
                holder.productionCompanyName.loadImageCenterCrop(
                    productionimage,
                    ImageObjectUtils.getImageEncodingFormat(item.productionCompany.logo),
                    R.drawable.adview_bg
                )
            } ?: kotlin.run {
                holder.productionCompanyName.setImageResource(R.drawable.adview_bg)
            }

        }else if(stAddsSubType == St_ConstantsClipsVideo.ST_WPServerResponse.clipsServerAddsView.ordinal){
            holder.ottAddConstraint.visibility = View.VISIBLE
            holder.ottConstraint.visibility = View.GONE

            // Rows with this subtype must hold a Product, because the cast throws
            // ClassCastException for any other type.
            val thing: Thing = ottItems[position] as Product
            val absoluteImageObject: ArrayList<ImageObject>? = thing.image
            absoluteImageObject?.let {
                val absoluteBitmap = DiscoveryUtils.getAppropriateImage(
                    it,
                    holder.addImageOtt.layoutParams.width,
                    holder.addImageOtt.layoutParams.height,
                )
                holder.addImageOtt.loadImageCenterCrop(
                    absoluteBitmap,
                    ImageObjectUtils.getImageEncodingFormat(thing.logo),
                    R.drawable.adview_bg
                )
            } ?: kotlin.run {
                holder.addImageOtt.setImageResource(R.drawable.adview_bg)
            }

        }
    }

    /**
     * Implemented by the caller; onItemClick gets the adapter position and the movie, and
     * onServerAddClicked gets the promotional item.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, movie: OttMovie)
        fun onServerAddClicked(thing: Thing)
    }
}
