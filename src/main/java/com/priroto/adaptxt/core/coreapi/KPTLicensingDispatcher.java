/*
 * Sends a licensing command to native using data from a KPTParamLicense: the raw user info bytes,
 * a file path, or the whole param. A non-license input yields the status mapped from -1, unlisted
 * commands return null, and native results pass through getSC and KPTGetStatusCode.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTLicensingDispatcher extends KPTDispatcher {
	
	@Override
	KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd commandID, KPTParamBase inParam, KPTParamBase outParam) {
		
		KPTTypes.KPTStatusCode statusCode = null;
		int retStatus;
		
		if(!(inParam instanceof KPTParamLicense)){
    		return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(-1));
    	}

		KPTParamLicense  lic = (KPTParamLicense) inParam;
		
		byte[] licBytes = lic.getUserInfo();
		String filePath = lic.getFilePath();
		
		switch(commandID) {
		
		case KPTCMD_LICENSE_FRAMEWORK:
			
			retStatus = KPTRunCmdLicenseFrameworkNative(licBytes);
			
			break;
						
		
		case KPTCMD_LICENSE_WITHFILE:
			
			retStatus = KPTRunCmdLicenseWithFileNative(filePath);
			
			break;
		
		case KPTCMD_LICENSE_WITHKEY:
		
			retStatus = KPTRunCmdLicenseWithKeyNative(lic);
			
			break;
		
		default:
			
			return null;
		
		}

		statusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));
		
		return statusCode;
	}
	
}
