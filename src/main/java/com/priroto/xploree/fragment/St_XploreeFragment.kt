/*
 * Hosts a tab bar over a FrameLayout whose content is swapped through the child fragment manager.
 * The Home fragment is loaded directly when the view is created. Selecting tab 0 shows
 * St_New_HomeFragment and tab 1 shows St_KeyBoardFragment. Tabs 2 and 3 trigger no replacement, so
 * the previously shown fragment stays.
 */
package com.priroto.xploree.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.priroto.xploree.R

class St_XploreeFragment : Fragment() {
    lateinit var tabLayout: TabLayout
    lateinit var frameLayout: FrameLayout


    /**
     * replace removes whatever child sits in R.id.frameLayout, so only one child is shown there at
     * a time; commit runs the change asynchronously, not immediately.
     */
    private fun replaceFragment(fragment: Fragment) {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.frameLayout,fragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v: View =inflater.inflate(R.layout.fragment_st_xploree, container, false)
        tabLayout = v.findViewById(R.id.tabs)
        //this for frame layout
        frameLayout = v.findViewById(R.id.frameLayout)

        // Insertion order sets the positions tested in onTabSelected, so reordering these calls
        // changes which fragment each tab opens.
        tabLayout.addTab(tabLayout.newTab().setText("Home"))
        tabLayout.addTab(tabLayout.newTab().setText("Sticker"))
        tabLayout.addTab(tabLayout.newTab().setText("Cul fit"))
        tabLayout.addTab(tabLayout.newTab().setText("Moments"))

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
        // The listener is registered after the tabs exist, and Home is shown by the direct call
        // below rather than through this listener.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab gives a null position, which matches neither branch.
                val tabposition:Int? = tab?.getPosition()
                if (tabposition == 0)
                    replaceFragment(St_New_HomeFragment())
                else if (tabposition == 1)
                    replaceFragment(St_KeyBoardFragment())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) { }

            // Reselecting the current tab does nothing, so its fragment is not recreated.
            override fun onTabReselected(tab: TabLayout.Tab?) { }
        })


        //fragment intializations
        replaceFragment(St_New_HomeFragment())
        return v
    }

}
