package com.priroto.adaptxt.core.coreapi;

/**
 * Reply from a core sync: the whole platform text, the cursor, and whether the language changed.
 * It is filled only through setCoreSyncText.
 */
public class KPTParamInputCoreSync extends KPTParamBase {
	
	private String mPlatformText;			/*String for the updated contents of the platform window as a consequence of the edit, for applications that require the whole buffer to be updated.*/
	private int 	mCursorPos;			/*Current position of the cursor on the textbox*/
	private boolean mLanguageChange;
	
	public KPTParamInputCoreSync(int paramId) {
		super(paramId);
	}

	private void setCursorPos(int aCursorPos) {
		mCursorPos = aCursorPos;
	}
	private void setLanguageChange(boolean aLanguageChange) {
		mLanguageChange = aLanguageChange;
	}
	
	private void setPlatformText(String aPlatformText) {
		mPlatformText = aPlatformText;
	}
	
	public int getCursorPos() {
		return mCursorPos;
	}
	public boolean getLanguageChange() {
		return mLanguageChange;
	}
	public String getPlatformText() {
		return mPlatformText;
	}
	
	/**
	 * Sets all three values together; the individual setters are private.
	 */
	public void setCoreSyncText(String aPlatformText ,int aCursorPos, boolean aLanguageChange){
		setPlatformText(aPlatformText);
		setCursorPos(aCursorPos);
		setLanguageChange(aLanguageChange);
	}
	
	
 
}
