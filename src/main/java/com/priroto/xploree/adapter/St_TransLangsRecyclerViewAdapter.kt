/*
 * Shows a fixed, sorted list of transliteration options built from eleven string resources. Each
 * entry is split on spaces into a title and a language name, which fill the two text views. The
 * toggle state is read from SharedPreferences under the title plus "_trans", falling back to the
 * R.bool.def_transliteration default. A row tap passes the split parts to TransItemListener. The
 * adapter never writes the preference, so a row shows a new value only after it is rebound.
 */
package com.priroto.xploree.adapter

import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priroto.xploree.R
import com.priroto.xploree.activity.St_IndicTransliterationActivity

class St_TransLangsRecyclerViewAdapter(
    private val indicTransliterationActivity: St_IndicTransliterationActivity,
    private val listener: TransItemListener,
    private val sharedPreferences: SharedPreferences
) : RecyclerView.Adapter<St_TransLangsRecyclerViewAdapter.CustomViewHolder>() {

    private var resources: Resources = indicTransliterationActivity.resources

    private val transTitleSubtitles = ArrayList<String>()

    /**
     * Default toggle state used for any title that has no stored preference yet.
     */
    private var transliterationDefaultValue =
        resources.getBoolean(R.bool.def_transliteration)

    /**
     * Both toggle drawables are loaded once with no theme and shared by every row.
     */
    private var checkedDrawable: Drawable =
        resources.getDrawable(R.drawable.svg_toggle_checked, null)
    private var unCheckedDrawable: Drawable =
        resources.getDrawable(R.drawable.svg_toggle_un_checked, null)

    /**
     * The list is filled once at construction, so getItemCount is always eleven.
     */
    init {
        updateTransTitles()
    }

    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View = itemView
        val titleTextView: TextView = itemView.findViewById(R.id.pref_title)
        val titleSubTextView: TextView = itemView.findViewById(R.id.pref_sub_title)
        val checkedTxtView: CheckedTextView = itemView.findViewById(R.id.pref_chk)
    }

    private fun updateTransTitles() {
        transTitleSubtitles.add(resources.getString(R.string.banglish_bengali_name))
        transTitleSubtitles.add(resources.getString(R.string.hinglish_hindi_name))
        transTitleSubtitles.add(resources.getString(R.string.kanglish_kannada_name))
        transTitleSubtitles.add(resources.getString(R.string.manglish_malayalam_name))
        transTitleSubtitles.add(resources.getString(R.string.marathinglish_marathi_name))
        transTitleSubtitles.add(resources.getString(R.string.odinglish_oriya_name))
        transTitleSubtitles.add(resources.getString(R.string.punglish_punjabi_name))
        transTitleSubtitles.add(resources.getString(R.string.tanglish_tamil_name))
        transTitleSubtitles.add(resources.getString(R.string.tenglish_telugu_name))
        transTitleSubtitles.add(resources.getString(R.string.assamenglish_assamese_name))
        transTitleSubtitles.add(resources.getString(R.string.gujaratinglish_gujarati_name))
        // String.compareTo orders by UTF-16 code units and is case-sensitive, so "Zed" sorts
        // before "abc"; the order therefore depends on the localized strings.
        transTitleSubtitles.sortWith(Comparator { s, s1 -> s.compareTo(s1) })
    }

    override fun getItemCount(): Int {
        return transTitleSubtitles.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // Each entry holds the title and the language name separated by a space
        val result = transTitleSubtitles[position].split(" ").toTypedArray()
        holder.titleTextView.text = result[0]
        holder.titleSubTextView.text =
            String.format(resources.getString(R.string.transs_each_lang_sub_text), result[1])
        // For an entry "Foo Bar", the key is "Foo_trans".
        val isTransEnabled = sharedPreferences.getBoolean(result[0] + "_trans", transliterationDefaultValue)
        holder.checkedTxtView.isChecked = isTransEnabled
        holder.checkedTxtView.setCheckMarkDrawable(
            if (isTransEnabled) checkedDrawable else unCheckedDrawable
        )
        // Set again on every bind, replacing the previous listener, so a tap always reports the
        // parts of the row currently shown.
        holder.view.setOnClickListener { listener.onItemSelected(result) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.indic_trans_item, parent, false)
        return CustomViewHolder(view)
    }

    interface TransItemListener {
        fun onItemSelected(transTitles: Array<String>)
    }
}
