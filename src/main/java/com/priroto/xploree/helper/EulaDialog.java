/*
 * Shows a full-screen, untitled dialog whose text is the EULA read from the app's assets, with web
 * and email links made clickable and a button that closes it. The constructor does all the setup
 * in one pass: window feature and flags, content layout, reading the asset, sizing the text and
 * wiring the button. The dialog is ready to show once construction returns.
 */
package com.priroto.xploree.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.priroto.xploree.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * To show the EULA dialog.
 */
public class EulaDialog extends Dialog {
    /**
     * Asset name opened by readEula; if the asset cannot be opened, the IOException is caught and
     * the dialog shows empty text.
     */
    public static final String ASSET_EULA = "EULA.txt";
    private Context mContext;

    public EulaDialog(Context context){
        super(context);
        mContext = context;

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Window window = getWindow();
        window.setAttributes(lp);
        // A transparent window background lets the layout's own background show, while
        // FLAG_DIM_BEHIND darkens whatever is behind the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.xploree_eula_text);
        final TextView onboardingDialog = (TextView)findViewById(R.id.step_content);
        Button cancelButton = (Button)findViewById(R.id.eula_cancel);

        int orientation = context.getResources().getConfiguration().orientation;
        CharSequence eulaText = readEula(context);
        onboardingDialog.setText(eulaText);
        // Portrait and landscape both get 16sp; any other orientation value keeps the text size
        // set in the layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            onboardingDialog.setTextSize(16.0F);
        } else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onboardingDialog.setTextSize(16.0F);
        }

        // Runs after setText because Linkify scans the text already in the view and replaces it
        // with a linked version.
        Linkify.addLinks(onboardingDialog,  Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        cancelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses on the first touch event of any kind, usually ACTION_DOWN, so no full
                // click is needed; returning false lets the button still process the touch.
                dismiss();
                return false;
            }
        });
        // -2 is WRAP_CONTENT for both width and height, so the window sizes itself to its content.
        window.setLayout(-2, -2);

    }

    private void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Read the eula content text from asset folder
     * @param context context
     * @return eula text
     */
    private CharSequence readEula(Context context) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(mContext.getAssets().open(ASSET_EULA)));
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = in.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            // Every line, including the last, ends with '\n' whatever terminator the file used,
            // because readLine strips terminators; a file holding "a\r\nb" yields "a\nb\n".
            return stringBuilder;
        } catch (IOException e) {
            return "";
        } finally {
            closeStream(in);
        }
    }

}
