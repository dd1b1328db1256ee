/*
 * Routes user-data save, backup and restore commands to native calls and converts each raw result
 * through KPTTypes into a KPTStatusCode. Unknown commands give KPT_SC_ERROR.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTUserDispatcher extends KPTDispatcher {
	
	KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd commCode, KPTParamBase inParams, KPTParamBase outParams) 
	{
		KPTTypes.KPTStatusCode status = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
		int nativeStatus = 0;
		
		switch(commCode)
		{
		
		case KPTCMD_USER_SAVE:
		{
			nativeStatus = KPTRunCmdUserSaveNative();
			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
			break; 
		}
		case KPTCMD_CHINESE_USER_SAVE:
		{
			nativeStatus = KPTRunCmdChineseUserSaveNative();
			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
			break;
		}
		case KPTCMD_BACKUP_CHINESE_USER_FILES:
		{ 
			// inParams must be a KPTParamUserInfo, since it is cast without a type test.
			KPTParamUserInfo chineseUserInfoParam  = (KPTParamUserInfo) inParams;
			String backUpDirPath = chineseUserInfoParam.getBackUpDirPath();
			
			nativeStatus = KPTRunCmdBackUpChineseUserFiles(backUpDirPath);
			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
			break;
		}
		case KPTCMD_RESTORE_CHINESE_USER_FILES: 	
		{
			KPTParamUserInfo chineseUserInfoParam  = (KPTParamUserInfo) inParams;
			// Restore reads the same back-up directory path that backup writes to.
			String restoreDirPath = chineseUserInfoParam.getBackUpDirPath();
			nativeStatus = KPTRunCmdRestoreChineseUserFiles(restoreDirPath);
			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
			break;
		}
		default : 
			break;
		}
		return status;
	}
}
