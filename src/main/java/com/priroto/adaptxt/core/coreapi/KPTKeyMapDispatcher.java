/*
 * Runs keymap commands by calling the KPTRunCmd...Native methods and moving data between them and
 * the caller's parameter objects. For the reading commands (open, active, available, layout,
 * query), the call returns a ByteBuffer that is read in order: a result code, then a count and
 * records, and last a handle. That handle is passed to KPTRunCmdMemoryFreeNative, and the free
 * result becomes the returned status. Writing commands pass parameter fields straight to the call
 * and map its integer result to a status. A parameter of the wrong type, or a command not listed,
 * gives KPT_SC_ERROR without any call.
 */
package com.priroto.adaptxt.core.coreapi;

import static com.priroto.adaptxt.core.coreapi.KPTCommands.KPTCmd.KPTCMD_KEYMAP;
import static com.priroto.adaptxt.core.coreapi.KPTTypes.KPTGetStatusCode;
import static com.priroto.adaptxt.core.coreapi.KPTTypes.KPTIsResultSuccess;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.priroto.adaptxt.core.coreapi.KPTCommands.KPTCmd;
import com.priroto.adaptxt.core.coreapi.KPTTypes.KPTStatusCode;

/**
 * KPTCMD_KEYMAP_SETACTIVE is handled only by the array form of dispatch; in the single-parameter
 * form it falls through to the default error.
 */
public class KPTKeyMapDispatcher extends KPTDispatcher {

	/**
	 * Each case checks the parameter types, makes one call and, for the reading commands, decodes
	 * the reply into param1 or param2. A failing result code returns its status at once, so no
	 * records are read and no free call is made.
	 */
	@Override
	KPTStatusCode dispatch(KPTCmd cmd, 
			KPTParamBase param1,
			KPTParamBase param2) {
		
		// Starts as KPT_SC_ERROR, so each early return after a failed type check reports an error.
		KPTStatusCode eKPTStatusCode = KPTStatusCode.KPT_SC_ERROR;
		KPTParamKeymapId[] params1 = null; 
		KPTStatusCode thisStatus;
		int res, sc, sr;
		
		switch (cmd) {
		case KPTCMD_KEYMAP_GETOPEN:
			if(!(param1 instanceof KPTParamKeyMapOperations)) {
				return eKPTStatusCode;
			}
			// Reply: int result, int count, then per keymap an int language id, length-prefixed
			// language, script, manufacturer and device strings, and an int group, and finally an
			// int handle for the free call.
			ByteBuffer Value = (ByteBuffer) KPTRunCmdKeyMapGetOpenNative();
			// The reads below assume little-endian order. ByteBuffer defaults to big-endian, under
			// which the bytes 01 00 00 00 would read as 16777216 instead of 1.
			Value.order(ByteOrder.LITTLE_ENDIAN);
			res = Value.getInt();
			thisStatus = KPTIsResultSuccess(res) ? KPTGetStatusCode(KPTTypes
					.getSC(res)) : KPTGetStatusCode(KPTTypes.getSC(res));
			// Returning here skips the count, the records and the free call.
			if (!KPTTypes.KPTIsResultSuccess(res)) {
				return thisStatus;
			}
			thisStatus = KPTGetStatusCode(KPTTypes.getSC(res));
			sc = Value.getInt();
			// A count of zero gives an empty array and the loop reads nothing, so the next int
			// read is the handle.
			params1 = new KPTParamKeymapId[sc];
			for (int i = 0; i < sc; i++) {
				params1[i] = new KPTParamKeymapId(KPTCMD_KEYMAP.getBitNumber());

				params1[i].setLanguageId(Value.getInt());
				sr = Value.getInt();
				// Each string is an int length followed by that many bytes, so a length of 3 takes
				// 4 + 3 = 7 bytes of the buffer.
				byte[] _language = new byte[sr];
				Value.get(_language, 0, sr);
				// new String(byte[]) decodes with the platform default charset.
				String L = new String(_language);
				sr = Value.getInt();
				byte[] _script = new byte[sr];
				Value.get(_script, 0, sr);
				String S = new String(_script);
				params1[i].setLanguage(new KPTLanguage(KPTCMD_KEYMAP
						.getBitNumber(), L, S));

				sr = Value.getInt();
				byte[] _manufacturer = new byte[sr];
				Value.get(_manufacturer, 0, sr);
				String M = new String(_manufacturer);
				params1[i].setManufacturer(M);

				sr = Value.getInt();
				byte[] _device = new byte[sr];
				Value.get(_device, 0, sr);
				String D = new String(_device);
				params1[i].setDevice(D);
				// Here the group comes last in each record; GETLAYOUT and GETACTIVE read it first.
				params1[i].setGroup(Value.getInt());
			}

			// set keymap list in console data structure
			int consoleParamRes = Value.getInt();
			(( KPTParamKeyMapOperations )param1).setOpenKeymapIds(params1, sc);

			// The handle read after the records is freed last, and its result, not res, becomes
			// the returned status, so a good reply followed by a failed free reports the free's
			// code.
			int sc_res = KPTRunCmdMemoryFreeNative(consoleParamRes);
			thisStatus = KPTGetStatusCode(KPTTypes.getSC(sc_res));
			eKPTStatusCode = thisStatus;
			break;		
			
		case KPTCMD_KEYMAP_SAVE:
			if (!(param1 instanceof KPTParamKeymapId)) {
				return eKPTStatusCode;
			}

			KPTParamKeymapId keymapId = (KPTParamKeymapId) param1;
			// The id and its language object are passed as two arguments.
			int saveResultCode = KPTRunCmdKeyMapSaveNative(keymapId,
					keymapId.getLanguage());
			thisStatus = KPTGetStatusCode(KPTTypes.getSC(saveResultCode));
			eKPTStatusCode = thisStatus;
			break;		
			
		case KPTCMD_KEYMAP_GETLAYOUT:

			if (!(param1 instanceof KPTParamKeymapId)) {
				return eKPTStatusCode;
			}
			if (!(param2 instanceof KPTParamKeyMapLayout)) {
				return eKPTStatusCode;
			}
			KPTParamKeymapId kptKeyMapId = (KPTParamKeymapId) param1;
			// The id is unpacked into its fields for the call, so its language must not be null.
			ByteBuffer keyMapBB = (ByteBuffer) KPTRunCmdKeyMapGetLayoutNative(
					kptKeyMapId.getLanguageId(), kptKeyMapId.getLanguage()
							.getLanguage(), kptKeyMapId.getLanguage()
							.getScript(), kptKeyMapId.getManufacturer(),
					kptKeyMapId.getDevice(), kptKeyMapId.getGroup());
			keyMapBB.order(ByteOrder.LITTLE_ENDIAN);
			// Reply: int result, int count, then per keymap an int group, an int language id, four
			// length-prefixed strings, an int key count and that many key records, and finally a
			// free handle.
			res = keyMapBB.getInt();

			thisStatus = KPTIsResultSuccess(res) ? KPTGetStatusCode(KPTTypes
					.getSC(res)) : KPTGetStatusCode(KPTTypes.getSC(res));
			if (!KPTTypes.KPTIsResultSuccess(res)) {
				return thisStatus;
			}
			thisStatus = KPTGetStatusCode(KPTTypes.getSC(res));

			sc = keyMapBB.getInt(); 
			// Each pass calls setId, setCount and setKeys on the same param2, so after the loop it
			// holds the values from the last keymap read.
			for (int i = 0; i < sc; i++) {

				KPTParamKeymapId kptKeymapId = new KPTParamKeymapId(
						KPTCMD_KEYMAP.getBitNumber());
				kptKeymapId.setGroup(keyMapBB.getInt());
				kptKeymapId.setLanguageId(keyMapBB.getInt());

				sr = keyMapBB.getInt();
				byte[] _langauge = new byte[sr];
				keyMapBB.get(_langauge, 0, sr);
				String L = new String(_langauge);

				sr = keyMapBB.getInt();
				byte[] _script = new byte[sr];
				keyMapBB.get(_script, 0, sr);
				String S = new String(_script);
				kptKeymapId.setLanguage(new KPTLanguage(
						KPTCMD_KEYMAP.getBitNumber(), L, S));

				sr = keyMapBB.getInt();
				byte[] _manufacturer = new byte[sr];
				keyMapBB.get(_manufacturer, 0, sr);

				String M = new String(_manufacturer);
				kptKeymapId.setManufacturer(M);

				sr = keyMapBB.getInt();
				byte[] _device = new byte[sr];
				keyMapBB.get(_device, 0, sr);
				String D = new String(_device);
				kptKeymapId.setDevice(D);

				((KPTParamKeyMapLayout) param2).setId(kptKeymapId);
				// Each key record is eight ints followed by n pairs of a two-byte char and an int,
				// so a key with n = 2 takes 32 + 2 * 6 = 44 bytes.
				int count = keyMapBB.getInt();
				((KPTParamKeyMapLayout) param2).setCount(count);
				KPTKeymapKey keysArray[] = new KPTKeymapKey[count];
				for (int j = 0; j < count; j++) {
					int id = keyMapBB.getInt();
					int vId = keyMapBB.getInt();
					// combined attributes are not used here
					keyMapBB.getInt();
					int left = keyMapBB.getInt();
					int right = keyMapBB.getInt();
					int top = keyMapBB.getInt();
					int bottom = keyMapBB.getInt();
					int numOfCodeAttToFollow = keyMapBB.getInt();
					keysArray[j] = new KPTKeymapKey(id, vId);
					keysArray[j].setKeyPosition(left, right, top, bottom);
					int[] attrs = new int[numOfCodeAttToFollow];
					char[] codes = new char[numOfCodeAttToFollow];
					for (int k = 0; k < numOfCodeAttToFollow; k++) {
						// Each code is a two-byte char in little-endian order, followed by its
						// four-byte attribute int.
						codes[k] = keyMapBB.getChar();
						attrs[k] = keyMapBB.getInt();
					}
					keysArray[j].setCodeAttribMap(codes, attrs,
											numOfCodeAttToFollow);
					keysArray[j].setKeyPosition(left, right, top, bottom);
				}
				((KPTParamKeyMapLayout) param2).setKeys(keysArray);
			}
			// After the last keymap, the trailing handle is freed and the free result becomes the
			// returned status.
			int consoleRes = keyMapBB.getInt();
			int sc_ret = KPTRunCmdMemoryFreeNative(consoleRes);
			eKPTStatusCode = KPTGetStatusCode(KPTTypes.getSC(sc_ret));
			break;
		case KPTCMD_KEYMAP_GETACTIVE:
			if (!(param1 instanceof KPTParamKeyMapOperations)) {
				return eKPTStatusCode;
			}
			// Records here hold the group and the language id first and have no trailing group
			// int; otherwise they match GETOPEN.
			ByteBuffer acceptValue = (ByteBuffer) KPTRunCmdKeyMapGetActiveNative();
			acceptValue.order(ByteOrder.LITTLE_ENDIAN);
			res = acceptValue.getInt();
			thisStatus = KPTIsResultSuccess(res) ? KPTGetStatusCode(KPTTypes
					.getSC(res)) : KPTGetStatusCode(KPTTypes.getSC(res));
			if (!KPTTypes.KPTIsResultSuccess(res)) {
				return thisStatus;
			}
			// A count of zero hands an empty array to setActiveKeyMap.
			int iscount = acceptValue.getInt();
			params1 = new KPTParamKeymapId[iscount];
			for (int i = 0; i < iscount; i++) {
				params1[i] = new KPTParamKeymapId(KPTCMD_KEYMAP.getBitNumber());
				params1[i].setGroup(acceptValue.getInt());
				params1[i].setLanguageId(acceptValue.getInt());
				sr = acceptValue.getInt();
				byte[] _language = new byte[sr];
				acceptValue.get(_language, 0, sr);
				String L = new String(_language);
				sr = acceptValue.getInt();
				byte[] _script = new byte[sr];
				acceptValue.get(_script, 0, sr);
				String S = new String(_script);
				params1[i].setLanguage(new KPTLanguage(KPTCMD_KEYMAP
						.getBitNumber(), L, S));

				sr = acceptValue.getInt();
				byte[] _manufacturer = new byte[sr];
				acceptValue.get(_manufacturer, 0, sr);
				String M = new String(_manufacturer);
				params1[i].setManufacturer(M);

				sr = acceptValue.getInt();
				byte[] _device = new byte[sr];
				acceptValue.get(_device, 0, sr);
				String D = new String(_device);
				params1[i].setDevice(D);
			}
			// The handle follows the last record; it is freed after the ids reach the param, and
			// the free result is what is returned.
			int pFormParamRes = acceptValue.getInt();
			((KPTParamKeyMapOperations) param1).setActiveKeyMap(params1, iscount);
			thisStatus = KPTGetStatusCode(KPTTypes
					.getSC(res));
			int activeFreeRes = KPTRunCmdMemoryFreeNative(pFormParamRes);
			eKPTStatusCode = KPTGetStatusCode(KPTTypes.getSC(activeFreeRes));
			break;
		case KPTCMD_KEYMAP_SETLAYOUT:
			if (!(param1 instanceof KPTParamKeyMapLayout)) {
				return eKPTStatusCode;
			}
			// The keys, count and id are passed as stored, with no check here that the count
			// matches the length of the keys array.
			KPTKeymapKey keyArray[] = ((KPTParamKeyMapLayout) param1)
					.getKeys();
			int totalKeyCount = ((KPTParamKeyMapLayout) param1).getCount();
			kptKeyMapId = ((KPTParamKeyMapLayout) param1)
					.getId();
			int kptKeyMapSCResult = KPTRunCmdKeyMapSetLayoutNative(
					kptKeyMapId, kptKeyMapId.getLanguage(),
					totalKeyCount, keyArray);
			eKPTStatusCode = KPTGetStatusCode(KPTTypes
					.getSC(kptKeyMapSCResult));
			break;
		case KPTCMD_KEYMAP_CLOSE:
			if (!(param1 instanceof KPTParamKeymapId)) {
				return eKPTStatusCode;
			}

			KPTParamKeymapId keymapId1 = (KPTParamKeymapId) param1;
			// The id itself is passed together with its language and script strings, so
			// getLanguage must not return null.
			int closeResultCode = KPTRunCmdKeyMapCloseNative(param1,
					keymapId1.getLanguage().getLanguage(), keymapId1
							.getLanguage().getScript());
			thisStatus = KPTGetStatusCode(KPTTypes.getSC(closeResultCode));
			eKPTStatusCode = thisStatus;
			break;
		case KPTCMD_KEYMAP_QUERY:
			KPTParamKeyMapOperations queryParam = null;
			if (!(param1 instanceof KPTParamKeyMapOperations)) {
				return eKPTStatusCode;
			}
			queryParam = (KPTParamKeyMapOperations) param1;
			KPTParamKeymapId paramKeyMapId = queryParam.getLayoutId();

			// The layout id and the param's useLayout, value and search settings form the query.
			// Reply per key: int id, int vId, int n, n char/int pairs, int combined attributes,
			// then left, right, top and bottom. A free handle follows the last key.
			ByteBuffer queryReply = (ByteBuffer) KPTRunCmdKeyMapQueryNative(
					paramKeyMapId, paramKeyMapId.getLanguage(),
					queryParam.isUseLayout(), queryParam.getValue(),
					queryParam.getSearch());

			queryReply.order(ByteOrder.LITTLE_ENDIAN);
			res = queryReply.getInt();
			thisStatus = KPTIsResultSuccess(res) ? KPTGetStatusCode(KPTTypes
					.getSC(res)) : KPTGetStatusCode(KPTTypes.getSC(res));
			if (!KPTTypes.KPTIsResultSuccess(res)) {
				return thisStatus;
			}
			thisStatus = KPTGetStatusCode(KPTTypes.getSC(res));
		
			
			// A key count of zero gives an empty set, and setQueryReply receives it with count 0.
			int keyCount = queryReply.getInt();
			KPTKeymapKey[] keySet = new KPTKeymapKey[keyCount];
			for (int i = 0; i < keyCount; i++) {
				int id = queryReply.getInt();
				int vId = queryReply.getInt();
				keySet[i] = new KPTKeymapKey(id, vId);
				int numOfCodeAttToFollow = queryReply.getInt();
				char[] codes = new char[numOfCodeAttToFollow];
				int[] attrs = new int[numOfCodeAttToFollow];
				for (int j = 0; j < numOfCodeAttToFollow; j++) {
					codes[j] = queryReply.getChar();
					attrs[j] = queryReply.getInt();
				}
				keySet[i].setCodeAttribMap(codes,attrs,
						numOfCodeAttToFollow);
				
				// GETLAYOUT skips this int, but the query stores the combined attributes on each
				// key.
				int combAttributes = queryReply.getInt();
				keySet[i].setCombAttributes(combAttributes);
		
				int left = queryReply.getInt();
				int right = queryReply.getInt();
				int top = queryReply.getInt();
				int bottom = queryReply.getInt();
				keySet[i].setKeyPosition(left, right, top, bottom);						
			}

			// This handle must be read after every key so that the free call gets the right value.
			int queryConsoleParamRes = queryReply.getInt();

			queryParam.setQueryReply(keySet, keyCount);

			int query_sc_res = KPTRunCmdMemoryFreeNative(queryConsoleParamRes);
			thisStatus = KPTGetStatusCode(KPTTypes.getSC(query_sc_res));
			eKPTStatusCode = thisStatus;
			break;
		case KPTCMD_KEYMAP_DELETE:
			if (!(param1 instanceof KPTParamKeymapId)) {
				return eKPTStatusCode;
			}

			KPTParamKeymapId keymapId2 = (KPTParamKeymapId) param1;
			// Same call shape as CLOSE: the id plus its language and script strings.
			int status = KPTRunCmdKeyMapDeleteNative(param1,
					keymapId2.getLanguage().getLanguage(), keymapId2
							.getLanguage().getScript());
			thisStatus = KPTGetStatusCode(KPTTypes.getSC(status));
			eKPTStatusCode = thisStatus;
			break;
		case KPTCMD_KEYMAP_SETLAYOUTINFO:
			if (!(param1 instanceof KPTParamKeyMapLayout)) {
				return eKPTStatusCode;
			}

			// Same as SETLAYOUT, with the layout's total size added; the call takes the height
			// before the width.
			KPTKeymapKey keyArray1[] = ((KPTParamKeyMapLayout) param1)
					.getKeys();
			int totalKeyCount1 = ((KPTParamKeyMapLayout) param1).getCount();
			kptKeyMapId = ((KPTParamKeyMapLayout) param1)
					.getId();
			int totalHeight = ((KPTParamKeyMapLayout) param1)
					.getTotalHeight();
			int totalWidth =((KPTParamKeyMapLayout) param1)
					.getTotalWidth();
			int kptKeyMapSCResult1 = KPTRunCmdKeyMapSetLayoutInfoNative(kptKeyMapId,
					kptKeyMapId.getLanguage(), totalKeyCount1, keyArray1, totalHeight, totalWidth);
			eKPTStatusCode = KPTGetStatusCode(KPTTypes
					.getSC(kptKeyMapSCResult1));
			break;
		case KPTCMD_KEYMAP_SETLAYOUTDETAILS:
			if (!(param1 instanceof KPTParamLayoutDetails)) {
				return eKPTStatusCode;
			}
			KPTParamLayoutDetails kptLayoutDetails = (KPTParamLayoutDetails) param1;

			// The row and key counts are taken from the array lengths, so null rows or keys would
			// throw before the call.
			int kptLayoutDetailSCResult = KPTRunCmdKeyMapSetLayoutDetailsNative(
					kptLayoutDetails.getTotalWidth(),
					kptLayoutDetails.getTotalHeight(),
					kptLayoutDetails.getProximityThreshold(), kptLayoutDetails
							.getRows().length, kptLayoutDetails.getKeys().length, kptLayoutDetails.getRows(),
					kptLayoutDetails.getKeys());
			eKPTStatusCode = KPTGetStatusCode(KPTTypes
					.getSC(kptLayoutDetailSCResult));
			break;
		case KPTCMD_KEYMAP_GETAVAILABLE:
			if (!(param1 instanceof KPTParamKeyMapOperations)) {
				return eKPTStatusCode;
			}
			// The reply matches GETOPEN: the language id comes first and the group last in each
			// record, and a free handle follows.
			ByteBuffer avaibleValue = (ByteBuffer) KPTRunCmdKeyMapGetAvailableNative();
			thisStatus = KPTGetStatusCode(KPTTypes.getSC(0));
			avaibleValue.order(ByteOrder.LITTLE_ENDIAN);
			res = avaibleValue.getInt();
			thisStatus = KPTIsResultSuccess(res) ? KPTGetStatusCode(KPTTypes
					.getSC(res)) : KPTGetStatusCode(KPTTypes.getSC(res));
			if (!KPTTypes.KPTIsResultSuccess(res)) {
				return thisStatus;
			}
			iscount = avaibleValue.getInt();
			params1 = new KPTParamKeymapId[iscount];
			for (int i = 0; i < iscount; i++) {
				params1[i] = new KPTParamKeymapId(KPTCMD_KEYMAP.getBitNumber());
				params1[i].setLanguageId(avaibleValue.getInt());
				sr = avaibleValue.getInt();
				byte[] _language = new byte[sr];
				avaibleValue.get(_language, 0, sr);
				String L = new String(_language);
				sr = avaibleValue.getInt();
				byte[] _script = new byte[sr];
				avaibleValue.get(_script, 0, sr);
				String S = new String(_script);
				params1[i].setLanguage(new KPTLanguage(KPTCMD_KEYMAP
						.getBitNumber(), L, S));
					
				sr = avaibleValue.getInt();
				byte[] _manufacturer = new byte[sr];
				avaibleValue.get(_manufacturer, 0, sr);
				String M = new String(_manufacturer);
				params1[i].setManufacturer(M);

				sr = avaibleValue.getInt();
				byte[] _device = new byte[sr];
				avaibleValue.get(_device, 0, sr);
				String D = new String(_device);
				params1[i].setDevice(D);
				
				params1[i].setGroup(avaibleValue.getInt());
			}
			// The handle after the records goes to the free call, whose result is what is
			// returned.
			int parAmKeyParamRes = avaibleValue.getInt();
			(( KPTParamKeyMapOperations )param1).setAvailKeymapIds(params1, iscount);
			
			thisStatus = KPTGetStatusCode(KPTTypes
					.getSC(res));
			int availFreeRes = KPTRunCmdMemoryFreeNative(parAmKeyParamRes);
			eKPTStatusCode = KPTGetStatusCode(KPTTypes.getSC(availFreeRes));
			break;
		default:
			// Commands not listed, including SETACTIVE, end here with KPT_SC_ERROR.
			eKPTStatusCode = KPTStatusCode.KPT_SC_ERROR;
			break;
		}
		return eKPTStatusCode;
	}

	/**
	 * Array form of dispatch; it handles only KPTCMD_KEYMAP_SETACTIVE, and any other command
	 * returns KPT_SC_ERROR.
	 */
	@Override
	KPTStatusCode dispatch(KPTCmd cmd, KPTParamBase[] param1,
			KPTParamBase[] param2) {
		KPTStatusCode eKPTStatusCode = KPTStatusCode.KPT_SC_ERROR;
		int res;
		switch (cmd) {
		case KPTCMD_KEYMAP_SETACTIVE:
			// instanceof checks the runtime type of the array, so an array created as
			// KPTParamBase[] fails even when every element is a KPTParamKeymapId, and null fails
			// too.
			if (!(param1 instanceof KPTParamKeymapId[])) {
				return eKPTStatusCode;
			}
			int iscount = param1.length;
			String[] Languages=new String[iscount];
			String[] scripts=new String[iscount];
			String[] manufacturers=new String[iscount];
			String[] devices=new String[iscount];
			int[] languageids=new int[iscount];
			int[] groups=new int[iscount];
			// Each id is flattened into six parallel arrays at the same index, so entry i of every
			// array describes keymap i. An empty array sends a count of zero.
			for(int i=0;i<iscount;i++){
				Languages[i]=((KPTParamKeymapId)param1[i]).getLanguage().getLanguage();
				scripts[i]=((KPTParamKeymapId)param1[i]).getLanguage().getScript();
				manufacturers[i]=((KPTParamKeymapId)param1[i]).getManufacturer();
				devices[i]=((KPTParamKeymapId)param1[i]).getDevice();
				languageids[i]=((KPTParamKeymapId)param1[i]).getLanguageId();
				groups[i]=((KPTParamKeymapId)param1[i]).getGroup();
			}
			res = KPTRunCmdKeyMapSetActiveNative(iscount, languageids, Languages, scripts, manufacturers, devices, groups);
			// The status comes straight from the call result; no buffer is read and no free call
			// is made.
			eKPTStatusCode = KPTIsResultSuccess(res) ? KPTGetStatusCode(KPTTypes
					.getSC(res)) : KPTGetStatusCode(KPTTypes.getSC(res));
			break;

		default:
			eKPTStatusCode = KPTStatusCode.KPT_SC_ERROR;
			break;
		}
		return eKPTStatusCode;
	}
}
