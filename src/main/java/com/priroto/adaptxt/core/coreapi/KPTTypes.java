/*
 * Decodes packed 32-bit native result words and maps their status part to KPTStatusCode constants.
 * The low 16 bits hold the status, bits 16 to 27 a component code, and the top two bits a
 * severity. Status lookups go through a static map that KPTTypesMap fills from every enum
 * constant. KPTTypesMap must therefore run before the first KPTGetStatusCode call, which otherwise
 * dereferences a null map.
 */
package com.priroto.adaptxt.core.coreapi;

import java.util.TreeMap;

public class KPTTypes {

	static final byte KPTRESULT_CC_OFFSET = 16, KPTRESULT_SV_OFFSET = 30;

	private static TreeMap<Integer, KPTStatusCode> mStatusMap;

	/**
	 * Returns null for any number that has no constant, such as 49. Callers pass the output of
	 * getSC, so a word of 0x00050003 gives KPT_SC_LENGTHERROR.
	 */
	public static KPTStatusCode KPTGetStatusCode(int nStatusCode)
	{
		return mStatusMap.get(new Integer(nStatusCode));
	}

	/**
	 * True only when the low 16 bits are zero, whatever the component or severity bits hold.
	 */
	public static Boolean KPTIsResultSuccess(int nStatusCode)
	{
		return (getSC(nStatusCode) ==  KPTStatusCode.KPT_SC_SUCCESS.getBitNumber());
	}

	public static void KPTTypesMap()
	{
		// Rebuilding replaces the whole map. The keys are the constants' numbers, which are all
		// distinct, so no entry overwrites another.
		mStatusMap = new TreeMap<Integer, KPTStatusCode>();
		for(KPTStatusCode status : KPTStatusCode.values())
		{
			mStatusMap.put(new Integer(status.getBitNumber()), status);
		}
	}
	public enum KPTStatusCode {

		KPT_SC_SUCCESS				   (0 ),
		KPT_SC_ERROR					 (1 ),
		KPT_SC_NOTFOUND				  (2 ),
		KPT_SC_LENGTHERROR			   (3 ),
		KPT_SC_OUTOFRANGE				(4 ),
		KPT_SC_INVALIDARGUMENT		   (5 ),
		KPT_SC_NOTIMPLEMENTED			(6 ),
		KPT_SC_INVALIDOPERATION		  (7 ),
		KPT_SC_BADSCHEMA				 (8 ),
		KPT_SC_EXPIRED				   (9 ),
		KPT_SC_OUTOFMEMORY			   (10),   
		KPT_SC_COPYFAILED				(11),
		KPT_SC_MOVEFAILED				(12),
		KPT_SC_DELETEFAILED			  (13),
		KPT_SC_RENAMEFAILED			  (14),
		KPT_SC_INVALIDPOINTER			(15),
		KPT_SC_ALREADYEXISTS			 (16),
		KPT_SC_BUFFERTOOSMALL			(17),
		KPT_SC_BUFFERFULL				(18),
		KPT_SC_SOURCEINVALID			 (19),
		KPT_SC_SOURCEEXHAUSTED		   (20),
		KPT_SC_INVALIDINTERFACE		  (21),
		KPT_SC_TIMEOUT				   (22),
		KPT_SC_LOCKFAILED				(23),
		KPT_SC_UNLOCKFAILED			  (24),
		KPT_SC_READFAILED				(25),
		KPT_SC_WRITEFAILED			   (26),
		KPT_SC_ACCESSDENIED			  (27),
		KPT_SC_ALREADYINITIALISED		(28),
		KPT_SC_CANCELLED				 (29),
		KPT_SC_ASSERT					(30),
		KPT_SC_INVALIDHANDLE			 (31),
		KPT_SC_ENDOFFILE				 (32),
		KPT_SC_NOTEMPTY				  (33),
		KPT_SC_OSERROR					(34),
		KPT_SC_NOTOPEN				   (35),
		KPT_SC_OPENFAILED				(36),
		KPT_SC_DATACHECKFAILED		   (37),
		KPT_SC_HEADERCHECKFAILED		 (38),
		KPT_SC_UNDERRUN				  (39),
		KPT_SC_OVERRUN				   (40),
		KPT_SC_THREADINIT				(41),
		KPT_SC_OBJECTINUSE			   (42),
		KPT_SC_PATHERROR				 (43),
		KPT_SC_USERDICTWORD			  (44),
		KPT_SC_CWLIMITREACHED			(45),
		KPT_SC_INVALIDDICTVER			(46),
		KPT_SC_INVALIDRULEFILVER		 (47),
		KPT_SC_INVALIDATXVERSION		 (48),
		KPTCMD_NOT_IMPLEMENTED			 (50),
		KPT_CC_HEAP					  (101),
		KPT_CC_PAL					   (102),
		KPT_CC_TIMER					 (103),
		KPT_CC_TESTHEAP				  (104),
		KPT_CC_ERRORSTACK				(105),
		KPT_CC_TIME					  (106),
		KPT_CC_OUT					   (107),
		KPT_CC_FILEMANAGER			   (108),
		KPT_CC_LIST					  (109),
		KPT_CC_VECTOR					(110),
		KPT_CC_SYSSTRINGCONTAINER		 (111),
		KPT_CC_CRITICALSECTION		   (112),
		KPT_CC_FILEHDR				   (113),
		KPT_CC_FILEPATH				  (114),
		KPT_CC_MEMORY					(115),
		KPT_CC_FL16					  (116),
		KPT_CC_CRC					   (117),
		KPT_CC_TREE					  (118),
		KPT_CC_MAP					   (119),
		KPT_CC_UNICODEBINARYDATA		 (120),
		KPT_CC_UNICODE				   (121),
		KPT_CC_STRINGS				   (122),
		KPT_CC_UNISTRINGCONTAINER		(123),
		KPT_CC_TEXTFILE				  (124),
		KPT_CC_BINARYFILE				(125),
		KPT_CC_MEMORYFILE				(126),
		KPT_CC_BINARYSTREAM			  (127),
		KPT_CC_BINARYSTORE			   (128),
		KPT_CC_MEMORYSHARE			   (129),
		KPT_CC_UNISTRING				 (130),
		KPT_CC_SYSSTRING				 (131),
		KPT_CC_STORAGE				   (132),
		KPT_CC_DIRMANAGER				(133),
		KPT_CC_DIRSCAN				   (134),
		KPT_CC_DLLLOADER				 (135);


		private int mBit;
		/**
		 * The parameter is the native number for the constant, not the Java ordinal. The two
		 * differ from KPTCMD_NOT_IMPLEMENTED onward, which has ordinal 49 but number 50.
		 */
		KPTStatusCode(int ordinal) {
			this.mBit = ordinal;
		}
		public int getBitNumber() {
			return this.mBit;
		}
	}

	/**
	 * For 0x00050003 this yields 5. The mask drops the severity bits that the shift brings down.
	 */
	public static int getCC (int cc) { 
		return getComponentCode (cc >> KPTRESULT_CC_OFFSET);
	}

	public static int getSC (int sc) { 
		return getStatus (sc);
	}

	/**
	 * The shift is arithmetic, so a negative word keeps sign bits above bit 1. The mask of 3
	 * leaves only the two severity bits; for example, 0xC0000000 gives 3.
	 */
	public static int getSeverity (int sv) {
		return getSeverityCode ( sv >> KPTRESULT_SV_OFFSET);
	}	


	private static int getComponentCode(int cc) {
		return (cc & 0xFFF);
	}

	private static int getSeverityCode (int sv) {
		return sv & 3;
	}

	private static int getStatus (int sc) {
		return (sc & 0xFFFF);
	}


}
