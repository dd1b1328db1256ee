/*
 * Provides an abstract fragment base that inflates a shared layout, binds its list and error
 * views, and listens for connectivity changes. onCreateView sets rootView and mContext, then calls
 * init, then the subclass hooks initView and initClicks, so those hooks can already use the bound
 * views and mSharedPrefs. init also registers a ConnectivityChangeReceiver with this fragment as
 * its listener, and onDestroy unregisters it again. Subclasses supply checkInternetAndProceed,
 * which takes a page number.
 */
package com.priroto.xploree.fragment

import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priroto.xploree.R
import com.priroto.xploree.clipsVideo.clipsDownload.St_ClipsShortsDownloadHelper
import com.priroto.xploree.itemdecoration.VerticalSpacesItemDecoration
import com.priroto.xploree.utils.ConnectivityChangeListener
import com.priroto.xploree.utils.ConnectivityChangeReceiver

abstract class ST_BaseFragment : LeakFinderFragment() , ConnectivityChangeListener {

    lateinit var mContext: Context

    lateinit var rootView: View

    lateinit var recyclerMemesJokes: RecyclerView
    lateinit var btnRetry: AppCompatButton
    lateinit var btnReturnHome: AppCompatButton
    lateinit var viewErrorVisibility: View
    lateinit var stNoInternetServer: View
    private var mConnectivityReceiver: ConnectivityChangeReceiver? = null
    lateinit var mSharedPrefs: SharedPreferences

    private fun init() {
        recyclerMemesJokes = rootView.findViewById(R.id.recycler_news_jokes)
        btnRetry = rootView.findViewById(R.id.btn_retry)
        btnReturnHome = rootView.findViewById(R.id.btn_return_home)
        viewErrorVisibility = rootView.findViewById(R.id.view_error_visibility)
        stNoInternetServer = rootView.findViewById(R.id.st_no_internet_server)


        // Builds a vertical, non-reversed list whose row spacing comes from the
        // st_memes_recycler_space dimension, truncated to whole pixels.
        recyclerMemesJokes.layoutManager=
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val verticalSpaceHeight = mContext.resources.getDimension(R.dimen.st_memes_recycler_space).toInt()
        recyclerMemesJokes.addItemDecoration(VerticalSpacesItemDecoration(verticalSpaceHeight))

        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext)


        // Drops any receiver left from an earlier onCreateView before registering a new one, so
        // re-creating the view does not leave two receivers registered on mContext.
        unRegisterConnectivityReceiver()
        mConnectivityReceiver = ConnectivityChangeReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mContext.registerReceiver(mConnectivityReceiver, intentFilter)

        St_ClipsShortsDownloadHelper.publishShareDownloadDeleteEvent()

    }

    abstract fun initClicks()

    abstract fun initView()


    /**
     * Does nothing until init has created a receiver; after that it unregisters the current
     * receiver from mContext.
     */
    private fun unRegisterConnectivityReceiver() {
        if (mConnectivityReceiver != null) {
            mContext.unregisterReceiver(mConnectivityReceiver)
        }
    }

    abstract fun checkInternetAndProceed(page: Int)

    /**
     * Returns the index of the last fully visible row, or RecyclerView.NO_POSITION (-1) when no
     * row is fully visible, for example when the list is empty.
     */
    fun findCurrentRecyclerPosition(): Int {
        val mLayoutManager = recyclerMemesJokes.layoutManager as LinearLayoutManager
        return mLayoutManager.findLastCompletelyVisibleItemPosition()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.st_base_fragment, container, false)

        if (context != null) {
            mContext = requireContext()
        }

        init()
        initView()
        initClicks()

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterConnectivityReceiver()
    }
}
