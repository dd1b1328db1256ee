/*
 * Pairs a language array with a dictionary array. Both are stored by reference and start as null
 * until their setters are called.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamDictOperations extends KPTParamBase{
	private KPTLanguage[] mLangList;
	private KPTParamDictionary[] mDictList;

	public KPTParamDictOperations(int paramType) {
		super(paramType);
	}
	public KPTLanguage[] getLangList() {
		return mLangList;
	}
	public KPTParamDictionary[] getDictList() {
		return mDictList;
	}

	public void setLangList(KPTLanguage[] aLangList) {
		mLangList = aLangList;
	}
	public void setDictList(KPTParamDictionary[] aDictList) {
		mDictList = aDictList;
	}
}
