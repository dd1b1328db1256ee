/*
 * Binds a list of game Things to the horizontal list of a GameHolder that was stored as a tag on
 * the given view. A tap goes through St_GameAdapter's listener. With a network connection, the
 * tapped item's potential actions go to St_ClipsShortsDownloadHelper under the "Games" label, but
 * only when they include a "ViewAction". Without a connection, a short toast shows the no-network
 * string.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.priroto.discoveryengine.model.Thing
import com.priroto.xploree.R
import com.priroto.xploree.adapter.St_GameAdapter
import com.priroto.xploree.clipsVideo.clipsDownload.St_ClipsShortsDownloadHelper
import com.priroto.xploree.utils.NetworkUtils
import com.priroto.xploree.viewholder.homeholder.GameHolder

class St_GameViewBinder {


    companion object {
        fun bindData(object1: ArrayList<Thing>?, view: View) {
            var context = view.context
            // The holder must already be tagged under R.id.list_container_view. If the tag is
            // missing or not a GameHolder, or the list is null, nothing is bound.
            val gameHomeHolder = view.getTag(R.id.list_container_view) as? GameHolder
            if (gameHomeHolder != null && object1 != null) {
                // Each call creates a new layout manager and adapter, which replace any set by an
                // earlier call.
                gameHomeHolder.gamesList?.layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL,
                    false
                )
                val adapter = St_GameAdapter(object1, object : St_GameAdapter.OnItemClickListener {
                    override fun onItemGameClick(pos: Int, gameThing: Thing) {

                        // Connectivity is checked when the item is tapped, not when the list is
                        // bound.
                        if (NetworkUtils.isConnectedToNetwork(context)) {
                            // A tapped game with no "ViewAction" among its potential actions is
                            // ignored, with no message.
                            if (St_ClipsShortsDownloadHelper.hasAskAction(gameThing.potentialAction,"ViewAction")) {
                                St_ClipsShortsDownloadHelper.bindCTAWithViewAndAskActions(
                                    context,"Games",gameThing.potentialAction,"ViewAction"
                                )
                            }
                        } else {
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.profile_no_network),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
                gameHomeHolder.gamesList?.adapter = adapter
            }
        }
    }
}
