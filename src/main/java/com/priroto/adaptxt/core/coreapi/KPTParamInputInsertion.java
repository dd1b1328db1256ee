/*
 * Carries the data of one insertion exchange with the core: a caller fills in a request (a single
 * character, a string, or a chosen suggestion) through one combined setter, and the reply values
 * are later written into the same object for the caller to read back. Request fields have private
 * single setters, so each request is written only as a whole through setInsertChar,
 * setInsertString or setInsertSuggestionRequest. Reply setters overwrite only the fields they
 * take, so a field a given reply leaves out keeps whatever an earlier call stored. The flag
 * constants are powers of two, so several can be joined with bitwise OR into one attribute or
 * status value.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamInputInsertion extends KPTParamBase {

	// InsertChar parameter values

	// Corresponding to the RAPI charsetting attribute
	// Ambiguous
	public static final int KPT_INSERT_AMBIGUOUS = 1;
	// Caps sentence
	public static final int KPT_INSERT_CAP_SENTENCE = 2;
	// Caps word
	public static final int KPT_INSERT_CAP = 4;
	// No learning
	public static final int KPT_INSERT_NO_LEARNING = 8;
	// Insert Mapped key ID
	public static final int KPT_INSERT_MAP_KEY_ID = 16;
	// Insert Mapped key VID
	public static final int KPT_INSERT_MAP_KEY_VID = 32;
	// Insert Symbol
	public static final int KPT_INSERT_SYMBOL = 64;
	// Insert Text - Don't learn and inline
	public static final int KPT_INSERT_TEXT_DONT_LEARN_AND_INLINE = 128;
	// Insert Text with added space
	public static final int KPT_INSERT_TEXT_WITH_ADDED_SPACE = 256;
	// Insert Text to Compose Window
	public static final int KPT_INSERT_TEXT_TO_COMPOSEWINDOW = 512;
	// Insert korean text to compose window
	public static final int KPT_INSERT_KOREAN_COMPOSE = 256;
	// Insert emoticon
	public static final int KPT_INSERT_EMOTICON = 1024;

	// SuggestionParameter values for KPTSUGGATTRIB

	// Don't learn
	public static final int KPT_SUGG_INSERT_DONT_LEARN = 2;

	// Insert Emoticon
	public static final int KPT_SUGG_INSERT_EMOTICON = 1024;

	// Insert Glide Suggestion
	public static final int KPT_SUGG_INSERT_GLIDESUGG = 2048;

	// InsertCharacter Reply Status
	private int mInsertCharReplyStatus;

	// status of the Compose Window
	// hide or not visible
	public static final int KPT_COMPOSEWINDOWSTATUS_NONE = 32;

	// Show the compose window
	public static final int KPT_COMPOSEWINDOWSTATUS_SHOW = 1;

	// Compose window is composing
	public static final int KPT_COMPOSEWINDOWSTATUS_COMPOSING = 2;

	// Compose window is in committed state
	public static final int KPT_COMPOSEWINDOWSTATUS_COMMITTED = 4;

	// Compose Window is cleared
	public static final int KPT_COMPOSEWINDOWSTATUS_CLEAR = 8;

	// Compose window is Empty (but visible)
	public static final int KPT_COMPOSEWINDOWSTATUS_EMPTY = 16;
	// for handi kuten dakuten
	public static final int KPT_COMPOSEWINDOWSTATUS_HANDAKUTENDAKUTEN = 64;

	/**
	 * Character of the single-character request; it stays at the char default of zero until
	 * setInsertChar(char, int, int) runs.
	 */
	private char mInsertChar;

	/**
	 * Only the instance id goes to the base class; every other field starts at its Java default,
	 * except the two compose-window texts, which start as empty strings.
	 */
	public KPTParamInputInsertion(int instanceId) {
		super(instanceId);

	}

	/**
	 * return the emoticon string equivalent to the selected symbol emoticon
	 * 
	 * @return emoticonString
	 */
	protected String getEmoticonString() {
		// Returns null until setEmoticonString has run, because mEmoticonString has no
		// initializer; being protected, it can be read only from this package or a subclass.
		return mEmoticonString;
	}

	/**
	 * Set the emoticon String for the selected symbol.
	 * 
	 * @param emoticonString
	 */
	public void setEmoticonString(String emoticonString) {
		mEmoticonString = emoticonString;
	}

	/**
	 * Written by a public setter but read by a protected getter, so code outside the package can
	 * set this value and cannot read it back.
	 */
	private String mEmoticonString;

	/** Getter's for the results of the Insert Character API */

	/**
	 * Text of the compose window
	 */
	private String mCWText = "";
	
	/**
	 * Never null unless setCWText is given null, since mCWText starts as an empty string; none of
	 * the combined reply setters write it.
	 */
	public String getCWText() {
		return mCWText;
	}

	/**
	 * private variable for CWTextSuggType of the Insert Character
	 */
	private int mCWTextSuggType;
	

	/**
	 * None of the combined request or reply setters touch mCWTextSuggType, so it changes only
	 * through setSuggType.
	 */
	public int getSuggType() {
		return mCWTextSuggType;
	}

	public void setSuggType(int suggType) {
		this.mCWTextSuggType = suggType;
	}

	/**
	 * private variable for characters removed before cursor of the Insert
	 * Character
	 */
	private int mCharactersRemovedBeforeCursor;

	public int getCharactersRemovedBeforeCursor() {
		return mCharactersRemovedBeforeCursor;
	}

	/**
	 * private variable for characters removed after cursor of the Insert
	 * Character
	 */
	private int mCharactersRemovedAfterCursor;

	public int getCharactersRemovedAfterCursor() {
		return mCharactersRemovedAfterCursor;
	}

	/** compose window text length */

	private int mCompseWindowTextLength;

	/**
	 * Set only through its own setter; the combined reply setters leave this length as it was.
	 */
	public int getmCompseWindowTextLength() {
		return mCompseWindowTextLength;
	}

	public void setmCompseWindowTextLength(int value) {

		mCompseWindowTextLength = value;
	}

	/**
	 * private variable for numBeforeComposeWindowCursor of the Insert Character
	 */
	private int mNumBeforeComposeWindowCursor;

	/**
	 * private variable for numAfterComposeWindowCursor of the Insert Character
	 */
	private int mNumAfterComposeWindowCursor;

	/**
	 * private variable for validComposeWindowPos of the Insert Character
	 */
	private int mvalidComposeWindowPos;

	/**
	 * private variable for Length of ambiguous word of the Insert Character
	 */
	private int mAmbigCandidateLength;

	/**
	 * private variable for ambiguous start pos of the Insert Character
	 */
	private int mAmbigCandidateStartPos;

	/** user compose window text length */

	private int mUserCompseWindowTextLength;

	/**
	 * Kept apart from mCompseWindowTextLength; setting one of the two lengths never changes the
	 * other.
	 */
	public int getmUserCompseWindowTextLength() {
		return mUserCompseWindowTextLength;
	}

	public void setmUserCompseWindowTextLength(int value) {

		mUserCompseWindowTextLength = value;
	}

	/** user text in compose window */
	private String mUserCWText = "";

	/**
	 * Starts as an empty string, so it is null only if setmUserCWText was given null.
	 */
	public String getmUserCWText() {
		return mUserCWText;
	}

	public void setmUserCWText(String etUsrCWTxt) {

		mUserCWText = etUsrCWTxt;
	}

	public int getNumBeforeComposeWindowCursor() {
		return mNumBeforeComposeWindowCursor;
	}

	public int getNumAfterComposeWindowCursor() {
		return mNumAfterComposeWindowCursor;
	}

	public int getValidComposeWindowPos() {
		return mvalidComposeWindowPos;
	}

	/**
	 * Written by setComposeWindowStatus and by the eight-argument reply setters; the four-argument
	 * setInsertSuggestionReply leaves it unchanged.
	 */
	public int getComposeWindowStatus() {
		return mComposeWindowStatus;
	}

	/**
	 * @return the mAmbigCandidateLength
	 */
	public int getmAmbigCandidateLength() {
		return mAmbigCandidateLength;
	}

	/**
	 * @return the mAmbigCandidateStartPos
	 */
	public int getmAmbigCandidateStartPos() {
		return mAmbigCandidateStartPos;
	}

	/**
	 * private variable for Modification String of the Insert Character
	 */
	private String mModificationString;

	/**
	 * Null until one of the reply setters runs, because mModificationString has no initializer.
	 */
	public String getModificationString() {
		return mModificationString;
	}

	/**
	 * private variable for mModStringItemCount of the Insert Character
	 */
	private int mModStringItemCount;

	public int getModStringItemCount() {
		return mModStringItemCount;
	}

	private int mComposeWindowStatus;

	/**
	 * Id and attributes of the single-character request; they are kept apart from the string
	 * request's attributes, which getAttributes returns.
	 */
	private int mIdInsertChar;
	private int mAttributesInsertChar;

	public int getIdInsertChar() {
		return mIdInsertChar;
	}

	private void setIdInsertChar(int idInsertChar) {
		this.mIdInsertChar = idInsertChar;
	}

	public int getAttributesInsertChar() {
		return mAttributesInsertChar;
	}

	private void setAttributesInsertChar(int attributesInsertChar) {
		this.mAttributesInsertChar = attributesInsertChar;
	}

	/**
	 * Whether Thai specific insert behaviour is needed
	 */
	private boolean mIsThaiBehaviorNeeded;

	public boolean getThaiBehaviorNeeded() {
		return mIsThaiBehaviorNeeded;
	}

	public void setThaiBehaviorNeeded(boolean mIsThaiBehaviorNeeded) {
		this.mIsThaiBehaviorNeeded = mIsThaiBehaviorNeeded;
	}

	/**
	 * Setters for the values needed for insert character
	 */

	/**
	 * set the insert character and its attributes for the insert character
	 * request
	 * 
	 * @param insertChar
	 * @param attrib
	 * @param idChar
	 */
	public void setInsertChar(char insertChar, int attrib, int idChar) {
		// The three setters write independent fields, so their order has no effect; all three are
		// overwritten on every call.
		setInsertChar(insertChar);
		setAttributesInsertChar(attrib);
		setIdInsertChar(idChar);
	}

	/**
	 * Setters for the values for insert character reply
	 */
	public void setInsertCharacterReply(int charsRemovedBeforeCursor,
			int charsRemovedAfterCursor, int numBeforeComposeWindowCursor,
			int numAfterComposeWindowCursor, int validComposeWindowPos,
			String modificationString, int modStringItemCount,
			int composeWindowStatus) {
		// Overwrites all eight reply fields at once, but the suggestion type, compose-window texts
		// and the two text lengths keep their earlier values.
		setCharactersRemovedBeforeCursor(charsRemovedBeforeCursor);
		setCharactersRemovedAfterCursor(charsRemovedAfterCursor);
		setNumBeforeComposeWindowCursor(numBeforeComposeWindowCursor);
		setNumAfterComposeWindowCursor(numAfterComposeWindowCursor);
		setValidComposeWindowPos(validComposeWindowPos);
		setModificationString(modificationString);
		setModStringItemCount(modStringItemCount);
		setComposeWindowStatus(composeWindowStatus);
	}

	/**
	 * Fields of the string request; the id array is kept as the reference the caller passed, so
	 * later changes to that array show through getIdsInsertString.
	 */
	private int[] mIdsInsertString;
	private int mAttributesInsertString;
	private String mInsertString;
	private int mToRemoveBeforeCursorInsertString;
	private int mToRemoveAfterCursorInsertString;
	/**
	 * Length is passed apart from the string, and nothing here checks it against
	 * insertString.length().
	 */
	private int mLength;

	public int[] getIdsInsertString() {
		return mIdsInsertString;
	}

	private void setIdsInsertString(int[] idsInsertString) {
		this.mIdsInsertString = idsInsertString;
	}

	/**
	 * Returns the string request's attributes, not mAttributesInsertChar from the single-character
	 * request.
	 */
	public int getAttributes() {
		return mAttributesInsertString;
	}

	private void setAttributesInsertString(int attributesInsertString) {
		this.mAttributesInsertString = attributesInsertString;
	}

	public String getInsertString() {
		return mInsertString;
	}

	private void setInsertString(String insertString) {
		this.mInsertString = insertString;
	}

	public int getToRemoveBeforeCursorInsertString() {
		return mToRemoveBeforeCursorInsertString;
	}

	private void setToRemoveBeforeCursorInsertString(
			int toRemoveBeforeCursorInsertString) {
		this.mToRemoveBeforeCursorInsertString = toRemoveBeforeCursorInsertString;
	}

	public int getToRemoveAfterCursorInsertString() {
		return mToRemoveAfterCursorInsertString;
	}

	private void setToRemoveAfterCursorInsertString(
			int toRemoveAfterCursorInsertString) {
		this.mToRemoveAfterCursorInsertString = toRemoveAfterCursorInsertString;
	}

	public int getLength() {
		return mLength;
	}

	private void setLength(int length) {
		this.mLength = length;
	}

	/**
	 * Set the insert string request.
	 * 
	 * @param insertString
	 * @param length
	 * @param toRemoveBeforeCursor
	 * @param toRemoveAfterCursor
	 * @param attrib
	 * @param idsInsertString
	 */
	public void setInsertString(String insertString, int length,
			int toRemoveBeforeCursor, int toRemoveAfterCursor, int attrib,
			int[] idsInsertString) {
		// Writes all six string-request fields together; the single-character request fields stay
		// as they were.
		setInsertString(insertString);
		setLength(length);
		setToRemoveBeforeCursorInsertString(toRemoveBeforeCursor);
		setToRemoveAfterCursorInsertString(toRemoveAfterCursor);
		setAttributesInsertString(attrib);
		setIdsInsertString(idsInsertString);
	}

	/**
	 * Set the insert suggestion reply.
	 * 
	 * @param charsRemovedBeforeCursor
	 * @param charsRemovedAfterCursor
	 * @param modificationString
	 * @param modStringItemCount
	 */
	public void setInsertSuggestionReply(int charsRemovedBeforeCursor,
			int charsRemovedAfterCursor, String modificationString,
			int modStringItemCount) {
		// Writes only the two removal counts and the modification string with its count;
		// compose-window cursor counts, position and status keep the values from any earlier
		// reply.
		setCharactersRemovedBeforeCursor(charsRemovedBeforeCursor);
		setCharactersRemovedAfterCursor(charsRemovedAfterCursor);
		setModificationString(modificationString);
		setModStringItemCount(modStringItemCount);
	}

	/**
	 * Set the insert suggestion reply including the compose window info.
	 * 
	 * @param charsRemovedBeforeCursor
	 * @param charsRemovedAfterCursor
	 * @param numBeforeComposeWindowCursor
	 * @param numAfterComposeWindowCursor
	 * @param validComposeWindowPos
	 * @param textForCompositionWindow
	 * @param validString
	 * @param composeWindowStatus
	 */
	public void setInsertSuggestionReply(int charsRemovedBeforeCursor,
			int charsRemovedAfterCursor, int numBeforeComposeWindowCursor,
			int numAfterComposeWindowCursor, int validComposeWindowPos,
			String textForCompositionWindow, int validString,
		        int	composeWindowStatus) {

		// textForCompositionWindow is stored in mModificationString and validString in
		// mModStringItemCount, so callers read them back with getModificationString and
		// getModStringItemCount.
		setCharactersRemovedBeforeCursor(charsRemovedBeforeCursor);
		setCharactersRemovedAfterCursor(charsRemovedAfterCursor);
		setNumBeforeComposeWindowCursor(numBeforeComposeWindowCursor);
		setNumAfterComposeWindowCursor(numAfterComposeWindowCursor);
		setValidComposeWindowPos(validComposeWindowPos);
		setModificationString(textForCompositionWindow);
		setModStringItemCount(validString);
		setComposeWindowStatus(composeWindowStatus);
	}

	/**
	 * Suggestion set and id of the insert-suggestion request; they have private setters and are
	 * written only by setInsertSuggestionRequest.
	 */
	private int mSuggestionSet;

	public int getSuggestionSet() {
		return mSuggestionSet;
	}

	private void setSuggestionSet(int suggestionSet) {
		this.mSuggestionSet = suggestionSet;
	}

	private int mSuggestionId;
	private int mSuggAttributes;
	/**
	 * Append-space flag and suggestion attributes have public setters, so they can still be
	 * changed after setInsertSuggestionRequest has run.
	 */
	private boolean mAppendSpace;

	public int getSuggestionId() {
		return mSuggestionId;
	}

	private void setSuggestionId(int suggestionId) {
		this.mSuggestionId = suggestionId;
	}

	public int getSuggAttributes() {
		return mSuggAttributes;
	}

	public void setSuggAttributes(int suggAttributes) {
		this.mSuggAttributes = suggAttributes;
	}

	public boolean isAppendSpace() {
		return mAppendSpace;
	}

	public void setAppendSpace(boolean appendSpace) {
		this.mAppendSpace = appendSpace;
	}

	/**
	 * Set the suggestion information set and id.
	 * 
	 * @param suggestionSet
	 * @param suggestionId
	 * @param appendSpace
	 * @param suggAttrib
	 */
	public void setInsertSuggestionRequest(int suggestionSet,
			int suggestionId, boolean appendSpace, int suggAttrib) {
		setSuggestionSet(suggestionSet);
		setSuggestionId(suggestionId);
		setAppendSpace(appendSpace);
		setSuggAttributes(suggAttrib);
	}

	/**
	 * The sync suggestion pair is kept apart from mSuggestionSet and mSuggestionId; setting one
	 * pair never changes the other.
	 */
	private int mSyncSuggestionSet;
	private int mSyncSuggestionId;

	public int getSyncSuggestionSet() {
		return mSyncSuggestionSet;
	}

	private void setSyncSuggestionSet(int syncSuggestionSet) {
		this.mSyncSuggestionSet = syncSuggestionSet;
	}

	public int getSyncSuggestionId() {
		return mSyncSuggestionId;
	}

	private void setSyncSuggestionId(int syncSuggestionId) {
		this.mSyncSuggestionId = syncSuggestionId;
	}

	/**
	 * Set the Synchronous Compose Suggestion info.
	 * 
	 * @param syncSuggestionSet
	 * @param syncSuggestionId
	 */
	public void setSyncSuggestionInfo(int syncSuggestionSet,
			int syncSuggestionId) {
		// Both values are overwritten together; the insert-suggestion request fields are left as
		// they were.
		setSyncSuggestionSet(syncSuggestionSet);
		setSyncSuggestionId(syncSuggestionId);
	}

	/**
	 * get the insertCharReplyStatus
	 * @return
	 */
	public int getInsertCharreplyStatus() {
		// The reply status is not written by any combined reply setter, so it keeps its value
		// until setInsertCharreplyStatus runs.
		return mInsertCharReplyStatus;
	}

	public void setInsertCharreplyStatus(int insertCharReplyStatus) {
		mInsertCharReplyStatus = insertCharReplyStatus;
	}

	/**
	 * @return the mInsertChar
	 */
	public char getInsertChar() {
		return mInsertChar;
	}

	/**
	 * @param insertChar
	 *            the mInsertChar to set
	 */
	private void setInsertChar(char insertChar) {
		mInsertChar = insertChar;
	}

	/**
	 * @param modificationString
	 *            the mModificationString to set
	 */
	private void setModificationString(String modificationString) {
		mModificationString = modificationString;
	}

	/**
	 * @param modStringItemCount
	 *            the mModStringItemCount to set
	 */
	private void setModStringItemCount(int modStringItemCount) {
		mModStringItemCount = modStringItemCount;
	}

	/**
	 * @param numBeforeComposeWindowCursor
	 *            the mNumBeforeComposeWindowCursor to set
	 */
	public void setNumBeforeComposeWindowCursor(int numBeforeComposeWindowCursor) {
		mNumBeforeComposeWindowCursor = numBeforeComposeWindowCursor;
	}

	/**
	 * @param numAfterComposeWindowCursor
	 *            the mNumAfterComposeWindowCursor to set
	 */
	public void setNumAfterComposeWindowCursor(int numAfterComposeWindowCursor) {
		mNumAfterComposeWindowCursor = numAfterComposeWindowCursor;
	}

	/**
	 * @param validComposeWindowPos
	 *            the mvalidComposeWindowPos to set
	 */
	public void setValidComposeWindowPos(int validComposeWindowPos) {
		// Public, unlike the removal-count setters, so this position can be changed on its own
		// outside the combined reply setters.
		mvalidComposeWindowPos = validComposeWindowPos;
	}

	/**
	 * @param composeWindowStatus
	 *            the mComposeWindowStatus to set
	 */
	public void setComposeWindowStatus(int composeWindowStatus) {
		mComposeWindowStatus = composeWindowStatus;
	}

	/**
	 * @param charactersRemovedBeforeCursor
	 *            the mCharactersRemovedBeforeCursor to set
	 */
	private void setCharactersRemovedBeforeCursor(int charactersRemovedBeforeCursor) {
		mCharactersRemovedBeforeCursor = charactersRemovedBeforeCursor;
	}

	/**
	 * @param charactersRemovedAfterCursor
	 *            the mCharactersRemovedAfterCursor to set
	 */
	private void setCharactersRemovedAfterCursor(int charactersRemovedAfterCursor) {
		mCharactersRemovedAfterCursor = charactersRemovedAfterCursor;
	}

	/**
	 * Setter for CW text
	 * @param CWTxt  
	 */
	public void setCWText(String CWTxt) {
		// Assigns the reference as given; passing null here makes getCWText return null.
		mCWText = CWTxt;
	}

}
