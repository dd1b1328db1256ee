/*
 * Lists the sticker-text font choices from the StickerText singleton in a vertical RecyclerView
 * and hands the current selection to the adapter. When the adapter reports a pick, the listener
 * stores a non-null model as the selected font, publishes a selected-text-sticker event and marks
 * changes as pending. When the fragment is destroyed, pending changes enqueue a SyncWorker
 * request.
 */
package com.priroto.xploree.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priroto.api.worker.XploreeWorkManager
import com.priroto.ime.model.TextStickerModel
import com.priroto.xploree.R
import com.priroto.xploree.adapter.StickerFontStyleAdapter
import com.priroto.xploree.fancyfont.StickerText
import com.priroto.xploree.publish.EventPublisher
import com.priroto.xploree.workers.SyncWorker

import java.util.ArrayList

class St_StickerFontFragment : Fragment() {

    private lateinit var stickerFontRecyclerview: RecyclerView
    private lateinit var stickerFontStyleAdapter: StickerFontStyleAdapter
    private lateinit var mFontActionListener : StickerFontStyleAdapter.StickerFontListener
    /**
     * Set by the font listener and read in onDestroy; if no font is ever picked it stays false and
     * no sync work is queued.
     */
    private var syncChanges = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_sticker_font_st, container, false)
        stickerFontRecyclerview = v.findViewById(R.id.sticker_font_list_recycler_view)
        val layoutManager = LinearLayoutManager(context)
        stickerFontRecyclerview.layoutManager = layoutManager
        val textStickerList: ArrayList<TextStickerModel> =
            StickerText.getInstance().textStickersList
        // The list and the current selection both come from the StickerText singleton, so the
        // adapter starts from the font already chosen.
        stickerFontStyleAdapter = StickerFontStyleAdapter(
            StickerText.getInstance().selectedStickerModel, textStickerList
        )
        stickerFontRecyclerview.adapter = stickerFontStyleAdapter

        //for selected effect (Font)
        mFontActionListener = object : StickerFontStyleAdapter.StickerFontListener {
            override fun onStickerFontSelected(textStickerModel: TextStickerModel?) {
                // A null pick leaves the stored font unchanged, but the event is still published
                // and syncChanges is still set below.
                if (textStickerModel != null) {
                    StickerText.getInstance().setSelectedStickerFont(textStickerModel)
                }
                EventPublisher.publishSelectedTextStickerEvent()
                syncChanges = true
            }
        }
        stickerFontStyleAdapter.setFontActionsListener(mFontActionListener)
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checked in onDestroy rather than when the view goes away, so at most one sync request is
        // queued per fragment instance.
        if (syncChanges)
            XploreeWorkManager.addWorker(SyncWorker.getWorkRequest())
    }
}
