package com.priroto.adaptxt.core.coreapi;

/**
 * INPMGR processing data structure for the character to be inserted into the input field.
 */
public class KPTInpMgrInsertChar {
	
	/**
	 * Attribute bits are powers of two so they can be combined with bitwise OR, for example CAP
	 * plus NO_LEARNING gives 12.
	 */
	public static final int KPT_INSERT_AMBIGUOUS = 1; /* Input is ambiguous and needs suggestions */
	public static final int KPT_INSERT_CAP_SENTENCE = 2; // next char should be capitalized (start of new sentence)
	public static final int KPT_INSERT_CAP = 4; // shift press - next char should be capitalized
	public static final int KPT_INSERT_NO_LEARNING = 8; // the entered word should not get into learning
	/**
	 * Either MAP_KEY_ID or MAP_KEY_VID marks the value in mId as the thing to insert, in place of
	 * mInsertChar.
	 */
	public static final int KPT_INSERT_MAP_KEY_ID = 16; /* insert mapping id, not character */
	public static final int KPT_INSERT_MAP_KEY_VID = 32; /* insert mapping id, not character */
	public static final int KPT_INSERT_SYMBOL = 64; 
	
    private int mInsertChar;/* The character to be inserted into the text field */
    private int mAttributes; /* Can specify the shape of the caret, e.g. ambiguity flag etc. */
    private int mId; /* insert mapping id, not character */
    
    /**
     * @param id insert mapping id, not character
     */
    public KPTInpMgrInsertChar(int insertChar, int attributes, int id) {
    	setInsertChar(insertChar);
    	setAttributes(attributes);
    	setId(id);
    }
    
	public int getInsertChar() {
		return mInsertChar;
	}
	private void setInsertChar(int insertChar) {
		this.mInsertChar = insertChar;
	}
	public int getAttributes() {
		return mAttributes;
	}
	private void setAttributes(int mAttributes) {
		this.mAttributes = mAttributes;
	};
	private void setId(int mId) {
		this.mId = mId;
	}
	public int getId() {
		return mId;
	}
	
}
