package com.priroto.adaptxt.core.coreapi;

/**
 * \defgroup SMS SMS Conversion methods
 */

/**
 * \ingroup SMS
 * \class KPTSMSConversion 
 *
 * This class encapsulates the information that specifies the source and target languages 
 * salient to SMS conversions that are supported by the loaded SMS tables.
 * \sa KPTLanguage
 */
public class KPTSMSConversion {

	/**
	 * The object and the integer id are stored separately and never checked against each other, so
	 * callers must keep them consistent.
	 */
	private KPTLanguage mSourceLang;
	/**
	 * Defaults to 0 until set; nothing here validates it against the KPTLANGID_XXX constants.
	 */
	private int mSourceLangId;

	/**
	 * Null until setTargetLang() is called; getters return the reference as stored.
	 */
	private KPTLanguage mTargetLang;
	/**
	 * Like the source id, this is independent of mTargetLang and defaults to 0.
	 */
	private int mTargetLangId;

	/**
	 * Gets the Source KPTLanguage object.
	 * <p>
	 * @return
	 *	   The KPTLanguage object representing the source language of the conversion.
	 * @sa  setSourceLang()
	 */
	public KPTLanguage getSourceLang() {
		return mSourceLang;
	}

	/**
	 * Gets the Source language identifier integer. This identifier must be one of the KPTLANGID_XXX constants. 
	 * <p>\sa KPTLanguage
	 * <p>
	 * @return
	 *	   The identifier of the source language of the conversion.
	 * @sa  setSourceLangId()
	 */
	public int getSourceLangId() {
		return mSourceLangId;
	}

	/**
	 * Gets the Target KPTLanguage object.
	 * <p>
	 * @return
	 *	   The KPTLanguage object representing the target language of the conversion.
	 * @sa  setTargetLang()
	 */
	public KPTLanguage getTargetLang() {
		return mTargetLang;
	}

	/**
	 * Gets the Target language identifier integer. This identifier must be one of the KPTLANGID_XXX constants. 
	 * <p>\sa KPTLanguage
	 * <p>
	 * @return
	 *	   The identifier of the Target language of the conversion.
	 * @sa  setTargetLangId()
	 */
	public int getTargetLangId() {
		return mTargetLangId;
	}

	//--------------------------------------------------------------------------------------

	/**
	 * Sets the Source KPTLanguage object.
	 * <p>\sa KPTLanguage
	 * <p>
	 * @param sourceLang
	 *	   The KPTLanguage object representing the source language of the conversion.
	 *               
	 * @sa  getSourceLang()
	 */
	public void setSourceLang(KPTLanguage sourceLang) {
		mSourceLang = sourceLang;
	}

	/**
	 * Sets the Source language identifier integer. This identifier must be one of the KPTLANGID_XXX constants. 
	 * <p>\sa KPTLanguage
	 * <p>
	 * @param sourceLangId
	 *	   The identifier of the source language of the conversion.
	 *               
	 * @sa  getSourceLangId()
	 */
	public void setSourceLangId(int sourceLangId) {
		mSourceLangId = sourceLangId;
	}

	/**
	 * Sets the Target KPTLanguage object.
	 * <p>\sa KPTLanguage
	 * <p>
	 * @param targetLang
	 *	   The KPTLanguage object representing the target language of the conversion.
	 *               
	 * @sa  getTargetLang()
	 */
	public void setTargetLang(KPTLanguage targetLang) {
		mTargetLang = targetLang;
	}

	/**
	 * Sets the Target language identifier integer. This identifier must be one of the KPTLANGID_XXX constants. 
	 * <p>\sa KPTLanguage
	 * <p>
	 * @param targetLangId
	 *	   The identifier of the target language of the conversion.
	 *               
	 * @sa  getTargetLangId()
	 */
	public void setTargetLangId(int targetLangId) {
		mTargetLangId = targetLangId;
	}
}
