/*
 * Shows games as rows with an image and a name, and forwards taps to an OnItemClickListener. Each
 * holder gets a single throttled click subscription when it is created. A tap reaches the listener
 * only after the EULA opt-in is completed; otherwise the opt-in dialog is shown. Images are picked
 * to fit the image view's declared size, with a fixed background drawable when a game has no
 * image.
 */
package com.priroto.xploree.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.priroto.api.view.UniversalImageView
import com.priroto.discoveryengine.model.Thing
import com.priroto.xploree.R
import com.priroto.xploree.utils.DiscoveryUtils
import com.priroto.xploree.utils.ImageObjectUtils
import com.priroto.xploree.utils.LegalOptInUtils
import java.util.concurrent.TimeUnit

class St_GameAdapter(private val gamesList: ArrayList<Thing>, var gameItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<St_GameAdapter.GameHolder>() {

    /**
     * Click window in milliseconds: the first tap in each 400 ms window is accepted and the rest
     * are dropped.
     */
    private val WINDOW_DURATION_TIME = 400
    lateinit var mContext:Context

    override fun getItemCount() = gamesList.size

    override fun onBindViewHolder(holder: GameHolder, position: Int) {
        val thing = gamesList[position]
        // A null name shows empty text, which also clears a name left over from an earlier bind of
        // a recycled holder.
        holder.gameName.text = thing.name ?: ""
        // The encoding format is taken from the logo field, and a game with no image shows the
        // background drawable directly.
        thing.image?.let {
            //now we have to choose  the image which is suitable for the user and display
            holder.gameImageView.loadImageCenterCrop(
                DiscoveryUtils.getAppropriateImage(
                    it,
                    holder.gameImageView.layoutParams.width,
                    holder.gameImageView.layoutParams.height
                ),
                ImageObjectUtils.getImageEncodingFormat(thing.logo), R.drawable.adview_bg
            )
        } ?: holder.gameImageView.setImageResource(R.drawable.adview_bg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.st_game_item_layout, parent, false)
        val gameHolder = GameHolder(view)
        // Subscribed once per holder, so the position is read at tap time; NO_POSITION, for a
        // removed row, skips the callback.
        gameHolder.itemView.clicks().throttleFirst(WINDOW_DURATION_TIME.toLong(), TimeUnit.MILLISECONDS).subscribe {
            if (LegalOptInUtils.isEULAoptinCompleted(view.context)) {
                val pos = gameHolder.absoluteAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    gameItemClickListener.onItemGameClick(
                        pos,
                        gamesList[pos]
                    )
                }
            }else {
                // "write_screen" is passed to the dialog; no listener call happens on this path,
                // so the user has to tap again after opting in.
                LegalOptInUtils.showOptInDialog(view.context, "write_screen")
            }
        }

        return gameHolder
    }

    interface OnItemClickListener {
        fun onItemGameClick(position: Int, thing: Thing)
    }

    inner class GameHolder(gameView: View) : RecyclerView.ViewHolder(gameView) {
        val gameImageView: UniversalImageView = gameView.findViewById(
            R.id.game_image_view
        )
        val gameName: AppCompatTextView = gameView.findViewById(R.id.game_text_view)
    }
}
