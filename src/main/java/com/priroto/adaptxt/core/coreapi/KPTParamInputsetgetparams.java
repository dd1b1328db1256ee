/*
 * Carries one numeric parameter exchange with the core: an id, a size value and an int value, each
 * with its own setter and getter and no checks between them. The KPTPARAM_WAAC_* constants give
 * named id values and the KPTPARAM_SIZE_* constants give two named size values, 0 and 1. The value
 * is a plain int, so only what fits in an int can pass through this object.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamInputsetgetparams extends KPTParamBase {
	
	public static final int KPTPARAM_WAAC_HORIZONTALINSERTION_COUNT    =   207 ;   
	public static final int KPTPARAM_WAAC_REPEATEDCHARSINSERTION_COUNT =   206 ;   
	public static final int KPTPARAM_WAAC_VERTICALINSERTION_COUNT      =   208 ;   
	public static final int KPTPARAM_WAAC_DIAGONALINSERTION_COUNT      =   209 ;   
	public static final int KPTPARAM_WAAC_SPECIALCHARSSUBSTITUION_COUNT =   210 ;   
	public static final int KPTPARAM_WAAC_HORIZONTALSUBSTITUION_COUNT  =   211 ;   
	public static final int KPTPARAM_WAAC_VERTICALSUBSTITUTION_COUNT   =   212 ;   
	public static final int KPTPARAM_WAAC_DIAGONALSUBSTITUTION_COUNT   =   213 ;   
	
	private int mParamId ;
	private int mParamSize ;
	/**
	 * Explicitly zero, so GetParam returns 0 until SetParam runs, matching the int default.
	 */
	private int mParamValue=0;
	
	public static final int KPTPARAM_SIZE_LONG_TYPE     =  0;
	public static final int KPTPARAM_SIZE_DOUBLE_TYPE   =  1;

	public KPTParamInputsetgetparams(int instanceId) {
		super(instanceId);
	}
	
	public void SetParamId (int id){
		mParamId = id ;
	}
	
	/**
	 * The size is stored as given, with no check that it matches one of the KPTPARAM_SIZE_*
	 * constants.
	 */
	public void SetParamSize (int size){
		mParamSize = size ;
	}
	
	public void SetParam (int param){
		mParamValue = param ;
	}
	
	public int GetParamId (){
		return mParamId  ;
	}
	
	public int GetParamSize (){
		return mParamSize ;
	}
	
	public int GetParam (){
		return mParamValue ;
	}
	


}
