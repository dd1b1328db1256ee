/*
 * Builds a settings list for a RecyclerView made of header rows, setting rows and one trailing
 * footer row. For each setting row, getCurrentViewState maps the item's unique id and the
 * adapter's flags (language script, emoticon config, secondary characters, key background, Android
 * version check, whether this keyboard is the current IME) to one CURRENT_VIEW_STATE code.
 * setCurrentState then turns that code into visibility and enabled flags, and
 * setIconStateClickable and setCheckedTextIcon pick the toggle drawable, the texts and the icon.
 * Context, preferences and resources are captured in onCreateViewHolder, so binding and footer
 * holder construction rely on a holder having been created first. Clicks on setting rows go to the
 * ItemClickListener, and footer icons open web pages in a browser.
 */
package com.priroto.xploree.adapter

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.priroto.kptengine.BuildConfig
import com.priroto.xploree.R
import com.priroto.xploree.fancyfont.StickerText
import com.priroto.xploree.itemdecoration.HorizontalSpacesItemDecorationKotlin
import com.priroto.xploree.keyboardmodel.KeyboardSettingsSection
import com.priroto.xploree.keyboardmodel.SectionItem
import com.priroto.xploree.model.FooterModel
import com.priroto.xploree.utils.KeyboardCheckUtils
import com.priroto.xploree.utils.LanguageScriptUtils.isCurrentLangHansOrHantScriptLang
import com.priroto.xploree.utils.LanguageScriptUtils.isCurrentLangHansScriptLang
import com.priroto.xploree.utils.LanguageScriptUtils.isCurrentLangLatnScriptLang

import java.util.Locale

/**
 * Keeps the passed list by reference, so a caller that changes it afterwards must also notify the
 * adapter.
 */
class St_KeyboardSettingAdapter(
    list: ArrayList<KeyboardSettingsSection>,
    itemClickListener: ItemClickListener
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Each index maps to one header or setting row, and index size is the extra footer position.
     */
    private val KeyBoardSettingsList: ArrayList<KeyboardSettingsSection>
    private var itemClickListener: ItemClickListener
    /**
     * TYPE_HEADER also doubles as the marker in each section's headerType: a section whose
     * headerType is 0 becomes a header row, and any other value becomes a setting row.
     */
    private val TYPE_HEADER = 0
    private var TYPE_CONTENT = 1
    private var TYPE_FOOTER = 2
    /**
     * Refreshed on every onCreateViewHolder; until then it stays false, which would make the
     * sticker_font row render as disabled-checked.
     */
    private var checkAndroidVersion = false
    private var isSecondaryCharsEnabled = false
    private var isKeyBGEnabled = false
    /**
     * Starts from the build config value and can be replaced through
     * setEmoticonFeatureRemoteConfig.
     */
    private var emoticonFeatureRemoteConfig = BuildConfig.EMOTICON_STATE
    private var resourse: Resources? = null
    /**
     * Assigned in onCreateViewHolder; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    private lateinit var mSharedPref: SharedPreferences
    private lateinit var mResources: Resources
    private var mCurrLangScript = ""
    /**
     * The state codes are produced by getCurrentViewState and consumed by setCurrentState and
     * setCheckedTextIcon. getCurrentViewState never returns DEFAULT, which serves only as a
     * parameter default and fallback.
     */
    private val CURRENT_VIEW_DEFAULT_STATE = 0
    private val CURRENT_VIEW_STATE_GONE = 1
    private val CURRENT_VIEW_STATE_DISABLE = 2
    private val CURRENT_VIEW_STATE_VISIBLE = 3
    private val CURRENT_VIEW_STATE_DISABLE_CHECKED = 4
    private val CURRENT_VIEW_STATE_DISABLE_UN_CHECKED = 5
    private val CURRENT_VIEW_STATE_ENABLE_CHECKED = 6
    private val CURRENT_VIEW_STATE_UN_CHECKED = 7


    init {
        KeyBoardSettingsList = list
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // These assignments must come before any holder is built, because FooterItemHolder's init
        // reads mResources to size its spacing.
        mContext = parent.getContext()
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(mContext)
        mResources = mContext.getResources()
        var viewHolder: ViewHolder

        checkAndroidVersion = StickerText.getInstance().checkAndroidVersion()

        if (viewType == TYPE_HEADER) {
            val header = LayoutInflater.from(parent.context)
                .inflate(R.layout.header_layout, parent, false)
            viewHolder = HeaderViewHolder(header)
        } else if (viewType == TYPE_CONTENT) {
            val item = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_layout, parent, false)
            viewHolder = SectionItemHolder(item)
        } else if (viewType == TYPE_FOOTER) {
            val item = LayoutInflater.from(parent.context)
                .inflate(R.layout.footer_layout, parent, false)
            viewHolder = FooterItemHolder(item)
        } else {
            // Only the three codes from getItemViewType are expected; any other code is a
            // programming error and fails fast.
            throw IllegalArgumentException("Invalid view type")
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val element: KeyboardSettingsSection
        // Uses the type the holder was created for, so the cast in each branch matches the holder
        // class that onCreateViewHolder built.
        val viewType = holder.itemViewType
        if (viewType == TYPE_HEADER) {
            element = KeyBoardSettingsList.get(position)
            (holder as HeaderViewHolder).sectionName.setText(element.headerName)
        } else if (viewType == TYPE_CONTENT) {
            // A setting row reads the sectionItem of the section at the same position, and the
            // header and footer fields are ignored here.
            val SectionItem = KeyBoardSettingsList.get(position).sectionItem
            val sectionItemHolder: SectionItemHolder = holder as SectionItemHolder
            // The state is computed first and then applied, so every property of a recycled holder
            // is rewritten for the new item.
            sectionItemHolder.setCurrentState(
                sectionItemHolder.getCurrentViewState(SectionItem),
                SectionItem
            )
        } else if (viewType == TYPE_FOOTER) {
            val footerItem = holder as FooterItemHolder
            // The footer is rebuilt on every bind: a fresh layout manager, icon list and
            // FooterAdapter are created each time it scrolls into view.
            footerItem.footerName.text = mResources.getString(R.string.footer_header)
            footerItem.versionName.hint =
                mResources.getString(R.string.get_xploree_version_footer) + " : " + getVerSion()
            footerItem.footerRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    mContext,
                    HORIZONTAL,
                    false
                )
            )
            // Icons are identified only by their drawable resource id, and the click handler below
            // switches on the same ids.
            val footerIconList: ArrayList<FooterModel> = ArrayList<FooterModel>()
            footerIconList.add(FooterModel(R.drawable.svg_logo_facebook))
            footerIconList.add(FooterModel(R.drawable.svg_linked_in_logo))
            footerIconList.add(FooterModel(R.drawable.svg_twitter_logo))
            footerIconList.add(FooterModel(R.drawable.svg_instagram_logo))

            val footerAdapter = FooterAdapter(footerIconList, object :
                FooterAdapter.ItemClickListener {
                // An id outside the four listed cases does nothing. Each match fires an
                // ACTION_VIEW intent for a web page through the parent's context.
                override fun footerIconClick(footerItems: FooterModel) {
                    when (footerItems.image) {
                        R.drawable.svg_logo_facebook -> {
                            val browser = Intent(Intent.ACTION_VIEW)
                            browser.data = Uri.parse("https://www.facebook.example/samplekeyboard")
                            mContext.startActivity(browser);return
                        }
                        R.drawable.svg_linked_in_logo -> {
                            val browser = Intent(Intent.ACTION_VIEW)
                            browser.data =
                                Uri.parse("https://www.linkedin.example/showcase/samplekeyboard/")
                            mContext.startActivity(browser);return
                        }
                        R.drawable.svg_twitter_logo -> {
                            val browser = Intent(Intent.ACTION_VIEW)
                            browser.data = Uri.parse("https://twitter.example/SampleKeyboard")
                            mContext.startActivity(browser);return
                        }
                        R.drawable.svg_instagram_logo -> {
                            val browser = Intent(Intent.ACTION_VIEW)
                            browser.data =
                                Uri.parse("https://www.instagram.example/samplekeyboard/")
                            mContext.startActivity(browser);return
                        }
                    }
                }
            })
            footerItem.footerRecyclerView.adapter = footerAdapter
        }
    }

    /**
     * Returns the installed package's version name lowercased with the default locale. Any
     * exception during the lookup yields an empty string, so the footer then shows its label
     * followed by " : " and nothing else.
     */
    private fun getVerSion(): String {
        return try {
            val pInfo = mContext.getPackageManager()
                .getPackageInfo(mContext.getPackageName(), 0)
            pInfo.versionName.subSequence(0, pInfo.versionName.length).toString()
                .lowercase(
                    Locale.getDefault()
                )
        } catch (e: java.lang.Exception) {
            ""
        }
    }

    override fun getItemCount(): Int {
        // One extra item for the footer
        return KeyBoardSettingsList.size + 1
    }

    /**
     * Example: with 5 sections, positions 0 to 4 come from the list, and position 5 (equal to
     * size) is the footer, matching getItemCount of 6.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == KeyBoardSettingsList.size) {
            return TYPE_FOOTER
        }
        return if (KeyBoardSettingsList.get(position).headerType == TYPE_HEADER) TYPE_HEADER else TYPE_CONTENT
    }

    /**
     * None of these setters refresh the list; rows that are already bound keep their old state
     * until they are rebound, for example after notifyDataSetChanged.
     */
    fun setCurrLangScript(mCurrLangScript: String) {
        this.mCurrLangScript = mCurrLangScript
    }

    fun setEmoticonFeatureRemoteConfig(z: Boolean) {
        emoticonFeatureRemoteConfig = z
    }

    fun setIsSecondaryCharsEnabled(isSecondaryCharsEnabled: Boolean) {
        this.isSecondaryCharsEnabled = isSecondaryCharsEnabled
    }

    fun setKeyBGEnabled(isKeyBGEnabled: Boolean) {
        this.isKeyBGEnabled = isKeyBGEnabled
    }


    /**
     * Holds only the section title text for header rows.
     */
    internal inner class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        val sectionName: TextView = itemView.findViewById(R.id.sectionName)
    }

    internal inner class FooterItemHolder(view: View) : ViewHolder(view) {
        val footerName: TextView = view.findViewById<TextView>(R.id.footer_tv)
        val versionName: TextView = view.findViewById<TextView>(R.id.tv_version)
        val footerRecyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.footer_recyclerview)

        /**
         * The spacing decoration is added once per holder creation, so rebinding the footer does
         * not stack extra spacing.
         */
        init {
            val horizontalSpace : Int  = mResources.getDimension(R.dimen.clips_vertical_space_trending).toInt()
            footerRecyclerView.addItemDecoration(HorizontalSpacesItemDecorationKotlin(horizontalSpace))
        }
    }

    // the view holder that holds a settings item: heading, subheading, icon and action toggle.
    internal inner class SectionItemHolder(itemView: View) : ViewHolder(itemView) {
        val itemHeading: TextView = itemView.findViewById(R.id.itemHeading)
        val itemSubheading: TextView = itemView.findViewById(R.id.itemSubheading)
        val itemImage: ImageView = itemView.findViewById(R.id.item_image)
        val itemAction: CheckedTextView = itemView.findViewById(R.id.item_action)
        val constraintParent: ConstraintLayout = itemView.findViewById(R.id.constraint_parent)

        init {
            itemView.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val pos = absoluteAdapterPosition
                        if (pos != RecyclerView.NO_POSITION) {
                            val sectionItem = KeyBoardSettingsList.get(pos).sectionItem
                            itemClickListener.onSectionItemClick(sectionItem)
                        }
                    }
                })
        }

        // Decides how an item is shown for the current language script and settings.
        fun getCurrentViewState(sectionItem: SectionItem): Int {
            // Matches the item's unique id. Ids not handled below fall through to VISIBLE at the
            // end.
            when (sectionItem.itemUniqueId) {
                "emoticon" -> return emoticonFeatureRemoteConfig.let {
                    if (it) CURRENT_VIEW_STATE_VISIBLE else CURRENT_VIEW_STATE_GONE
                }

                "errorcorrection" -> {
                    // If this keyboard is not the current IME, the row is locked off. If it is, a
                    // false preference gives DISABLE, which keeps the row clickable and shows the
                    // stored preference. A true preference is kept only for Latin-script
                    // languages.
                    return if (!KeyboardCheckUtils.isXploreeCurrentIme(mContext)) {
                        CURRENT_VIEW_STATE_DISABLE_UN_CHECKED
                    } else {
                        if (sectionItem.itemStatePreference) {
                            checkCurrentScriptLATN()
                        } else CURRENT_VIEW_STATE_DISABLE
                    }
                }

                "Display_Accents" -> {
                    // For Simplified or Traditional Chinese scripts the row is locked off.
                    return if (isCurrentLangHansOrHantScriptLang(mCurrLangScript))
                        CURRENT_VIEW_STATE_DISABLE_UN_CHECKED
                    else CURRENT_VIEW_STATE_VISIBLE
                }

                "glide" -> {
                    // For Simplified or Traditional Chinese scripts the row is locked on.
                    return if (isCurrentLangHansOrHantScriptLang(mCurrLangScript))
                        CURRENT_VIEW_STATE_DISABLE_CHECKED
                    else CURRENT_VIEW_STATE_VISIBLE
                }

                "fuzzy" -> if (!isCurrentLangHansScriptLang(
                        mCurrLangScript
                    )
                ) {
                    // Locked on for every script except Simplified Chinese; under that script the
                    // when falls through to VISIBLE.
                    return CURRENT_VIEW_STATE_DISABLE_CHECKED
                }

                "number_row" -> {
                    // For Simplified or Traditional Chinese scripts the row is locked off.
                    return if (isCurrentLangHansOrHantScriptLang(mCurrLangScript))
                        CURRENT_VIEW_STATE_DISABLE_UN_CHECKED
                    else CURRENT_VIEW_STATE_VISIBLE
                }

                "autocorrection" -> {
                    // For Simplified or Traditional Chinese scripts the row is locked off.
                    return if (isCurrentLangHansOrHantScriptLang(mCurrLangScript))
                        CURRENT_VIEW_STATE_DISABLE_UN_CHECKED
                    else CURRENT_VIEW_STATE_VISIBLE
                }

                "auto_capitalization" -> {
                    // For Simplified or Traditional Chinese scripts the row is locked on.
                    return if (isCurrentLangHansOrHantScriptLang(mCurrLangScript))
                        CURRENT_VIEW_STATE_DISABLE_CHECKED
                    else CURRENT_VIEW_STATE_VISIBLE
                }

                "text_short_cuts" -> {
                    // For Simplified or Traditional Chinese scripts the row is locked on.
                    return if (isCurrentLangHansOrHantScriptLang(mCurrLangScript))
                        CURRENT_VIEW_STATE_DISABLE_CHECKED
                    else CURRENT_VIEW_STATE_VISIBLE
                }

                "key_bg" -> {
                    // Secondary characters take precedence: while they are enabled the key
                    // background row is locked on, whatever the value of isKeyBGEnabled.
                    if (isSecondaryCharsEnabled) {
                        return CURRENT_VIEW_STATE_DISABLE_CHECKED
                    }
                    return getCurrentKeyBGStatus(isKeyBGEnabled);
                }

                "sticker_font" -> return if (!checkAndroidVersion) {
                    // Locked on when the StickerText version check fails; otherwise the row is
                    // shown normally.
                    CURRENT_VIEW_STATE_DISABLE_CHECKED
                } else CURRENT_VIEW_STATE_VISIBLE
            }
            // Reached by unlisted ids and by "fuzzy" under the Simplified Chinese script.
            return CURRENT_VIEW_STATE_VISIBLE
        }

        /**
         * Used only for error correction whose preference is true: Latin script gives VISIBLE, and
         * any other script gives DISABLE.
         */
        private fun checkCurrentScriptLATN(): Int {
            val latnScriptState: Boolean = isCurrentLangLatnScriptLang(mCurrLangScript)
            if (latnScriptState) {
                return CURRENT_VIEW_STATE_VISIBLE
            } else {
                return CURRENT_VIEW_STATE_DISABLE
            }
        }

        /**
         * Maps the adapter's key background flag to an explicit checked or unchecked state instead
         * of the item's stored preference.
         */
        private fun getCurrentKeyBGStatus(keyBGTextEnable: Boolean): Int {
            if (keyBGTextEnable) {
                return CURRENT_VIEW_STATE_ENABLE_CHECKED
            } else {
                return CURRENT_VIEW_STATE_UN_CHECKED;
            }
        }

        /**
         * Draws the normal, interactive toggle from a plain boolean.
         */
        fun setCheckTextState(itemState: Boolean) {
            if (itemState) {
                itemAction.setCheckMarkDrawable(R.drawable.svg_toggle_checked)
            } else {
                itemAction.setCheckMarkDrawable(R.drawable.svg_toggle_un_checked)
            }
        }

        /**
         * Drawable choice: DISABLE_CHECKED gives the greyed checked toggle, DISABLE_UN_CHECKED and
         * UN_CHECKED give the unchecked toggle, and ENABLE_CHECKED gives the checked toggle.
         * VISIBLE, DISABLE and DEFAULT follow itemStatePreference.
         */
        private fun setCheckedTextIcon(
            sectionItem: SectionItem,
            currentViewState: Int = CURRENT_VIEW_DEFAULT_STATE
        ) {
            if (currentViewState == CURRENT_VIEW_STATE_DISABLE_CHECKED) {
                itemAction.setCheckMarkDrawable(R.drawable.svg_checked_disable_toggle)
            } else if (currentViewState == CURRENT_VIEW_STATE_DISABLE_UN_CHECKED
                || currentViewState == CURRENT_VIEW_STATE_UN_CHECKED
            ) {
                itemAction.setCheckMarkDrawable(R.drawable.svg_toggle_un_checked)
            } else if (currentViewState == CURRENT_VIEW_STATE_ENABLE_CHECKED) {
                itemAction.setCheckMarkDrawable(R.drawable.svg_toggle_checked)
            } else {
                setCheckTextState(
                    sectionItem.itemStatePreference
                )
            }
        }

        /**
         * Holders are recycled, so every flag is first reset to enabled and visible. Without this,
         * a row that was disabled or hidden earlier would stay that way after being rebound to
         * another item.
         */
        fun setCurrentState(
            currentViewState: Int,
            sectionItem: SectionItem,
        ) {
            itemView.isClickable = true
            itemView.isEnabled = true
            itemHeading.isEnabled = true
            itemSubheading.isEnabled = true
            constraintParent.visibility = View.VISIBLE
            if (currentViewState == CURRENT_VIEW_STATE_GONE) {
                // Only the inner layout is hidden, and the itemView itself stays attached to the
                // list.
                constraintParent.visibility = View.GONE
            } else if (currentViewState == CURRENT_VIEW_STATE_DISABLE) {
                setIconStateClickable(sectionItem, CURRENT_VIEW_STATE_DISABLE)
            } else if (currentViewState == CURRENT_VIEW_STATE_VISIBLE) {
                setIconStateClickable(sectionItem, CURRENT_VIEW_STATE_VISIBLE)
            } else if (currentViewState == CURRENT_VIEW_STATE_DISABLE_CHECKED) {
                setIconStateClickable(sectionItem, CURRENT_VIEW_STATE_DISABLE_CHECKED)
                // Both locked states turn off clicking and grey out the texts, so
                // onSectionItemClick is not reached for these rows.
                itemView.isClickable = false
                itemView.isEnabled = false
                itemHeading.isEnabled = false
                itemSubheading.isEnabled = false
            } else if (currentViewState == CURRENT_VIEW_STATE_DISABLE_UN_CHECKED) {
                setIconStateClickable(sectionItem, CURRENT_VIEW_STATE_DISABLE_UN_CHECKED)
                itemView.isClickable = false
                itemView.isEnabled = false
                itemHeading.isEnabled = false
                itemSubheading.isEnabled = false
            } else if (currentViewState == CURRENT_VIEW_STATE_UN_CHECKED) {
                setIconStateClickable(sectionItem, CURRENT_VIEW_STATE_UN_CHECKED)
            } else if (currentViewState == CURRENT_VIEW_STATE_ENABLE_CHECKED) {
                setIconStateClickable(sectionItem, CURRENT_VIEW_STATE_ENABLE_CHECKED)
            } else {
                setIconStateClickable(sectionItem, CURRENT_VIEW_DEFAULT_STATE)
            }
        }

        /**
         * An "arrow" action always shows the arrow, and "check_text" uses the state-based toggle.
         * Any other action string leaves the check mark drawable unchanged.
         */
        fun setIconStateClickable(
            sectionItem: SectionItem,
            currentViewState: Int = CURRENT_VIEW_DEFAULT_STATE
        ) {
            if (sectionItem.itemAction == "arrow") {
                itemAction.setCheckMarkDrawable(R.drawable.svg_arrow_action)
            } else if (sectionItem.itemAction == "check_text") {
                setCheckedTextIcon(sectionItem, currentViewState)
            }
            itemHeading.setText(sectionItem.itemHeading)
            itemSubheading.setText(sectionItem.itemSubheading)
            // The icon is named by a string in the item and resolved at bind time through
            // getIdentifier against this package's drawables.
            val mDrawableTxt: String = sectionItem.itemImg
            resourse = mContext.getResources()
            var mItemid: Int? = null
            if (resourse != null) {
                mItemid = resourse!!.getIdentifier(
                    mDrawableTxt, "drawable",
                    mContext.getPackageName()
                )
            }
            // getIdentifier returns 0 when no drawable has that name. In that case, or when no id
            // was obtained at all, the generic language icon is used.
            mItemid?.let {
                if (it != 0) {
                    itemImage.setImageResource(it)
                } else {
                    itemImage.setImageDrawable(mContext.getDrawable(R.drawable.svg_language))
                }
            } ?: kotlin.run {
                itemImage.setImageDrawable(mContext.getDrawable(R.drawable.svg_language))
            }
        }
    }

    /**
     * Receives the SectionItem of a tapped setting row. It is never called for header or footer
     * rows, or for rows in a locked state.
     */
    interface ItemClickListener {
        fun onSectionItemClick(sectionItem: SectionItem)
    }
}
