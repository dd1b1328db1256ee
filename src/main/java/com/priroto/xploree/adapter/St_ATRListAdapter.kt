/*
 * Lists ATR shortcut and expansion pairs from KPTParamATRInfo, with a single header row placed
 * above them, so each list index is the adapter position minus one. Shortcuts found in a built-in
 * default map have their delete icon hidden. For all other rows, tapping the icon passes the list
 * index and the shortcut to OnDeleteClickListener. The resources field is filled in
 * onCreateViewHolder, and RecyclerView always creates a holder before it binds one, so binding can
 * rely on that field.
 */
package com.priroto.xploree.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.priroto.adaptxt.core.coreapi.KPTParamATRInfo
import com.priroto.api.utils.JsonUtils
import com.priroto.xploree.R
import timber.log.Timber
import java.lang.reflect.Type
import java.util.HashMap
import java.util.Locale

class St_ATRListAdapter(
    private var mContext: Context,
    private val mATRList: List<KPTParamATRInfo>,
    private var onDeleteClickListener: OnDeleteClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var HEADER_TYPE = 0
    private var ITEMS_TYPE = 1
    /**
     * The JSON text is parsed once, when the adapter is built, into a map from uppercase shortcuts
     * to their expansions. If parsing throws, the map falls back to empty, and then every shortcut
     * shows its delete icon.
     */
    private var defaultAtrMap: HashMap<String, String> = try {
        val hashMapString =
            "{\"GN\": \"Good Night\",\"GM\": \"Good Morning\",\"TGIF\": \"Thank God it's Friday\",\"HBD\": \"Happy Birthday\",\"OMG\": \"Oh my God\",\"IDK\": \"I don't know\",\"BTW\": \"By the way\",\"FYI\": \"For your information\",\"AKA\": \"Also known as\",\"ASAP\": \"As soon as possible\",\"BRB\": \"Be right back\",\"IMO\": \"In my opinion\",\"TTYL\": \"Talk to you later\",\"EOD\": \"End of day\",\"DIY\": \"Do it yourself\",\"OOO\": \"Out of office\",\"TBA\": \"To be announced\",\"TBD\": \"To be decided\",\"HRU\": \"Hi, how are you?\",\"PDN\": \"Please do the needful\",\"SWC\": \"Sorry, I'm bust now, I'll call you back\"}"
        val type: Type = object : TypeToken<HashMap<String, String>>() {}.type
        JsonUtils.getGson().fromJson(hashMapString, type)
    } catch (e: Exception) {
        Timber.e(e, "Error while parsing default ATR json")
        HashMap()
    }

    private lateinit var resources: Resources

    interface OnDeleteClickListener {
        fun deleteATRWord(position: Int, strKey: String)
    }

    override fun getItemCount(): Int {
        // The extra one is the header row. With an empty list the count is 1, so only the header
        // is shown.
        return mATRList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            HEADER_TYPE
        } else {
            ITEMS_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HeaderViewHolder) {
            holder.sectionName.text = resources.getString(R.string.short_cut)
            holder.itemName.text = resources.getString(R.string.expansion)

        } else if (holder is ItemViewHolder) {

            // Removes the header offset. For example, adapter position 3 maps to mATRList[2].
            val index = position - 1
            var strWord: String
            if (mATRList.isNotEmpty()) {
                strWord = mATRList[index].shortcut
                // The shortcut is uppercased with the default locale before the lookup, because
                // the default map's keys are uppercase. For example, "brb" becomes "BRB", matches
                // a default entry, and hides the icon. The uppercased form is also the text shown
                // on screen.
                strWord = strWord.uppercase(Locale.getDefault())
                holder.mText.text = strWord
                holder.mText1.text = mATRList[index].substitution
                if (defaultAtrMap.containsKey(strWord)) {
                    // INVISIBLE hides the icon but keeps its space in the layout.
                    holder.mIcon.visibility = View.INVISIBLE
                } else {
                    holder.mIcon.visibility = View.VISIBLE
                }
            }

            // The listener is set again on every bind and captures this bind's index. It reports
            // the shortcut as stored in the list, not the uppercased display text.
            holder.mIcon.setOnClickListener {
                // The index is checked again at click time, because the list can shrink after the
                // row was bound.
                if ((mATRList.isNotEmpty() && index >= 0) && index < mATRList.size) {
                    onDeleteClickListener.deleteATRWord(index, mATRList[index].shortcut)
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        resources = mContext.resources
        // Position 0 is the header type and every other position is the item type, so the
        // exception branch is only reached by a view type that getItemViewType never returns.
        return if (viewType == HEADER_TYPE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.st_text_short_cut_header_layout, parent, false)
            HeaderViewHolder(view)
        } else if (viewType == ITEMS_TYPE) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.atr_words_list, parent, false)
            ItemViewHolder(itemView)
        } else {
            throw IllegalArgumentException("Invalid view type")
        }

    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sectionName: TextView = itemView.findViewById(R.id.text_shortcuts)
        val itemName: TextView = itemView.findViewById(R.id.text_expansion)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mText: TextView = itemView.findViewById(R.id.text)
        val mText1: TextView = itemView.findViewById(R.id.text0)
        val mIcon: TextView = itemView.findViewById(R.id.icon)
    }
}
