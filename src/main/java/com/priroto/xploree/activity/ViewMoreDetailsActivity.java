/*
 * Fills one list with the cards of a home section, from one of two sources chosen by the intent. A
 * category_name extra means the cards are fetched from DiscoveryEngine off the main thread.
 * Otherwise the model stored in HomeScreenUtils gives them at once. Both paths end in showThings,
 * which sets a new adapter and toggles the empty view.
 */
package com.priroto.xploree.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.ViewMoreAdapter;
import com.priroto.xploree.factory.HomeViewMoreLayoutFactory;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.utils.HomeScreenUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * "View more" of a home-screen section: the section's cards in a list. Started either with the
 * section's model kept in HomeScreenUtils (a feed section), or with the extras of a trending
 * category (category_name, category_display_name, ...), whose cards come from the discovery engine.
 */
public class ViewMoreDetailsActivity extends BaseAppCompatActivity implements ViewMoreAdapter.ViewMoreListener {

    private RecyclerView recyclerView;
    private TextView titleView;
    private View emptyView;
    /**
     * Holds the fetch so onDestroy can cancel it before its callback touches the views.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_more_details);
        titleView = findViewById(R.id.view_more_title);
        emptyView = findViewById(R.id.view_more_empty);
        recyclerView = findViewById(R.id.view_more_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.view_more_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String categoryName = getIntent().getStringExtra("category_name");
        // The presence of category_name alone picks the discovery path; category_display_name is
        // only read for the title.
        if (categoryName != null) {
            titleView.setText(getIntent().getStringExtra("category_display_name"));
            // The category name is passed as both of the first two arguments; the fetch runs on
            // the io scheduler and its result is handled on the main thread.
            compositeDisposable.add(DiscoveryEngine.getRemoteDiscoveries(categoryName, categoryName, null, null, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Thing>>() {
                        @Override
                        public void accept(List<Thing> things) {
                            // Copied into an ArrayList because showThings takes that type.
                            showThings(new ArrayList<>(things));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Timber.e(throwable, "view more: no discoveries");
                            // A failed fetch shows the empty view instead of an error.
                            showThings(new ArrayList<Thing>());
                        }
                    }));
        } else {
            HomeScreenViewModel model = HomeScreenUtils.getViewMoreModel();
            // No stored model means nothing to show, so the screen closes at once.
            if (model == null) {
                finish();
                return;
            }
            titleView.setText(model.getTitleText());
            showThings(model.getCurrentThings());
        }
    }

    private void showThings(ArrayList<Thing> things) {
        // A null list counts as empty and is replaced with a new empty list, so the adapter never
        // gets null.
        boolean empty = things == null || things.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new ViewMoreAdapter(empty ? new ArrayList<Thing>() : things, this,
                new HomeViewMoreLayoutFactory()));
    }

    /**
     * Lets the adapter close this screen.
     */
    @Override
    public void finishCurrentActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
