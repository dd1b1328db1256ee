/*
 * Mirrors the engine's composition window on the IME side: the composing string, a cursor position
 * inside it, and a suggestion toggle index that is -1 when unset. The cursor setters clamp the
 * position to the string length. The two setCursor variants then ask RxKptEngine to move its own
 * cursor and, once it answers on the main thread, refresh the suggestion strip or, for
 * ChineseInputLogic in ambiguous mode, replace the text with the engine's user text. reset, and
 * replaceAll with empty text, restore the toggle index to -1.
 */
package com.priroto.ime.inputlogic;

import android.text.TextUtils;

import com.priroto.kptengine.core.KPTInputInfo;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.core.info.ComposeWindowInputInfo;
import com.priroto.kptengine.core.info.ComposeWindowTextDetails;
import com.priroto.xploree.app.KPTAdaptxtIME;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import timber.log.Timber;

class ComposeWindowDecodingInfo {
    /**
     * Local copy of the composing string; replaceAll overwrites it and reset empties it, while the
     * cursor is kept separately in mCursorPos.
     */
    private StringBuffer mCWTextBuffer = new StringBuffer();
    private int mCursorPos;
    private int mToggleSuggPos;
    private AbstractInputLogic abstractInputLogic;

    ComposeWindowDecodingInfo(AbstractInputLogic abstractInputLogic) {
        this.abstractInputLogic = abstractInputLogic;
        mToggleSuggPos =-1;
    }

    /**
     * The cursor is not re-clamped here, so a shorter text can leave mCursorPos past its end until
     * a setter runs.
     */
    void replaceAll(String text) {
        mCWTextBuffer.replace(0, mCWTextBuffer.length(), text);
        if (TextUtils.isEmpty(text)) {
            resetSuggTogglePos(-1);
        }
    }

    void reset() {
        mCWTextBuffer.delete(0, mCWTextBuffer.length());
        mCursorPos = 0;
        resetSuggTogglePos(-1);
    }

    void resetSuggTogglePos(int pos) {
        mToggleSuggPos = pos;
    }

    String getComposingStr() {
        return mCWTextBuffer.toString();
    }

    int getComposeStringLength () {
        return !TextUtils.isEmpty(mCWTextBuffer) ? mCWTextBuffer.length() : 0;
    }

    /**
     * Only the upper bound is enforced: length 4 and position 7 give 4, while a negative position
     * is stored as given.
     */
    void setCursorPosition(int cursorPos) {
        if(getComposeStringLength() <= cursorPos){
            mCursorPos = getComposeStringLength();
        }else{
            mCursorPos = cursorPos;
        }
    }

    void setCursor(int pos , ComposeWindowInputInfo info , int inputStyle,
                   KPTAdaptxtIME.UIHandler mHandler) {
        // The local cursor is updated before the engine call, so getCursorPos shows the new
        // position even if the engine later reports an error.
        int newPos = Math.min(getComposeStringLength(),pos);
        mCursorPos = newPos;
        RxKptEngine.moveCompositionWindowCursorPosition(newPos)
                .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean isCursorMoved) {
                                // Only ChineseInputLogic reacts to the engine's answer, and the
                                // returned Boolean is not checked; for other logics the callback
                                // does nothing.
                                if (abstractInputLogic instanceof ChineseInputLogic) {
                                    final ChineseInputLogic inputLogic = (ChineseInputLogic) abstractInputLogic;
                                    if (inputLogic.isAmbigMode()) {
                                        String cwUserText = getCWUserText(info);
                                        // getCWUserText returns an empty string rather than null
                                        // for other info types, so only a null text field in the
                                        // details reaches the else branch. An empty text also
                                        // resets the toggle index through replaceAll.
                                        if (cwUserText != null) {
                                            replaceAll(cwUserText);
                                            inputLogic.showCompositionWindow(info);
                                        } else {
                                            inputLogic.performUpdateSuggestionStripSync(1);
                                        }
                                    } else {
                                        inputLogic.postUpdateSuggestionStrip(inputStyle , mHandler);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dispose();
                            }

                            @Override
                            public void onComplete() {
                                dispose();
                            }
                        });
    }

    void setCursor(int pos , KPTAdaptxtIME.UIHandler mHandler) {
        int newPos = Math.min(getComposeStringLength(),pos);
        mCursorPos = newPos;
        RxKptEngine.moveCompositionWindowCursorPosition(newPos)
                .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean isCursorMoved) {
                // The strip update is posted whatever Boolean the engine returns.
                mHandler.postUpdateSuggestionStrip(1);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "exception while moving the cursor position");
                dispose();
            }
            @Override
            public void onComplete() {
                dispose();
            }
        });
    }


    int getCursorPos() {
        return mCursorPos;
    }

    public int getSuggTogglePos() {
        return mToggleSuggPos;
    }

    public void incrementSuggPosition() {
        mToggleSuggPos += 1;
    }

    private String getCWUserText(KPTInputInfo inputInfo) {
        if (inputInfo instanceof ComposeWindowInputInfo) {
            ComposeWindowInputInfo info = (ComposeWindowInputInfo) inputInfo;
            ComposeWindowTextDetails textDetails = info.composeWindowTextDetails;
            if (textDetails != null) {
                return textDetails.cwUserText;
            }
        }
        return "";
    }
}
