/*
 * Shows the discovery card list on top of BaseCardsFragment, using a DiscoveriesController that is
 * created lazily and shared through the inherited controller field. Before the base state setup
 * runs, the launching intent is checked for a shared discovery, and the resulting action code
 * either sends the user to another screen or lets base setup continue. The intent's source and
 * underlying app package are copied into the controller during both onAttach and onCreate. The
 * inflater and parent saved in onCreateView are reused later to show an empty-state layout.
 */
package com.priroto.xploree.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.priroto.xploree.R;
import com.priroto.xploree.activity.SinglePrestoCardActvity;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.controller.BasePrestoController;
import com.priroto.xploree.controller.BasePrestoController.ActionCode;
import com.priroto.xploree.controller.DiscoveriesController;
import com.priroto.xploree.utils.CTAPerformer;

import io.reactivex.functions.Consumer;

public class DiscoveriesFragment extends BaseCardsFragment {

    /**
     * Kept from onCreateView so showNoIntentsUI can inflate its layout later; both stay null until
     * onCreateView runs.
     */
    LayoutInflater mInflater;
    ViewGroup mParentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The controller is set up before super.onCreate so that the launch source and package are
        // already stored on it when base setup runs.
        controller = getController();
        // Using equals on the literal keeps this safe when the extra is absent; any value other
        // than "Search" leaves the launch source untouched.
        if ("Search".equals(getActivity().getIntent().getStringExtra("source"))) {
            controller.setLaunchSource(CTAPerformer.Source.SEARCH);
        }

        String underlyingApPkg = getActivity().getIntent().getStringExtra("underlying_app_pkg");
        getController().setUnderlyingAppPackageName(underlyingApPkg);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initState1() {
        if (null == getActivity()) return;
        ((DiscoveriesController) controller).checkForSharedDiscovery(getActivity().getIntent(),
                getActivity().getApplicationContext())
                .subscribe(new Consumer<BasePrestoController.ActionCode>() {
                    @Override
                    public void accept(BasePrestoController.ActionCode actionCode) throws Exception {
                        if (null == getActivity()) return;
                        // NEED_NO_ACTION goes straight to base setup. SHARE_ADDED_SUCCESSFULLY
                        // rewrites the intent's source to "Share" and then runs base setup. Any
                        // other code is handled and base setup is skipped.
                        boolean isSharedDiscoveryAdded = ActionCode.SHARE_ADDED_SUCCESSFULLY == actionCode;
                        if (actionCode != ActionCode.NEED_NO_ACTION && !isSharedDiscoveryAdded) {
                            handleActionCode(actionCode);
                            return;
                        } else if (isSharedDiscoveryAdded) {
                            getActivity().getIntent().putExtra("source", "Share");
                        }

                        // The qualified super is needed because this runs inside the anonymous
                        // Consumer, where a plain super would refer to Object.
                        DiscoveriesFragment.super.initState1();
                    }
                });
    }

    @Override
    protected BasePrestoController getController() {
        // Lazy creation means every caller, including onAttach before onCreate, gets the same
        // instance.
        if (null == controller) {
            controller = new DiscoveriesController();
        }
        return controller;
    }

    @Override
    protected void initUI() {
        super.initUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mInflater = inflater;
        mParentView = parent;
        View rootView = super.onCreateView(inflater, parent, savedInstanceState);
        // The location-access result goes through the same action-code handling as the
        // shared-discovery check.
        ActionCode actionCode = controller.checkForLocationAccess();
        handleActionCode(actionCode);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clear the marketing category once the screen is paused.
        DiscoveryCategoryStore.clearMarketingCategory();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is needed to read the intent; without one, the source and package are left
        // as they were.
        if (null == getActivity()) return;

        // Store the launch source in the controller.
        String sourceIntent = getActivity().getIntent().getStringExtra("source");
        if ("Search".equals(sourceIntent)) {
            getController().setLaunchSource(CTAPerformer.Source.SEARCH);
        }

        String underlyingApPkg = getActivity().getIntent().getStringExtra("underlying_app_pkg");
        getController().setUnderlyingAppPackageName(underlyingApPkg);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected String getFetchingText() {
        return getActivity().getResources().getString(R.string.discoveries_loading);
    }

    @Override
    public void setNewIntent(Intent intent) {
        super.setNewIntent(intent);
    }

    @Override
    protected void handleActionCode(ActionCode actionCode) {
        super.handleActionCode(actionCode);
        // Runs after the base handling. Only these two codes get extra behaviour here, and all
        // others are left to the base class.
        switch (actionCode) {
            case START_SINGLE_SHARE_ACTIVITY:
                launchSinglePrestoCardActivity();
                break;
            case SHOW_SHARE_LINK_FAIL_MSG:
                showShareLinkFailMsg();
                break;
        }
    }

    private void launchSinglePrestoCardActivity() {
        if (null == getActivity()) return;
        Intent intent = new Intent(getActivity(), SinglePrestoCardActvity.class);
        // The original intent's data URI is forwarded so the single-card screen opens the same
        // link. Finishing this activity removes the list from the back stack.
        intent.setData(getActivity().getIntent().getData());
        startActivity(intent);
        getActivity().finish();
    }

    private void showShareLinkFailMsg() {
        if (null == getActivity()) return;
        // Like the launch case, this finishes the activity, so a failed link closes the screen
        // after the toast.
        Toast.makeText(getActivity(), "Unable to open the link", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    protected void showNoIntentsUI() {
        ViewGroup frameLayout = (ViewGroup) getView();
        if (null == frameLayout) return;
        // The fragment's current content is cleared so the empty-state layout replaces it rather
        // than stacking on top.
        frameLayout.removeAllViews();
        View view = mInflater.inflate(R.layout.no_discoveries_layout, mParentView, false);
        frameLayout.addView(view);

    }
}
