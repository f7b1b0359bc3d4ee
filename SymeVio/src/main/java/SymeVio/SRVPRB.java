package SymeVio;

//
// Header for the server instructions
//

class SRVPRB 
{
	/**
	 * Size of the header in chars. The offsets used below end with HeaderFiller at 62..63.
	 */
	static final int SIZEOF=64;

	/**
	 * Fields typed long are written as 4 chars (low 32 bits only), and fields typed int or short
	 * as 2 chars, so larger values are cut.
	 */
	long HeaderLen;
	long PacketLen;
	short PacketId;
	char PacketFmtIn;
	char PacketFmtOut;
	long CheckSum;
	char ProtocolId;
	char CHVersionId;
	char CHReleaseId;
	char CHCommand;
	long CHRc;
	long ComHandle;
	char SrvSystem[] = new char[8];
	char SrvName[] = new char[8];
	long SrvTimeOut;
	long SrvRc;
	short SrvFunction;
	int RqstDataLen;
	int RplyDataLen;
	int RqstPrmLen;
	int RplyPrmLen;
	short HeaderFiller;




	// defines the constructor for the class SRVPRB
	public SRVPRB() 
	{
	
	}
	
	// creates and returns the SRVPRB as a char-Array
	char[] CreateCharArray()
	{
	// Each char holds one byte, least significant first. These offsets must match FillCharArray
	// and GetFromCharArray.
	char[] CharArray= new char[SIZEOF];
	
		InsertLongInCharArray(HeaderLen,CharArray,0); 
		InsertLongInCharArray(PacketLen,CharArray,4); 
		InsertShortInCharArray(PacketId,CharArray,8); 
		CharArray[10]=PacketFmtIn;
		CharArray[11]=PacketFmtOut; 
		InsertLongInCharArray(CheckSum,CharArray,12); 
		CharArray[16]=ProtocolId;
		CharArray[17]=CHVersionId;
		CharArray[18]=CHReleaseId;
		CharArray[19]=CHCommand;
		InsertLongInCharArray(CHRc,CharArray,20); 
		InsertLongInCharArray(ComHandle,CharArray,24); 
		System.arraycopy(SrvSystem,0,CharArray,28,8);
		System.arraycopy(SrvName,0,CharArray,36,8);
		InsertLongInCharArray(SrvTimeOut,CharArray,44);
		InsertLongInCharArray(SrvRc,CharArray,48); 
		InsertShortInCharArray(SrvFunction,CharArray,52); 
		InsertIntInCharArray(RqstDataLen,CharArray,54); 
		InsertIntInCharArray(RplyDataLen,CharArray,56); 
		InsertIntInCharArray(RqstPrmLen,CharArray,58); 
		InsertIntInCharArray(RplyPrmLen,CharArray,60);
		InsertShortInCharArray(HeaderFiller,CharArray,62); 
	
	return CharArray;
	}
	

	// copies the SRVPRB to a char-Array
	void FillCharArray(char[] CharArray)
	{
	
		// CharArray must have at least SIZEOF (64) chars. Chars from index 64 on are left
		// untouched.
		InsertLongInCharArray(HeaderLen,CharArray,0); 
		InsertLongInCharArray(PacketLen,CharArray,4); 
		InsertShortInCharArray(PacketId,CharArray,8); 
		CharArray[10]=PacketFmtIn;
		CharArray[11]=PacketFmtOut; 
		InsertLongInCharArray(CheckSum,CharArray,12); 
		CharArray[16]=ProtocolId;
		CharArray[17]=CHVersionId;
		CharArray[18]=CHReleaseId;
		CharArray[19]=CHCommand;
		InsertLongInCharArray(CHRc,CharArray,20); 
		InsertLongInCharArray(ComHandle,CharArray,24); 
		System.arraycopy(SrvSystem,0,CharArray,28,8);
		System.arraycopy(SrvName,0,CharArray,36,8);
		InsertLongInCharArray(SrvTimeOut,CharArray,44);
		InsertLongInCharArray(SrvRc,CharArray,48); 
		InsertShortInCharArray(SrvFunction,CharArray,52); 
		InsertIntInCharArray(RqstDataLen,CharArray,54); 
		InsertIntInCharArray(RplyDataLen,CharArray,56); 
		InsertIntInCharArray(RqstPrmLen,CharArray,58); 
		InsertIntInCharArray(RplyPrmLen,CharArray,60);
		InsertShortInCharArray(HeaderFiller,CharArray,62); 

	}
	
	// fills in the SRVPRB from a char-Array
	void GetFromCharArray(char[] CharArray)
	{
	
		HeaderLen=GetLongFromCharArray(CharArray,0);
		PacketLen=GetLongFromCharArray(CharArray,4); 
		PacketId=GetShortFromCharArray(CharArray,8);
		PacketFmtIn=CharArray[10];
		PacketFmtOut=CharArray[11]; 
		CheckSum=GetLongFromCharArray(CharArray,12); 
		ProtocolId=CharArray[16];
		CHVersionId=CharArray[17];
		CHReleaseId=CharArray[18];
		CHCommand=CharArray[19];
		CHRc=GetLongFromCharArray(CharArray,20);
		ComHandle=GetLongFromCharArray(CharArray,24);
		System.arraycopy(CharArray,28,SrvSystem,0,8);
		System.arraycopy(CharArray,36,SrvName,0,8);
		SrvTimeOut=GetLongFromCharArray(CharArray,44);
		SrvRc=GetLongFromCharArray(CharArray,48);
		SrvFunction=GetShortFromCharArray(CharArray,52);
		RqstDataLen=GetIntFromCharArray(CharArray,54);
		RplyDataLen=GetIntFromCharArray(CharArray,56);
		RqstPrmLen=GetIntFromCharArray(CharArray,58);
		RplyPrmLen=GetIntFromCharArray(CharArray,60);
		HeaderFiller=GetShortFromCharArray(CharArray,62);
	
	}
	
	// insert enables the transfer of a long into a char Array
	char[] InsertLongInCharArray(long l, char[] CharArray, int nPos)
	{
		
		// Example: 0x12345678 at nPos 0 gives chars 0x78, 0x56, 0x34, 0x12 at indexes 0 to 3.
		CharArray[nPos+3] =(char) ((l & 0xFF000000L)>>24);
		CharArray[nPos+2] =(char) ((l & ((long)0x00FF0000))>>16);
		CharArray[nPos+1] =(char) ((l & ((long)0x0000FF00))>>8);
		CharArray[nPos] =(char) (l & ((long)0x000000FF));
	
	return CharArray;
	};
	
	// insert enables the transfer of a short into a char Array
	char[] InsertShortInCharArray(short s, char[] CharArray, int nPos)
	{					 
		CharArray[nPos+1] =(char)  ((s & 0xFF00)>>8);
		CharArray[nPos] =(char) (s & (short)0x000000FF);
	
	return CharArray;
	};
	
	// insert enables the transfer of a int into a char Array
			char[] InsertIntInCharArray(int i, char[] CharArray, int nPos)
			{					 
				CharArray[nPos+1] =(char)  ((i & (int)0xFF00)>>8);
				CharArray[nPos] =(char) (i & (int)0xFF);
			
			return CharArray;
	};
	
	// converts a Long stored in an Array into a long
	long GetLongFromCharArray(char[] CharArray, int nOffset)
	{
		// The top char is widened to long before its shift, so the result is the unsigned 32-bit
		// value: 0x00,0x00,0x00,0x80 reads as 2147483648. A char above 0xFF would overlap its
		// neighbour's bits.
		return ((
			CharArray[nOffset++] | 
			(CharArray[nOffset++] << 8)) |
			(CharArray[nOffset++] << 16)) |
			(	(long) CharArray[nOffset] << 24)
			;
	};
	
	// converts an Int stored in an Array into an int
			int GetIntFromCharArray(char[] CharArray, int nOffset)
			{
				// The result ranges from 0 to 65535. The int cast binds only to the first char.
				return (int)
					CharArray[nOffset++] | 
					(CharArray[nOffset++] << 8);
			}; 
	
	// converts a short stored in an Array into a short
	short GetShortFromCharArray(char[] CharArray, int nOffset)
			{
		// The short cast makes 0xFF,0xFF read as -1.
		return (short)(
				CharArray[nOffset++] | 
				(CharArray[nOffset++] << 8));
			}; 
	
	
	// changes the byte-order of a long
	long ChangeBytes(long lToChange)
	{
	// Reverses the low four bytes and drops any bits above 32. For example, 0x12345678 becomes
	// 0x78563412.
	long lChanged=0;
		lChanged = ((lToChange & 0xFF000000L)>>24);
			lChanged += (((lToChange & ((long)0x00FF0000))>>16)<<8) ;
		  lChanged += (((lToChange & ((long)0x0000FF00))>>8)<<16);
		lChanged += ((lToChange & ((long)0x000000FF))<<24);
		
		return lChanged;
	}
	
	// changes the byte-order of a short
	short ChangeBytesOfShort(short sToChange)
	{
		
		short sChanged=0;
		// Example: 0x1234 becomes 0x3412.
		sChanged = (short)((sToChange & 0xFF00)>>8);
		sChanged += (short)((sToChange & (short)0x00FF)<<8);
			return sChanged;
	}
	
	// changes the byte-order of a Int
	int ChangeBytesOfInt(int nToChange)
	{
		int nChanged=0;
		// Swaps only the low two bytes and drops the upper 16 bits. For example, 0x00011234
		// becomes 0x3412.
		nChanged = (nToChange & (int)0xFF00)>>8;
			nChanged += (nToChange & (int)0x00FF)<<8;
		return nChanged;
	}
}
