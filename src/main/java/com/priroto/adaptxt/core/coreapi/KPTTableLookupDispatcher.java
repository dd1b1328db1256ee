/*
 * Maps table-lookup commands to native calls and converts each raw native result into a
 * KPTStatusCode. Setting a table flattens KPTTableLookupItem objects into parallel arrays. Setting
 * a filter passes a column list, and clearing takes no input. Fetching suggestions reads a
 * little-endian ByteBuffer of integer fields and UTF-16 text, stores the resulting KPTSuggEntry
 * array on the input parameter, then frees the native memory handle at the buffer's end. A wrong
 * parameter type or an unknown command yields KPT_SC_ERROR.
 */
package com.priroto.adaptxt.core.coreapi;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;

public class KPTTableLookupDispatcher  extends KPTDispatcher
{

	KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd commCode, KPTParamBase inParams, KPTParamBase outParams) {

		KPTTypes.KPTStatusCode status = KPTTypes.KPTStatusCode.KPT_SC_ERROR;

		int nativeStatus = 0;

		switch (commCode) {

		case KPTCMD_TABLELOOKUP_SETTABLE:
		{
			if (!(inParams instanceof KPTParamTableInfo)) {
				return status;
			}
			KPTParamTableInfo tableInfoParam = (KPTParamTableInfo) inParams;
			// The item count, not the array's length, bounds the copy. Index i in each of the four
			// arrays describes the same item i for the native side.
			int length = tableInfoParam.getItemCount();
			KPTTableLookupItem[] tableItems = tableInfoParam.getItems();	
			int arrContext[] = new int[length];
			int arrColumn[] = new int[length];
			String arrText[] = new String[length];
			int arrLength[] = new int[length];
			int count;
			for (count = 0; count < length; count++) {
				arrContext [count] = tableItems[count].getContext();
				arrColumn [count] = tableItems[count].getColumn();
				arrText [count] = tableItems[count].getText();
				arrLength [count] = tableItems[count].getLength(); 
			}

			nativeStatus =  KPTRunCmdTableLookUpSetTableNative(length,arrContext, arrColumn, arrText, arrLength);
			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
			break;
		}
		case KPTCMD_TABLELOOKUP_CLEARTABLE: 

			nativeStatus =  KPTRunCmdTableLookUpClearNative();
			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
			break;

		case KPTCMD_TABLELOOKUP_SETFILTER: 
		{
			if (!(inParams instanceof KPTParamTableFilterInfo)) {
				return status;
			}
			KPTParamTableFilterInfo tableFilterInfoParam = (KPTParamTableFilterInfo) inParams;
			int arrColumns[] = tableFilterInfoParam.getColumns();
			int nbColumns = tableFilterInfoParam.getColumnCount();

			nativeStatus =  KPTRunCmdTableLookUpSetFilterNative(arrColumns,nbColumns);
			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
			break;
		}	
		case KPTCMD_TABLELOOKUP_GETSUGGESTIONS:
		{
			if (!(inParams instanceof KPTParamTableInfo)) {
				return status;
			}
			KPTParamTableInfo tableInfoParam = (KPTParamTableInfo) inParams;

			int nColumn = tableInfoParam.getSuggestionTextColumn();

			KPTSuggEntry[] pKPTSuggEntryArr;
			int numberofbytes = 0;

			ByteBuffer buffer = (ByteBuffer) KPTRunCmdTableLookUpGetSuggestionsNative(nColumn);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			// The buffer holds the status, one int that is not used, and the entry count. Then
			// each entry has five ints (id, type, length, context, column) followed by length
			// UTF-16 chars. A memory handle comes last.
			nativeStatus = buffer.getInt();
			status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));

			if(KPTTypes.KPTIsResultSuccess(nativeStatus) == true) {

				// This int is read only to move past it.
				buffer.getInt();
				numberofbytes = buffer.getInt();
				pKPTSuggEntryArr = new KPTSuggEntry[numberofbytes] ;
				for(int k=0;k<numberofbytes;k++)
				{
					pKPTSuggEntryArr[k] = new KPTSuggEntry();

					int suggestionid = buffer.getInt();
					pKPTSuggEntryArr[k].setSuggestionId(suggestionid);
					int suggestiontype   = buffer.getInt();
					pKPTSuggEntryArr[k].setSuggestionType(suggestiontype);
					int length = buffer.getInt();
					pKPTSuggEntryArr[k].setSuggestionLength(length);
					int context = buffer.getInt();
					pKPTSuggEntryArr[k].setTableLookupContext(context);
					int column = buffer.getInt();
					pKPTSuggEntryArr[k].setTableLookupColumn(column);
					// The char view starts at the current position and takes this buffer's
					// little-endian order, but it does not move this buffer's position. So the
					// text is cut to length characters and the position is advanced by hand; a
					// length of 3 skips 6 bytes.
					CharBuffer charBuf = buffer.asCharBuffer();
					String sugstr = charBuf.toString();

					String suggstringtext = sugstr.substring(0,length);
					// skip the UTF-16 characters just read
					((Buffer) buffer).position(buffer.position() + 2 * length);
					pKPTSuggEntryArr[k].setSuggestionString(suggstringtext);
				}
				int mem_handle = buffer.getInt();
				tableInfoParam.setSuggestions(pKPTSuggEntryArr);
				tableInfoParam.setSuggestionCount(numberofbytes);

				// The status returned is the one from freeing the handle, not the earlier success
				// status.
				status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdMemoryFreeNative(mem_handle)));
			} else {

				status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(nativeStatus));
				return status;
			} 
			break;
		}

		default : 
			break;
		}

		return status;
	}

}
