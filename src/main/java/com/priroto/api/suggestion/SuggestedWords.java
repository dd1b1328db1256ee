/*
 * Holds one round of keyboard suggestions as a list of KPTSuggestion entries, together with the
 * typed word and flags describing how they were produced. The constructor takes the caller's list
 * and, when asked, moves transliteration-type entries out of it into a separate list, so
 * index-based reads on the main list never see them. Most accessors read the main list by
 * position, while the transliteration accessors tolerate a missing list. Several methods replace
 * or change the main list in place, and the getters return the live lists rather than copies.
 */
package com.priroto.api.suggestion;

import android.view.inputmethod.CompletionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SuggestedWords {
    public static final String EMPTY_PRIMARY_TRANSLATION = "---";
    public static final String EMPTY_SECONDARY_TRANSLATION = "";
    public static final int INDEX_OF_AUTO_CORRECTION = 0;
    public static final int INDEX_OF_TYPED_WORD = 0;
    public static final int INPUT_STYLE_APPLICATION_SPECIFIED = 4;
    public static final int INPUT_STYLE_BEGINNING_OF_SENTENCE_PREDICTION = 7;
    public static final int INPUT_STYLE_NONE = 0;
    public static final int INPUT_STYLE_PREDICTION = 6;
    public static final int INPUT_STYLE_RECORRECTION = 5;
    public static final int INPUT_STYLE_TAIL_BATCH = 3;
    public static final int INPUT_STYLE_TYPING = 1;
    public static final int INPUT_STYLE_UPDATE_BATCH = 2;
    public static final int MAX_JAP_SUGGESTIONS = 60;
    public static final int MAX_SUGGESTIONS = 20;
    public static final int NOT_A_SEQUENCE_NUMBER = -1;
    /**
     * Backing list of the shared EMPTY instance; EMPTY is built with the transliteration split
     * turned off, so the constructor leaves this list as it is.
     */
    private static final ArrayList<KPTSuggestion> EMPTY_WORD_INFO_LIST = new ArrayList<>(0);
    /**
     * Single shared empty result returned by getEmptyInstance, with no typed word, no raw list, no
     * secondary list and NOT_A_SEQUENCE_NUMBER as its sequence number.
     */
    private static final SuggestedWords EMPTY = new SuggestedWords(EMPTY_WORD_INFO_LIST, null, null, null, false, false, false, 0, -1, false);
    public boolean isGlideSuggestions = false;
    private boolean mIsEOP = true;
    /**
     * Count of leading entries last trimmed by setTempStartIndex; it is recorded even when the
     * value is zero or negative and nothing is trimmed.
     */
    public int mTempStartIndex = 0;
    /**
     * Main list read by every index-based accessor; it is the list object passed to the
     * constructor or to updatedList, and the getters hand it out directly.
     */
    protected ArrayList<KPTSuggestion> mSuggestedWordInfoList;
    private List<KPTSuggestion> mChEcOrAmbigSuggesList;
    public ArrayList<KPTSuggestion> mRawSuggestions;
    public final boolean mTypedWordValid;
    public final boolean mWillAutoCorrect;
    public final boolean mIsObsoleteSuggestions;
    public final int mInputStyle;
    public final int mSequenceNumber;
    public final KPTSuggestion mTypedWordInfo;
    /**
     * Entries split off the main list by type; it stays null unless the constructor was asked to
     * split, and the size, emptiness and label getters treat null as empty.
     */
    protected ArrayList<KPTSuggestion> mTransliterationSuggWordInfoList;

    public int getSuggestionType(int index) {
        return this.mSuggestedWordInfoList.get(index).getsuggestionType();
    }

    /**
     * Swaps each entry's primary and secondary translations and turns each empty marker into the
     * other slot's marker: a missing secondary becomes "---" as the new primary, and a "---"
     * primary becomes "" as the new secondary. For example, ("hola", "") becomes ("---", "hola"),
     * and a second call gives back ("hola", ""), so two calls restore the list.
     */
    public void swapTranslations() {
        Iterator<KPTSuggestion> it = this.mSuggestedWordInfoList.iterator();
        while (it.hasNext()) {
            KPTSuggestion next = it.next();
            String primary = next.getPrimaryTranslation();
            String secondary = next.getSecondaryTranslation();
            if (secondary == null || secondary.equals("")) {
                secondary = EMPTY_PRIMARY_TRANSLATION;
            }
            next.setPrimaryTranslation(secondary);
            if (primary == null || primary.equals(EMPTY_PRIMARY_TRANSLATION)) {
                primary = "";
            }
            next.setSecondaryTranslation(primary);
        }
    }

    public String getPrimaryTranslationLabel(int index) {
        return this.mSuggestedWordInfoList.get(index).getPrimaryTranslation();
    }

    public String getSecondaryTranslationLabel(int index) {
        return this.mSuggestedWordInfoList.get(index).getSecondaryTranslation();
    }

    /**
     * Replaces the main list without splitting out transliteration entries again, so any such
     * entries in the new list stay visible to index-based reads.
     */
    public void updatedList(ArrayList<KPTSuggestion> suggestedWordInfoList) {
        this.mSuggestedWordInfoList = suggestedWordInfoList;
    }

    public boolean isPrediction() {
        return false;
    }

    public boolean isPunctuationSuggestions() {
        return false;
    }

    /**
     * Drops the first tempStartIndex entries by copying the rest into a new list; for example,
     * five entries and an index of 2 leave entries 2 to 4. Each positive call trims the current
     * list again, so repeated calls add up. An index larger than the size makes subList throw.
     */
    public void setTempStartIndex(int tempStartIndex) {
        this.mTempStartIndex = tempStartIndex;
        if (tempStartIndex > 0) {
            ArrayList<KPTSuggestion> currentList = this.mSuggestedWordInfoList;
            this.mSuggestedWordInfoList = new ArrayList<>(currentList.subList(this.mTempStartIndex, currentList.size()));
        }
    }

    public void setmIsEOP(boolean isEOP) {
        this.mIsEOP = isEOP;
    }

    public boolean isEOP() {
        return this.mIsEOP;
    }

    public String getDebugString(int index) {
        return null;
    }

    public ArrayList<KPTSuggestion> getmSuggestedWordInfoList() {
        return this.mSuggestedWordInfoList;
    }

    public void setmTransliterationSuggWordInfoList(ArrayList<KPTSuggestion> transliterationSuggWordInfoList) {
        this.mTransliterationSuggWordInfoList = transliterationSuggWordInfoList;
    }

    /**
     * Returns the one shared instance, so any flag set on it through a setter is seen by every
     * holder.
     */
    public static final SuggestedWords getEmptyInstance() {
        return EMPTY;
    }

    /**
     * The main list must be assigned before the split runs, because the split reads that list
     * object and removes entries from it, so the caller's list comes back shortened.
     */
    public SuggestedWords(ArrayList<KPTSuggestion> suggestedWordInfoList, List<KPTSuggestion> hyphenSuggesList, ArrayList<KPTSuggestion> rawSuggestions, KPTSuggestion typedWordInfo, boolean typedWordValid, boolean willAutoCorrect, boolean isObsoleteSuggestions, int inputStyle, int sequenceNumber, boolean updateTransliterationSuggList) {
        this.mSuggestedWordInfoList = suggestedWordInfoList;
        this.mChEcOrAmbigSuggesList = hyphenSuggesList;
        updateTransliterationSuggList(updateTransliterationSuggList);
        this.mRawSuggestions = rawSuggestions;
        this.mTypedWordValid = typedWordValid;
        this.mWillAutoCorrect = willAutoCorrect;
        this.mIsObsoleteSuggestions = isObsoleteSuggestions;
        this.mInputStyle = inputStyle;
        this.mSequenceNumber = sequenceNumber;
        this.mTypedWordInfo = typedWordInfo;
    }

    // Moves transliteration suggestions (type 35) out of the main list into their own list.
    private void updateTransliterationSuggList(boolean updateTransliterationSuggList) {
        ArrayList<KPTSuggestion> transliterationList = this.mTransliterationSuggWordInfoList;
        if (transliterationList != null) {
            transliterationList.clear();
        }
        // When no split is requested, the main list is left untouched and the transliteration list
        // stays as it was, which is null when called from the constructor.
        if (!updateTransliterationSuggList) {
            return;
        }
        if (this.mTransliterationSuggWordInfoList == null) {
            this.mTransliterationSuggWordInfoList = new ArrayList<>();
        }
        ArrayList<KPTSuggestion> suggestions = this.mSuggestedWordInfoList;
        if (suggestions.isEmpty()) {
            return;
        }
        // Matching entries are collected first and removed in one pass after the loop, because
        // removing them during this iteration would throw ConcurrentModificationException. For
        // example, [a(translit), b, c(translit)] leaves the main list as [b] and the
        // transliteration list as [a, c]. removeAll matches by equals, so any entry equal to a
        // collected one is removed too.
        Iterator<KPTSuggestion> it = suggestions.iterator();
        while (it.hasNext()) {
            KPTSuggestion next = it.next();
            if (next.getsuggestionType() == KPTSuggestion.KPT_SUGGS_TYPE_TRANSLITERATION) {
                this.mTransliterationSuggWordInfoList.add(next);
            }
        }
        this.mSuggestedWordInfoList.removeAll(this.mTransliterationSuggWordInfoList);
    }

    /**
     * Puts the typed word first, then adds the previous suggestions from index 1 onward and skips
     * index 0; only the first entry for each suggestion string is kept. For example, typed "cat"
     * with previous ["ca", "cat", "car", "car"] yields [cat, car].
     */
    public static ArrayList<KPTSuggestion> getTypedWordAndPreviousSuggestions(KPTSuggestion typedWordInfo, SuggestedWords previousSuggestions) {
        ArrayList<KPTSuggestion> suggestionsList = new ArrayList<>();
        HashSet<String> alreadySeen = new HashSet<>();
        suggestionsList.add(typedWordInfo);
        alreadySeen.add(typedWordInfo.getsuggestionString());
        int previousSize = previousSuggestions.size();
        for (int index = 1; index < previousSize; index++) {
            KPTSuggestion wordInfo = previousSuggestions.getInfo(index);
            String suggestion = wordInfo.getsuggestionString();
            if (!alreadySeen.contains(suggestion)) {
                suggestionsList.add(wordInfo);
                alreadySeen.add(suggestion);
            }
        }
        return suggestionsList;
    }

    /**
     * Converts completions supplied by the editor into suggestions in their original order,
     * skipping null entries and entries without text.
     */
    public static ArrayList<KPTSuggestion> getFromApplicationSpecifiedCompletions(CompletionInfo[] infos) {
        ArrayList<KPTSuggestion> result = new ArrayList<>();
        for (CompletionInfo info : infos) {
            if (info != null && info.getText() != null) {
                result.add(new KPTSuggestion(info));
            }
        }
        return result;
    }

    public KPTSuggestion getTypedWordInfo() {
        return this.mTypedWordInfo;
    }

    public void removeSuggestion(int index) {
        this.mSuggestedWordInfoList.remove(index);
    }

    /**
     * Only the first entry is considered: it is returned when it reports itself eligible for
     * auto-commit, and otherwise the result is null, as it is for an empty list.
     */
    public KPTSuggestion getAutoCommitCandidate() {
        if (this.mSuggestedWordInfoList.size() <= 0) {
            return null;
        }
        KPTSuggestion suggestionInfo = this.mSuggestedWordInfoList.get(0);
        if (suggestionInfo.isEligibleForAutoCommit()) {
            return suggestionInfo;
        }
        return null;
    }

    public int size() {
        return this.mSuggestedWordInfoList.size();
    }

    /**
     * Subtracts one for the typed word when that word is excluded, so an empty list gives -1 in
     * that case.
     */
    public int getWordCountToShow(boolean excludeTypedWord) {
        if (!excludeTypedWord) {
            return size();
        }
        return size() - 1;
    }

    public List<KPTSuggestion> getChEcOrAmbigSuggesList() {
        return this.mChEcOrAmbigSuggesList;
    }

    public boolean isEmpty() {
        return this.mSuggestedWordInfoList.isEmpty();
    }

    public ArrayList<KPTSuggestion> getWordInfoList() {
        return this.mSuggestedWordInfoList;
    }

    public ArrayList<KPTSuggestion> getTransliterationSuggWordInfoList() {
        return this.mTransliterationSuggWordInfoList;
    }

    public int getTransliterationSuggsSize() {
        if (this.mTransliterationSuggWordInfoList == null) {
            return 0;
        }
        return this.mTransliterationSuggWordInfoList.size();
    }

    public boolean isTransliterationSuggsEmpty() {
        if (this.mTransliterationSuggWordInfoList == null) {
            return true;
        }
        return this.mTransliterationSuggWordInfoList.isEmpty();
    }

    /**
     * Returns "" instead of throwing when there is no transliteration list or the index is past
     * its end; a negative index still throws.
     */
    public String getTransliterationSuggLabel(int index) {
        ArrayList<KPTSuggestion> transliterationList = this.mTransliterationSuggWordInfoList;
        if (transliterationList == null || index >= transliterationList.size()) {
            return "";
        }
        return this.mTransliterationSuggWordInfoList.get(index).getsuggestionString();
    }

    /**
     * Uses the same bounds rule as the label getter, but returns a new blank KPTSuggestion rather
     * than null.
     */
    public KPTSuggestion getTransliterationSuggInfo(int index) {
        ArrayList<KPTSuggestion> transliterationList = this.mTransliterationSuggWordInfoList;
        return (transliterationList != null && index < transliterationList.size()) ? this.mTransliterationSuggWordInfoList.get(index) : new KPTSuggestion();
    }

    public KPTSuggestion getInfo(int index) {
        return this.mSuggestedWordInfoList.get(index);
    }

    public String getWord(int index) {
        return this.mSuggestedWordInfoList.get(index).getsuggestionString();
    }

    public String getLabel(int index) {
        return this.mSuggestedWordInfoList.get(index).getsuggestionString();
    }

    public KPTSuggestion getWordSuggestion(int index) {
        return this.mSuggestedWordInfoList.get(index);
    }

    /**
     * Counts the main list plus the split-off transliteration entries; the index-based getters on
     * the main list only reach size() of these.
     */
    public int getTotalSize() {
        return size() + getTransliterationSuggsSize();
    }

    public int indexOf(KPTSuggestion wordSuggestion) {
        return this.mSuggestedWordInfoList.indexOf(wordSuggestion);
    }

    @Override
    public String toString() {
        // Prints only the main list's entries and leaves out the transliteration entries, the
        // typed word and the sequence number.
        return "SuggestedWords: mTypedWordValid=" + this.mTypedWordValid + " mWillAutoCorrect=" + this.mWillAutoCorrect + " mInputStyle=" + this.mInputStyle + " words=" + Arrays.toString(this.mSuggestedWordInfoList.toArray());
    }
}
