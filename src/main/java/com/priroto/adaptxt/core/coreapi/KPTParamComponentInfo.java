/*
 * Describes one component: its id, type, version, license state, load and active flags, and
 * optional extra dictionary details. The nested license enum converts between the enum and its
 * integer code, which KPTParamDictionary uses to store the license as an int.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamComponentInfo extends KPTParamBase{
	private int mComponentId;
	private int mComponentType;
	private int mVersion;
	public enum KPTLicenseStateT{
      eKPTLicenseUnlimited (1),
      eKPTLicenseLimitedValid (2),
      eKPTLicenseLlimitedExpired (3),
      eKPTLicenseUnlicensed (4);
      private final int mLicenseState;
      private KPTLicenseStateT(int licenseState){
    	  this.mLicenseState = licenseState;
      }
      /**
       * Scans the values in declaration order for a matching code; an unmatched code such as 0 or
       * 5 gives null.
       */
      static KPTLicenseStateT intToEnum(int licenState){
    	  for(KPTLicenseStateT licState : values() ){
    		  if(licState.mLicenseState == licenState)
    			  return licState;
    	  }
    	  return null;
      }
      public int getLicenseStateInt(){
    	  return this.mLicenseState;
      }
	}
	private KPTLicenseStateT mLicenseState;
	private boolean mIsLoaded;
	private boolean mIsActive;

	/**
	 * Set only through setExtraDetails; both constructors leave it null.
	 */
	private KPTParamDictionary mExtraDetails;

	/**
	 * Values meant for mComponentType.
	 */
	public static final int KPT_COMPONENT_TYPE_ADAPTXT_ENGINE = 1;
	public static final int KPT_COMPONENT_TYPE_DICTIONARY = 2;

	/**
	 * Leaves every field at its default: zero ids, type and version, false flags, and a null
	 * license state.
	 */
	public KPTParamComponentInfo(int paramType) {
		super(paramType);
	}

	public int getComponentId() {
		return mComponentId;
	}

	public int getComponentType() {
		return mComponentType;
	}

	public int getVersion() {
		return mVersion;
	}

	public KPTLicenseStateT getLicenseState() {
		return mLicenseState;
	}

	/**
	 * Autoboxes the primitive field, so the result is never null.
	 */
	public Boolean getIsLoaded() {
		return mIsLoaded;
	}

	public Boolean getIsActive() {
		return mIsActive;
	}

	public KPTParamDictionary getExtraDetails() {
		return mExtraDetails;
	}

	public void setComponentId(int aId) {
		mComponentId = aId;
	}

	public void setComponentType(int aType) {
		mComponentType = aType;
	}

	public void setVersion(int aVers) {
		mVersion = aVers;
	}

	public void setLicenseState(KPTLicenseStateT aState) {
		mLicenseState = aState;
	}

	/**
	 * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
	 */
	public void setIsLoaded(Boolean aLoadStatus) {
		mIsLoaded = aLoadStatus;
	}

	public void setIsActive(Boolean aActiveStatus) {
		mIsActive = aActiveStatus;
	}

	public void setExtraDetails(KPTParamDictionary aExtraDetails) {
		mExtraDetails = aExtraDetails;
	}

	/**
	 * Unboxes loadStat and bActive, so passing null for either throws NullPointerException;
	 * mExtraDetails stays null.
	 */
	public KPTParamComponentInfo(int paramType, int cID, int cType, int cVern, KPTLicenseStateT licState, Boolean loadStat, Boolean bActive) {
		super(paramType);
		mComponentId = cID;
		mComponentType = cType;
		mVersion = cVern;
		mLicenseState = licState;
		mIsLoaded = loadStat;
		mIsActive = bActive;
	}
}
