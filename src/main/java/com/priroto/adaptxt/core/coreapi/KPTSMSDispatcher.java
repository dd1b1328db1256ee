/*
 * Routes SMS commands to native calls and converts their raw results into KPTStatusCode values
 * through KPTTypes. The availability query parses a little-endian ByteBuffer into KPTSMSConversion
 * records, stores them on the input object, and then frees the native memory handle found at the
 * buffer's end. outParams is never used.
 */
package com.priroto.adaptxt.core.coreapi;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class KPTSMSDispatcher extends KPTDispatcher {

	KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd commCode, KPTParamBase inParams, KPTParamBase outParams) 
	{
		KPTTypes.KPTStatusCode status = KPTTypes.KPTStatusCode.KPT_SC_ERROR;

		// Every command, even the availability query, requires a KPTParamSMS; any other type
		// yields KPT_SC_ERROR.
		if (!(inParams instanceof KPTParamSMS)) {
			return status;
		}

		int nativeStatus = 0;

		switch (commCode) {
		case KPTCMD_SMS_CONVERTBUFFER:

			nativeStatus = KPTRunCmdSMSConvertBufferNative((KPTParamSMS)inParams);
			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
			break;

		case KPTCMD_SMS_CONVERTCONTENTS:

			nativeStatus = KPTRunCmdSMSConvertContentsNative((KPTParamSMS)inParams);
			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
			break;

		case KPTCMD_SMS_GETAVAILABLE:

			ByteBuffer buffer = (ByteBuffer) KPTRunCmdSMSGetAvailableNative();
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			nativeStatus = buffer.getInt();

			// Only the low 16 bits decide success. On failure the status is returned at once and
			// no record is parsed.
			if(KPTTypes.KPTIsResultSuccess(nativeStatus) == true) {
				status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
			} else {
				status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
				return status;
			}

			// Each record holds a source id, the source code and name as length-prefixed bytes, a
			// target id, then the target code and name the same way. Each string is decoded with
			// the platform default charset.
			int numberofbytes = buffer.getInt();
			KPTSMSConversion[] pKPTSMSConvArr = new KPTSMSConversion[numberofbytes];
			for (int i = 0; i < numberofbytes; i++) {
				pKPTSMSConvArr[i] = new KPTSMSConversion();
				int sourceID = buffer.getInt();
				pKPTSMSConvArr[i].setSourceLangId(sourceID);

				int lenofString = buffer.getInt();
				byte buff[] = new byte[lenofString];
				String sourceCode;
				buffer.get(buff,0,lenofString);
				sourceCode = new String(buff);

				lenofString = buffer.getInt();
				String sourceName;
				buff = new byte[lenofString];
				buffer.get(buff,0,lenofString);
				sourceName = new String(buff);
				KPTLanguage sourceLang =  new KPTLanguage(1, sourceCode, sourceName);
				pKPTSMSConvArr[i].setSourceLang(sourceLang);

				int targetID = buffer.getInt();
				pKPTSMSConvArr[i].setTargetLangId(targetID);

				lenofString = buffer.getInt();
				String targetCode;
				buff = new byte[lenofString];
				buffer.get(buff,0,lenofString);
				targetCode = new String(buff);

				String targetName;
				lenofString = buffer.getInt();
				buff = new byte[lenofString];
				buffer.get(buff,0,lenofString);
				targetName = new String(buff);
				KPTLanguage targetLang =  new KPTLanguage(1, targetCode, targetName);
				pKPTSMSConvArr[i].setTargetLang(targetLang);
			}
			// The handle comes after the last record, so its position depends on every string
			// length read before it.
			int mem_handle = buffer.getInt();
			((KPTParamSMS)inParams).setSMSConversions(pKPTSMSConvArr);
			((KPTParamSMS)inParams).setNumConversions(numberofbytes);

			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
			// The status returned is the one from freeing the handle, which replaces the status
			// set just above.
			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdMemoryFreeNative(mem_handle)));
			break;

		default:
			break;
		}
		return status;
	}

}
