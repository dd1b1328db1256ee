/*
 * Shows DiscoveriesFragment in the content root; the fragment takes its inputs from this
 * activity's intent.
 */
package com.priroto.xploree.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.xploree.fragment.DiscoveriesFragment;

/**
 * Host of the presto cards (action "<package>.prestocards"): DiscoveriesFragment reads this
 * activity's intent for the intenticon category and launch source.
 */
public class PrestoCardsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new DiscoveriesFragment()).commit();
        }
    }
}
