package com.priroto.adaptxt.core.coreapi;

/**
 * Class to maintain parameters for passing new configuration of an adaptxt
 * component.
 */
public class KPTParamConfigSetting extends KPTParamBase {

	private boolean mIsLockingOn;
	private boolean mIsLockingInValid;

	/**
	 * Constructor to create an object of adaptxt configuration parameters while
	 * passing it to an adaptxt component.
	 */
	public KPTParamConfigSetting(int paramType, Boolean isLockingInValid, Boolean isLockingOn) {
		// Both Boolean arguments are unboxed into primitive fields, so null for either throws
		// NullPointerException.
		super(paramType);
		mIsLockingInValid = isLockingInValid;
		mIsLockingOn = isLockingOn;
	}

	/**
	 * Gives status of field mask for Locking Knowledge
	 */
	public boolean getLockingInValid() {
		return mIsLockingInValid;
	}

	/**
	 * Gives status of Locking Knowledge
	 */
	public boolean getLockingOn() {
		return mIsLockingOn;
	}

	/**
	 * Sets field mask status for Locking Knowledge.
	 * 
	 * @param isLockingInValid
	 *            Field mask status
	 */

	public void setLockingInValid(Boolean isLockingInValid) {
		// The same unboxing applies in both setters: null throws NullPointerException.
		mIsLockingInValid = isLockingInValid;
	}

	/**
	 * Sets 'Locking Knowledge On' configuration value.
	 * 
	 * @param isLockingOn
	 *            Locking On configuration value
	 */
	public void setLockingOn(Boolean isLockingOn) {
		this.mIsLockingOn = isLockingOn;
	}

	/**
	 * Leaves both flags false.
	 */
	public KPTParamConfigSetting(int paramType) {
		super(paramType);
	}
}
