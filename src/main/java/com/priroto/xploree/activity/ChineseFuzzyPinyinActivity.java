/*
 * Fills a multiple-choice list from a string array and checks the items from the stored mask. Each
 * tap flips one bit, saves the mask, pushes it to the engine and refreshes the list. The stored
 * preference is the only copy of the mask, since every tap reads it again instead of caching it.
 */
package com.priroto.xploree.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.ChFuzzyAdapter;

/**
 * Fuzzy Pinyin: the sound pairs (s/sh, z/zh, ... in the engine's bit order, KPTParamInputConfig
 * KPT_FUZZY_*) that Chinese input treats as alike. Item n is bit 2^n of the mask kept in
 * "ch_fuzzy_options", which the engine reads at start and gets at once on each change.
 */
public class ChineseFuzzyPinyinActivity extends BaseAppCompatActivity {

    public static final String PREF_FUZZY_OPTIONS = "ch_fuzzy_options";

    private SharedPreferences preferences;
    private ChFuzzyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_fuzzy_pinyin);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ListView listView = findViewById(R.id.ch_fuzzy_list);
        adapter = new ChFuzzyAdapter(this, android.R.layout.simple_list_item_multiple_choice,
                getResources().getStringArray(R.array.ch_fuzzy_pairs));
        // With nothing stored, the mask is 0 and every pair starts unchecked.
        adapter.setFuzzyItems(preferences.getInt(PREF_FUZZY_OPTIONS, 0));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XOR flips only the tapped bit: a mask of 5 (binary 101) tapped at position 1
                // becomes 7, and tapped at position 0 becomes 4.
                int fuzzyItems = preferences.getInt(PREF_FUZZY_OPTIONS, 0) ^ (1 << position);
                // apply writes to disk in the background, but the in-memory value changes at once,
                // so the next tap reads the new mask.
                preferences.edit().putInt(PREF_FUZZY_OPTIONS, fuzzyItems).apply();
                // The engine receives the new mask straight away rather than only at its next
                // start.
                RxKptEngine.setFuzzyItemsPairs(fuzzyItems);
                adapter.setFuzzyItems(fuzzyItems);
                // Redraws the rows so the check marks match the new mask.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
