/*
 * Binds a list of Thing items into rows that all use one layout, switching each row between a
 * server image with a share button, an ad image, an end-of-list message, a server-down message, or
 * nothing at all. onBindViewHolder asks CTAPerformer.filterClipsVideoAndAddsType for an
 * ST_WPServerResponse ordinal and sets view visibilities to match, leaving image loading and
 * end-of-list text to MemesViewHolder. Share, ad and refresh taps are passed to the
 * St_AdapterPositionInterface given to the constructor. The holder reads mContext, which is set
 * only in onCreateViewHolder, so binding depends on a holder having been created first.
 */
package com.priroto.xploree.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.priroto.api.view.UniversalImageView
import com.priroto.discoveryengine.model.Product
import com.priroto.discoveryengine.model.Thing
import com.priroto.xploree.R
import com.priroto.xploree.constants.St_ConstantsClipsVideo
import com.priroto.xploree.utils.CTAPerformer
import com.priroto.xploree.utils.DiscoveryUtils
import com.priroto.xploree.utils.ImageObjectUtils
import com.priroto.xploree.utils.ItemHeading
import java.util.concurrent.TimeUnit

/**
 * thingsServerImages is the live backing list that updateMemesThing appends to, and viewType is
 * both returned for every position and compared with ItemHeading ordinals to choose the
 * end-of-list texts.
 */
class St_BaseAdapter(
    var thingsServerImages: MutableList<Thing>,
    var st_AdapterPositionInterface: St_AdapterPositionInterface,
    var viewType: Int
) : RecyclerView.Adapter<St_BaseAdapter.MemesViewHolder>() {

    /**
     * Set from the parent in each onCreateViewHolder call; the holder uses it for URL lookup and
     * string resources, so it must not be read before the first holder is created.
     */
    lateinit var mContext: Context

    /**
     * Throttle window in milliseconds for the share button: once a tap is accepted, further taps
     * within 400 ms are dropped, so taps at 0, 150 and 450 ms yield two share events.
     */
    private val WINDOW_DURATION_TIME = 400

    override fun getItemCount() = thingsServerImages.size
    /**
     * Every position reports the same constructor value, so RecyclerView treats all rows as one
     * type and may reuse any holder for any row.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * Appends rather than replaces, so 10 existing items plus 5 new ones give 15 rows;
     * notifyDataSetChanged then rebinds every visible row.
     */
    fun updateMemesThing(memesThing: List<Thing>) {
        thingsServerImages.addAll(memesThing)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MemesViewHolder, position: Int) {
        // pick the view state from the kind of item at this position
        holder.apply {
            // Holders are recycled from rows in other states, so each branch below has to set the
            // visibility of every view that state depends on.
            val filterViewTypeAdapter =
                CTAPerformer.filterClipsVideoAndAddsType(thingsServerImages[position])
            if (filterViewTypeAdapter == St_ConstantsClipsVideo.ST_WPServerResponse.viewDefaultNone.ordinal) {
                imagesServer.visibility = View.VISIBLE
                constraintAds.visibility = View.GONE
                // setImageUrl hides the ad, error and server-down views again and starts loading
                // the image.
                setImageUrl(thingsServerImages[position])
            } else if (filterViewTypeAdapter ==
                St_ConstantsClipsVideo.ST_WPServerResponse.clipsServerAddsView.ordinal
            ) {
                imagesServer.visibility = View.GONE
                constraintAds.visibility = View.VISIBLE
                shareImage.visibility = View.GONE
                viewErrorVisibility.visibility = View.GONE
                viewServerDown.visibility = View.GONE
                // This branch reads the image and logo from the item as a Product.
                val thing = thingsServerImages[position] as Product

                // The image variant is chosen for the ad view's declared layout width and height,
                // the encoding format comes from the logo field, and a product with no image gets
                // the ad background drawable directly.
                thing.image?.let {
                    //dynamic display
                    constraintAds.loadImageCenterCrop(
                        DiscoveryUtils.getAppropriateImage(
                            it,
                            constraintAds.layoutParams.width,
                            constraintAds.layoutParams.height
                        ),
                        ImageObjectUtils.getImageEncodingFormat(thing.logo),
                        R.drawable.adview_bg
                    )
                } ?: constraintAds.setImageResource(R.drawable.adview_bg)
            } else if (filterViewTypeAdapter ==
                St_ConstantsClipsVideo.ST_WPServerResponse.clipsServerView.ordinal
            ) {
                // view nothing
                imagesServer.visibility = View.GONE
                constraintAds.visibility = View.GONE
                shareImage.visibility = View.GONE
                viewErrorVisibility.visibility = View.GONE
                viewServerDown.visibility = View.GONE

            } else if (filterViewTypeAdapter == St_ConstantsClipsVideo.ST_WPServerResponse.clipsClientVideo.ordinal
            ) {
                // This branch sets no visibilities itself and relies on setImageUrl to show
                // imagesServer and hide the ad, error and server-down views.
                setImageUrl(thingsServerImages[position])
            } else if (filterViewTypeAdapter ==
                St_ConstantsClipsVideo.ST_WPServerResponse.clipsEndOfList.ordinal
            ) {
                updateViewEndOfList()
            } else if (filterViewTypeAdapter ==
                St_ConstantsClipsVideo.ST_WPServerResponse.clipsException.ordinal
            ) {
                viewServerDown()
            }
        }

        // Reports the position captured at this bind together with whatever bitmap imagesServer
        // holds when a tap gets through the throttle.
        holder.shareImage.clicks().throttleFirst(WINDOW_DURATION_TIME.toLong(), TimeUnit.MILLISECONDS)
            .subscribe {
                val bitmap = (holder.imagesServer.drawable as BitmapDrawable).bitmap
                st_AdapterPositionInterface.getShareButtonClicked(position, bitmap)
            }
        // Refresh taps are not throttled; each one asks the host to reload the page.
        holder.textRefreshIcon.setOnClickListener {
            st_AdapterPositionInterface.setPageRefresh()
        }
    }

    /**
     * Implemented by the host: a share tap reports the row and its bitmap, an ad tap reports the
     * Thing, and a refresh tap carries no arguments.
     */
    interface St_AdapterPositionInterface {
        fun getShareButtonClicked(position: Int, bitmap: Bitmap)
        fun onServerAddClicked(thing: Thing)
        fun setPageRefresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemesViewHolder {
        mContext = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.st_base_adapter, parent, false)
        return MemesViewHolder(itemView)
    }

    /**
     * Declared inner so it can read the adapter's list, listener, mContext and viewType.
     */
    inner class MemesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var constraintAds: UniversalImageView =
            itemView.findViewById(R.id.constraint_ads)
        var imagesServer: UniversalImageView =
            itemView.findViewById(R.id.images_server)

        var viewErrorVisibility: View = itemView.findViewById(R.id.view_error_end_of_list)
        var viewServerDown: View = itemView.findViewById(R.id.view_server_down)
        var textEndOfList: TextView = itemView.findViewById(R.id.text_end_of_list)
        var textThanksWatch: TextView = itemView.findViewById(R.id.text_thanks_watch)
        var viewEndOfListError: View = itemView.findViewById(R.id.view_end_of_list_error)
        var shareImage: UniversalImageView = itemView.findViewById(R.id.share_image)
        var textRefreshIcon: UniversalImageView = itemView.findViewById(R.id.text_refresh_icon)

        init {
            // The position is read at tap time and the item's type is checked again, so taps on a
            // holder whose row is gone, or is no longer an ad, are ignored.
            constraintAds.setOnClickListener {
                val pos = absoluteAdapterPosition
                if (pos != RecyclerView.NO_POSITION && checkIfServerAdds(thingsServerImages[pos])) {
                    st_AdapterPositionInterface.onServerAddClicked(thingsServerImages[pos])
                }
            }
        }

        private fun checkIfServerAdds(thing: Thing): Boolean {
            val viewType = CTAPerformer.filterClipsVideoAndAddsType(thing)
            return viewType == St_ConstantsClipsVideo.ST_WPServerResponse.clipsServerAddsView.ordinal
        }

        /**
         * The URL is resolved through CTAPerformer with a null second argument; a placeholder
         * shows while loading, and shareImage is passed on to the loader.
         */
        fun setImageUrl(thing: Thing) {
            // load the meme image from the item's view action url
            val url = CTAPerformer.getViewActionURL(thing, null, mContext)
            imagesServer.loadImageForMemes(url, R.drawable.st_memes_loading_placeholder, shareImage)
            setEndOfListVisibility(false)
        }

        /**
         * Shows the error container and the server-down view, and hides the image, share and ad
         * views.
         */
        fun viewServerDown() {
            viewErrorVisibility.visibility = View.VISIBLE
            viewServerDown.visibility = View.VISIBLE
            shareImage.visibility = View.GONE
            imagesServer.visibility = View.GONE
            constraintAds.visibility = View.GONE
        }

        /**
         * Visibility is set first, then the texts are chosen from the adapter's viewType.
         */
        fun updateViewEndOfList() {
            setEndOfListVisibility(true)
            setEndOfList(viewType)
        }

        /**
         * Only the JOKES and MEMES ordinals set texts; any other value leaves the texts the views
         * already hold, including those from an earlier bind of a recycled holder.
         */
        private fun setEndOfList(textIdentifier: Int) {
            viewEndOfListError.visibility = View.VISIBLE
            if (textIdentifier == ItemHeading.JOKES.ordinal) {
                textEndOfList.text = mContext.resources.getString(R.string.st_jokes_end_of_jokes)
                textThanksWatch.text = mContext.resources.getString(R.string.st_end_of_jokes_thanks)
            } else if (textIdentifier == ItemHeading.MEMES.ordinal) {
                textEndOfList.text = mContext.resources.getString(R.string.st_end_of_memes)
                textThanksWatch.text = mContext.resources.getString(R.string.st_end_of_memes_thanks)
            }
        }

        /**
         * true hides everything except the error container; false shows the image view and hides
         * the error, server-down and ad views, leaving shareImage's visibility unchanged.
         */
        private fun setEndOfListVisibility(end_of_list: Boolean) {
            // show the end of list view, or the image view while loading images via url
            if (end_of_list) {
                shareImage.visibility = View.GONE
                viewErrorVisibility.visibility = View.VISIBLE
                imagesServer.visibility = View.GONE
                viewServerDown.visibility = View.GONE
                constraintAds.visibility = View.GONE
            } else {
                imagesServer.visibility = View.VISIBLE
                viewErrorVisibility.visibility = View.GONE
                viewServerDown.visibility = View.GONE
                constraintAds.visibility = View.GONE
            }
        }
    }
}
