package com.priroto.adaptxt.core.coreapi;

/**
 * Cursor request. How mCursorPos is read depends on mMovementType, one of the KPT_SEEK_ constants.
 */
public class KPTParamInputCursor extends KPTParamBase {
	
	/**
	 * With SEEK_START, a position of 3 means the fourth character. With SEEK_END it is counted
	 * back from the end, and with SEEK_RELATIVE it is counted from the current position.
	 */
	public static final int KPT_SEEK_START = 0;// Position is an offset from the start of the input data.
	public static final int KPT_SEEK_END   = 1;//Position is an offset from the end of the input data.
	public static final int KPT_SEEK_RELATIVE  = 2; //Position is relative to the current input position within the input data.
	
	private int mCursorPos;			/* If mMovementType is KPT_SEEK_START or KPT_SEEK_END then this represents the
										absolute position within the current mData.  Otherwise it is a relative position.*/
		
	private int mTotalLength;		/* Length of the buffer for the component.  This allows the Engines
										cursor handling code to anticipate the movement of the cursor and to
										generate any context completion that may result from the movement  */
	private int mMovementType;		/*As above */		
	
	
	/**
	 * These option values are powers of two, with GET_CURSOR_POSITION on its own bit at 256.
	 */
	public static final int KPT_INSERTION_POINT_GET_START_OF_SENTENCE = 2;
	public static final int KPT_INSERTION_POINT_GET_END_OF_TEXT   = 1;
	public static final int KPT_INSERTION_POINT_GET_CURSOR_POSITION  = 256;
	
	private int mOptions;				/* One of:
												KPT_INSERTION_POINT_GET_END_OF_TEXT=1,		//All data in current input/composition paths is included
												KPT_INSERTION_POINT_GET_START_OF_SENTENCE=2,//All data in current input/composition paths is included
	 											KPT_INSERTION_POINT_GET_CURSOR_POSITION=256,//Insertion point is defined by the current position of the user text cursor*/
	
	private int mOffset;				/* Referenced from mCursorPos - used in asian languages. Default is 0.*/
	
	private int mAmbigCandidateStartPos;
	private int mState;
	
	/**
	 * Sets movement type and total length, but leaves the offset at 0.
	 */
	public KPTParamInputCursor(int paramId, int aCursorPos, int aTotalLength,int aMoveType) {
		super(paramId);
		mCursorPos = aCursorPos;
		mTotalLength = aTotalLength;
		mMovementType = aMoveType;
	}

	/**
	 * Used for the offset form. Movement type and total length stay 0, and 0 equals
	 * KPT_SEEK_START.
	 */
	public KPTParamInputCursor(int paramId, int aCursorPos,  int aOffset) {
		super(paramId);
		mCursorPos = aCursorPos;
		mOffset = aOffset;
	}
	public KPTParamInputCursor(int paramId) {
		super(paramId);
	}
	
	/**
	 * Ambiguous candidate start position getter.
	 * @return
	 */
	public int getAmbigCandidateStartPos() {
		return mAmbigCandidateStartPos;
	}

	/**
	 * Cursor position getter. 
	 * @return Offset from the input data when movement is SEEK_START or SEEK_END,
	 * otherwise relative offset
	 */
	public int getCursorPos() {
		return mCursorPos;
	}
	/**
	 * Movement type getter.
	 * @return type of movement: SEEK_START, SEEK_END or SEEK_RELATIVE.
	 */
	public int getMovementType(){
		return mMovementType;
	}

	/**
	 * Offset getter.
	 * @return Offset from mCursorPos.
	 */
	public int getOffset() {
		return mOffset;
	}

	/**
	 * Option getter. 
	 * @return one of GET_END_OF_TEXT, GET_START_OF_SENTENCE, GET_CURSOR_POSITION.
	 */
	public int getOptions() {
		return mOptions;
	}
	
	/**
	 * State getter
	 * @return
	 */
	public int getState() {
		return mState;
	}
	/**
	 * Total length getter
	 * @return Length of the buffer where offset is determined
	 */
	public int getTotalLength() {
		return mTotalLength;
	}

	/**
	 * Cursor position setter.
	 * @param aCursorPos Offset from the input data where cursor is
	 */
	public void setCursorPos(int aCursorPos) {
		mCursorPos = aCursorPos;
	}

	/**
	 * Movement type setter
	 * @param aMovementType See above
	 */
	public void setMovementType(int aMovementType){
		mMovementType = aMovementType;
	}

	/**
	 * Offset setter
	 * @param aOffset See above
	 */
	public void setOffset(int aOffset) {
		mOffset = aOffset;
	}

	public void setOptions(int aOptions) {
		mOptions = aOptions;
	}
	
	public void setState(int aState) {
		mState = aState;
	}
	
	
	/**
	 * Total length setter
	 * @param aTotalLength
	 */
	public void setTotalLength(int aTotalLength) {
		mTotalLength = aTotalLength;
	}
	
 
}
