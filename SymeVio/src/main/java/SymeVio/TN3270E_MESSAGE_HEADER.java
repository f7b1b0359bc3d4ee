package SymeVio;

/**
 ** Port of: TN3270E.h
 **/

class  TN3270E_MESSAGE_HEADER
         {
          /**
           * All three bytes and the short are signed in Java, so values above 127 or 32767 read as
           * negative.
           */
          public byte  byteDataType;
          public byte  byteRequestFlag;
          public byte  byteResponseFlag;
          public short usSeqNumber;
	 }

//END TN3270E.
