package com.priroto.adaptxt.core.coreapi;

/**
 * Status values are distinct powers of two, so several can be or-ed into one int, e.g. COMPOSING |
 * COMMITTED = 6. The input-mode values match the KPT_INPUT_* numbers in KPTParamDictionary.
 */
public class KPTParamComposeWindow extends KPTParamBase {
	// Different status values that may be got by client.
	/** This status defines that soft keyboard should be shown.&nbsp; */
	public static final int KPT_COMPOSEWINDOWSTATUS_SHOW = 1;

	/**
	 * This status defines that soft keyboard is being used for composing text
	 * on compose window.&nbsp;
	 */
	public static final int KPT_COMPOSEWINDOWSTATUS_COMPOSING = 2;

	/**
	 * This status defines that composing word is committed and selected word
	 * from the word list has been updated on the compose window.&nbsp;
	 */
	public static final int KPT_COMPOSEWINDOWSTATUS_COMMITTED = 4;

	/**
	 * This status defines that soft keyboard should clear composing word.&nbsp;
	 */
	public static final int KPT_COMPOSEWINDOWSTATUS_CLEAR = 8;

	/** This status defines compose window is empty.&nbsp; */
	public static final int KPT_COMPOSEWINDOWSTATUS_EMPTY = 16;

	/** This status defines input mode is set to default mode.&nbsp; */
	public static final int KPT_INPUT_DEFAULT_MODE = 1;

	/** This status defines input mode is set to Pinyin mode.&nbsp; */
	public static final int KPT_INPUT_PINYIN_MODE = 2;

	/** This status defines input mode is set to Hongkong Cangjie mode.&nbsp; */
	public static final int KPT_INPUT_CANGJIE_MODE = 8;

	/** This status defines input mode is set to stroke mode.&nbsp; */
	public static final int KPT_INPUT_STROKE_MODE = 16;

	/** This status defines input mode is set to Zhuyin mode.&nbsp; */
	public static final int KPT_INPUT_ZHUYIN_MODE = 4;

	/** This status defines input mode is set to Quick Cangjie mode.&nbsp; */
	public static final int KPT_INPUT_QUICK_CANGJIE_MODE = 32;

	/** This status defines input mode is set to ambiguous pinyin mode.&nbsp; */
	public static final int KPT_INPUT_PINYIN_AMBIG_MODE = 64;

	/** This status defines input mode is set to Zhuyin ambiguous mode.&nbsp; */
	public static final int KPT_INPUT_ZHUYIN_AMBIG_MODE = 128;

	/** This status defines input mode is set to Hiragana mode.&nbsp; */
	public static final int KPT_INPUT_HIRAGANA_MODE = 256;

	/** This status defines input mode is set to Romaji mode.&nbsp; */
	public static final int KPT_INPUT_ROMAJI_MODE = 512;

	/* status of composing word */
	private int mComposeWindowStatus;

	/*
	 * is previous word selected after specifying interval(KPTTimeInterval)
	 * while doing deletion a time words deletion done
	 */
	private boolean mComposeWindowRevert;
	/* Language Type like Pinyin, cangjie etc.. */
	private int mComposeWindowLanguage;

	/**
	 * Mode and language are stored as given, with no check against the constants above.
	 */
	private int mComposeWindowMode;

	/**
	 * Status starts at 0, which matches none of the status flags; language and mode also start at
	 * 0 and revert at false.
	 */
	public KPTParamComposeWindow(int paramType) {
		super(paramType);
	}

	/**
	 * Only the status is set; language, mode and revert keep their defaults.
	 */
	public KPTParamComposeWindow(int paramType, int composeWindowStatus) {
		super(paramType);
		setComposeWindowStatus(composeWindowStatus);
	}

	public int getComposeWindowLanguage() {
		return mComposeWindowLanguage;
	}

	public int getComposeWindowMode() {
		return mComposeWindowMode;
	}

	public int getComposeWindowStatus() {
		return this.mComposeWindowStatus;
	}

	public boolean isComposeWindowRevert() {
		return mComposeWindowRevert;
	}

	public void setComposeWindowLanguage(int mComposeWindowLanguage) {
		this.mComposeWindowLanguage = mComposeWindowLanguage;
	}

	public void setComposeWindowMode(int mComposeWindowMode) {
		this.mComposeWindowMode = mComposeWindowMode;
	}

	public void setComposeWindowStatus(int windowStatus) {
		this.mComposeWindowStatus = windowStatus;
	}
}
