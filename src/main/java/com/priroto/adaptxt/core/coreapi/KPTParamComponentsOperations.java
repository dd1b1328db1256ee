/*
 * Holds two arrays of component descriptions, the available ones and the loaded ones. The arrays
 * are stored and returned by reference, not copied.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamComponentsOperations extends KPTParamBase{
	/**
	 * Null until setAvailComponents is called, and likewise for loadedComponents.
	 */
	private KPTParamComponentInfo[] availComponents;
	private KPTParamComponentInfo[] loadedComponents;

	public KPTParamComponentsOperations(int paramType) {
		super(paramType);
	}

	public KPTParamComponentInfo[] getAvailComponents() {
		return availComponents;
	}
	public KPTParamComponentInfo[] getLoadedComponents() {
		return loadedComponents;
	}

	public void setAvailComponents(KPTParamComponentInfo[] availComps) {
		availComponents = availComps;
	}
	public void setLoadedComponents(KPTParamComponentInfo[] loadedComps) {
		loadedComponents = loadedComps;
	}
}
