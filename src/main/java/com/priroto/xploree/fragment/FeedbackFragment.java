/*
 * A tap on send checks the description and the network, then builds a FeedbackModel from the form
 * and the Build and package details. It posts the model off the main thread and reports the
 * outcome in a toast. The send button stays disabled while each request is in flight.
 */
package com.priroto.xploree.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.priroto.api.UniqueIdProvider;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.BetaFeedbackConstants;
import com.priroto.xploree.helper.AccountsHelper;
import com.priroto.xploree.model.FeedbackModel;
import com.priroto.xploree.net.services.KptServiceProvider;
import com.priroto.xploree.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Feedback: the kind (issue, improvement, feature request) and a description, sent with the app
 * and device details and the signed-in account to the misc server's feedback call.
 */
public class FeedbackFragment extends LeakFinderFragment {

    private RadioGroup typeGroup;
    private EditText descriptionView;
    private EditText emailView;
    private Button sendButton;
    /**
     * Cleared in onDestroyView, so a reply that arrives after the view is gone is dropped.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        typeGroup = view.findViewById(R.id.feedback_type);
        descriptionView = view.findViewById(R.id.feedback_description);
        emailView = view.findViewById(R.id.feedback_email);
        sendButton = view.findViewById(R.id.feedback_send);
        // The email field is prefilled only when an account email exists; the user can still edit
        // it.
        String accountEmail = AccountsHelper.getAccountEmail(getContext());
        if (accountEmail != null) {
            emailView.setText(accountEmail);
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
        return view;
    }

    /**
     * Maps the checked radio button to a type. No selection (-1) or any other id falls through to
     * TYPE_ISSUE.
     */
    private String feedbackType() {
        int checked = typeGroup.getCheckedRadioButtonId();
        if (checked == R.id.feedback_type_improvement) {
            return BetaFeedbackConstants.TYPE_IMPROVEMENT;
        } else if (checked == R.id.feedback_type_feature) {
            return BetaFeedbackConstants.TYPE_FEATURE_REQUEST;
        }
        return BetaFeedbackConstants.TYPE_ISSUE;
    }

    private void sendFeedback() {
        final Context context = getContext();
        String description = descriptionView.getText().toString().trim();
        // A description that is empty or only whitespace marks the field with an error, and
        // nothing is sent.
        if (TextUtils.isEmpty(description)) {
            descriptionView.setError(getString(R.string.feedback_empty));
            return;
        }
        // Without a network, only a toast is shown, and the button stays enabled.
        if (!NetworkUtils.isConnectedToNetwork(context)) {
            Toast.makeText(context, R.string.no_net_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        FeedbackModel model = new FeedbackModel();
        model.setOption(feedbackType());
        model.setDescription(description);
        // The email is taken trimmed as typed. It may be empty and is not checked here.
        model.setEmail(emailView.getText().toString().trim());
        model.setUserName(AccountsHelper.getAccountName(context));
        model.setReleaseVersion(Build.VERSION.RELEASE);
        model.setDeviceModel(Build.MODEL);
        model.setUniqueId(UniqueIdProvider.getUniqueId(context));
        // If the package info cannot be read, the app version fields stay unset, but the feedback
        // is still sent.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            model.setAppVersionName(info.versionName);
            model.setAppVersionCode(String.valueOf(info.versionCode));
        } catch (Exception e) {
            Timber.e(e, "feedback: no package info");
        }
        // Disabling the button stops a second send while this request is in flight. Both the
        // success and the failure callback enable it again.
        sendButton.setEnabled(false);
        compositeDisposable.add(KptServiceProvider.xploreeServices(context).feedback(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        // The body's content is not used, so it is closed at once to release the
                        // response.
                        responseBody.close();
                        Toast.makeText(context, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
                        // The description is cleared only on success; after a failure the text
                        // stays for another try.
                        descriptionView.setText("");
                        sendButton.setEnabled(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable, "feedback not sent");
                        Toast.makeText(context, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
                        sendButton.setEnabled(true);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
    }
}
