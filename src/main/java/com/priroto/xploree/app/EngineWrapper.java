/*
 * Supplies keyboard suggestions by asking RxKptEngine and passing its answer back through the
 * caller's callback. getSuggestedWords picks a path by whether the word composer is in batch mode.
 * Batch input sends the stored pointer trace as float coordinates to the glide request, while
 * other input asks the engine for plain suggestions. Both paths end in handleAndPost, which wraps
 * the list in SuggestedWords with the input style, sequence number and fromSC flag. An engine
 * error is posted as an empty list, so the callback runs on success and failure alike.
 */
package com.priroto.xploree.app;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.ime.NgramContext;
import com.priroto.ime.Suggest;
import com.priroto.ime.SuggestionProvider;
import com.priroto.ime.WordComposer;
import com.priroto.ime.common.InputPointers;
import com.priroto.ime.keyboard.Keyboard;
import com.priroto.ime.settings.SettingsValuesForSuggestion;
import com.priroto.kptengine.core.RxKptEngine;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EngineWrapper implements SuggestionProvider {

    public EngineWrapper() {
    }

    @Override
    public void getSuggestedWords(
            final WordComposer wordComposer,
            NgramContext ngramContext, Keyboard keyboard,
            SettingsValuesForSuggestion settingsValuesForSuggestion,
            boolean isCorrectionEnabled, int inputStyle, int sequenceNumber,
            final Suggest.OnGetSuggestedWordsCallback callback,
            boolean fromSC) {

        if (wordComposer.isBatchMode()) {
            handleBatchMode(wordComposer, ngramContext, keyboard, settingsValuesForSuggestion, isCorrectionEnabled, inputStyle, sequenceNumber, callback, fromSC);
        } else {
            handleNonBatchMode(wordComposer, ngramContext, keyboard, settingsValuesForSuggestion, isCorrectionEnabled, inputStyle, sequenceNumber, callback, fromSC);
        }
    }

    private void handleBatchMode(WordComposer wordComposer, NgramContext ngramContext, Keyboard keyboard, SettingsValuesForSuggestion settingsValuesForSuggestion, boolean isCorrectionEnabled, int inputStyle, int sequenceNumber, final Suggest.OnGetSuggestedWordsCallback callback, boolean fromSC) {
        final InputPointers inputPointers = wordComposer.getInputPointers();
        final int[] xs = inputPointers.getXCoordinates();
        final int[] ys = inputPointers.getYCoordinates();

        // Only pairs present in both arrays are used, so a longer x or y array is cut to the
        // shorter length.
        final int size = Math.min(xs.length, ys.length);
        float[] xCoords = new float[size];
        float[] yCoords = new float[size];
        int firstZeroIndex = -1;

        for (int i = 0; i < size; i++) {
            xCoords[i] = xs[i];
            yCoords[i] = ys[i];
            // A point at (0,0) is taken as the end of the trace: the loop stops there, and the
            // arrays are shortened below instead of sending the trailing entries.
            if (xs[i] == 0 && ys[i] == 0) {
                firstZeroIndex = i - 1;
                break;
            }
        }

        if (firstZeroIndex != -1) {
            xCoords = Arrays.copyOfRange(xCoords, 0, firstZeroIndex);
            yCoords = Arrays.copyOfRange(yCoords, 0, firstZeroIndex);
        }

        // With no points left the engine is not called, and an empty result is posted at once
        // through the same callback.
        if (xCoords.length == 0) {
            handleAndPost(new ArrayList<KPTSuggestion>(), callback, inputStyle, sequenceNumber, fromSC);
        } else {


            // Errors become an empty list rather than propagating, so a failed glide request still
            // completes the suggestion round for this sequence number.
            RxKptEngine.getGlideSuggestions(xCoords, yCoords, 1)
                    .subscribe(new Consumer<List>() {
                        @Override
                        public void accept(List suggestions) throws Exception {
                            handleAndPost(suggestions, callback, inputStyle, sequenceNumber, fromSC);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleAndPost(new ArrayList<KPTSuggestion>(), callback, inputStyle, sequenceNumber, fromSC);
                        }
                    });
        }

    }

    private void handleNonBatchMode(WordComposer wordComposer, NgramContext ngramContext, Keyboard keyboard, final SettingsValuesForSuggestion settingsValuesForSuggestion, boolean isCorrectionEnabled, final int inputStyle, final int sequenceNumber, final Suggest.OnGetSuggestedWordsCallback callback, final boolean fromSC) {
        RxKptEngine.getSuggestions()
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List suggestions) throws Exception {
                        handleAndPost(suggestions, callback, inputStyle, sequenceNumber, fromSC);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleAndPost(new ArrayList<KPTSuggestion>(), callback, inputStyle, sequenceNumber, fromSC);
                    }
                });
    }

    void handleAndPost(List<KPTSuggestion> suggestions, Suggest.OnGetSuggestedWordsCallback callback, int inputStyle, int sequenceNumber, boolean transt) {
        // A null or empty list is posted as empty SuggestedWords with the flags true, false, false
        // and null where a non-empty result puts its first suggestion.
        if ((suggestions == null) || (suggestions.size() == 0)) {
            callback.onGetSuggestedWords(new SuggestedWords(new ArrayList<KPTSuggestion>(), null, null, null, true, false, false, inputStyle, sequenceNumber, transt));
        } else {

            ArrayList<KPTSuggestion> nonTopSuggestions = new ArrayList<>();


            // Copied into a new list, so the posted SuggestedWords holds a list separate from the
            // one the engine returned.
            for (KPTSuggestion kptSuggestion : suggestions) {
                nonTopSuggestions.add(kptSuggestion);
            }

            boolean isTransCorrectionReq = false;
            // The first suggestion's type sets the two flags, which are always opposite. Type 17
            // gives false then true; any other type gives true then false, so a first suggestion
            // of type 3 is posted with true, false.
            if (nonTopSuggestions.get(0).getsuggestionType() == 17) {
                isTransCorrectionReq = true;
            } else {
                isTransCorrectionReq = false;
            }

            callback.onGetSuggestedWords(new SuggestedWords(nonTopSuggestions, null, null, nonTopSuggestions.get(0), !isTransCorrectionReq, isTransCorrectionReq, false, inputStyle, sequenceNumber, transt));
        }
    }
}
