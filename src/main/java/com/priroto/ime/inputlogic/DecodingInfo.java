/*
 * Keeps the composing text and cursor index for Chinese input in a buffer and keeps cursor moves
 * in step with the engine. setCursor clamps the requested position to the buffer length and asks
 * RxKptEngine to move its composition cursor. Then, on the main thread, it either rebuilds the
 * buffer from the engine's compose window text and shows the window (ambiguous mode), or has
 * chineseInputLogic post a suggestion strip update.
 */
package com.priroto.ime.inputlogic;

import android.text.TextUtils;

import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.core.info.ComposeWindowInputInfo;
import com.priroto.xploree.app.KPTAdaptxtIME;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

class DecodingInfo {
    private StringBuffer mCWTextBuffer = new StringBuffer();
    private int mCursorPos;
    private ChineseInputLogic chineseInputLogic;

    DecodingInfo(ChineseInputLogic chineseInputLogic) {
        this.chineseInputLogic = chineseInputLogic;
    }

    /**
     * Returns "" when composeWindowTextDetails is null; otherwise it returns cwUserText, which may
     * itself be null.
     */
    private String getCWUserText(ComposeWindowInputInfo kptChineseInputInfo) {
        String cwText = "";
        if (kptChineseInputInfo.composeWindowTextDetails != null) {
            cwText = kptChineseInputInfo.composeWindowTextDetails.cwUserText;
        }
        return cwText;
    }



    int getComposeStringLength() {
        if (!TextUtils.isEmpty(mCWTextBuffer)) {
            return mCWTextBuffer.length();
        } else {
            return 0;
        }
    }

    String getComposingStr() {
        return mCWTextBuffer.toString();
    }

    void replaceAll(String replacement) {
        mCWTextBuffer.replace(0, mCWTextBuffer.length(), replacement);
    }

    /**
     * Clears the text and sets the cursor back to 0 locally; nothing is sent to the engine here.
     */
    void reset() {
        mCWTextBuffer.delete(0, mCWTextBuffer.length());
        mCursorPos = 0;
    }

    void setCursor(int cursorPositions, final ComposeWindowInputInfo kptChineseInputInfo, final int inputStyle, final KPTAdaptxtIME.UIHandler handler) {
        // Clamp example: with "abc" (length 3), a request of 5 gives 3 and a request of 2 gives 2;
        // negative values pass through unchanged.
        if (getComposeStringLength() <= cursorPositions) {
            mCursorPos = getComposeStringLength();
        } else {
            mCursorPos = cursorPositions;
        }
        // The engine moves its cursor first, and the result is handled on AndroidSchedulers.mainThread()
        // before the view is refreshed.
        RxKptEngine.moveCompositionWindowCursorPosition(mCursorPos).observeOn(AndroidSchedulers.mainThread())

                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                        if (chineseInputLogic.isAmbigMode()) {
                            String cwUserText = getCWUserText(kptChineseInputInfo);
                            // An empty string still takes this branch and clears the buffer; only
                            // a null cwUserText falls back to a sync strip update with argument 1.
                            if (cwUserText != null) {
                                replaceAll(cwUserText);
                                chineseInputLogic.showCompositionWindow(kptChineseInputInfo);
                            } else {
                                chineseInputLogic.performUpdateSuggestionStripSync(1);
                            }
                        } else {
                            chineseInputLogic.postUpdateSuggestionStrip(inputStyle, handler);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only disposed, so the buffer and view stay as they were while
                        // mCursorPos already holds the new value.
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }
}
