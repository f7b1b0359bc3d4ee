package SymeVio;
import java.sql.Types;
import java.util.Vector;

public class DatabaseMetaData
   implements java.sql.DatabaseMetaData
{
   private Connection m_Connection;
   private CHManager   m_CHManager         = null;

   /**
    * Rewrites the rows of RS in place from the host's column layout into the 17-column layout of
    * Fields, and returns the same RS. RS needs host fields 0 to 9, and Fields needs entries 0 to
    * 16. Each output column is a 4-byte big-endian length, a 2-byte indicator (0,1 for a value,
    * 0xff 0xff for null) and the value. A column that is null as a whole has length 3 followed by
    * three 0xff.
    */
   private ResultSet CreateSQLFunctionColumnsResultSet(      ResultSet RS,
                                                            FIELD[]      Fields,
                                                            String      szDBType)
   {
      /* get server version*/
      int      nServerVersion       =   GetServerVersion();
      boolean   bUseUtf8         =   m_Connection.CanUseUtf8();

      /* check if we should use the creator as prefix*/
      boolean bUseCreatorAsPrefix = RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0;

      int nField1Length = 0;
      int nField2Length = 0;

      /* save original lengths of the fields read from the host */
      short sFieldLenOrig1   = RS.m_Fields[ 0].st_len;
      short sFieldLenOrig2   = RS.m_Fields[ 1].st_len;
      short sFieldLenOrig3   = RS.m_Fields[ 2].st_len;
      short sFieldLenOrig4   = RS.m_Fields[ 4].st_len;
      short sFieldLenOrig5   = RS.m_Fields[ 9].st_len;

      /* take ccsid from the description of the resultset
         received from the host */
      Fields[ 1].st_ccsid = RS.m_Fields[ 0].st_ccsid;
      Fields[ 2].st_ccsid = RS.m_Fields[ 1].st_ccsid;
      Fields[ 3].st_ccsid = RS.m_Fields[ 2].st_ccsid;
      Fields[ 6].st_ccsid = RS.m_Fields[ 4].st_ccsid;
      Fields[15].st_ccsid = RS.m_Fields[ 8].st_ccsid;
      Fields[16].st_ccsid = RS.m_Fields[ 9].st_ccsid;

      boolean bSqlEngine = szDBType.equals("SQL");

      // With the creator as prefix, SCHEMA shrinks to width 1 and FUNCTION_NAME is widened to hold
      // schema, dot and name. Widths 8 and 18 give 27. The original widths are kept for the copy
      // below.
      if (bUseCreatorAsPrefix)
      {
         nField1Length  = Fields[1].st_len;
         nField2Length  = Fields[2].st_len;
         Fields[2].st_len  = (short)(Fields[1].st_len + Fields[2].st_len + 1);
         Fields[1].st_len  = 1;
      }
         
      /* create vector for new data */
      int      nRows = RS.m_Rows.size();
      int      nColNr = 1;
      String   szFormerName = "";
      String   szFormerSpName = "";
      Vector   NewRows = new Vector(nRows,10);
      char      cDot = 'K';
      char      cBlank = '@';
      // 'K' and '@' are used while data stays in the host encoding. With version 80000 or higher,
      // ccsid 1208 and UTF-8, the plain dot and blank are used instead.
      if ( (nServerVersion >=    80000)
         && (Fields[1].st_ccsid == 1208)
         && bUseUtf8 )
      {
         cDot = '.';
         cBlank = ' ';
      }
      for(int i=0;i<nRows;i++)
      {
         char[]   cArray = (char[])RS.m_Rows.elementAt(i);
         // The buffer size is the end of the last field plus its indicator, plus a 4-byte prefix
         // for each field.
         char[]   cTemp    = new char[Fields[16].st_pos+Fields[16].st_len+2+Fields.length*4];
         int      nPos = 0;

         // This is a 4-byte big-endian length built from chars that each hold one byte. Bytes
         // 0,0,0,8 give 8, so the position moves 12.
         int nSchemaLength = (cArray[nPos+0] << 24)
                           + (cArray[nPos+1] << 16)
                           + (cArray[nPos+2] <<  8)
                           + (cArray[nPos+3]     );
         nPos += 4 + nSchemaLength;

         int nFunctionLength = (cArray[nPos+0] << 24)
                             + (cArray[nPos+1] << 16)
                             + (cArray[nPos+2] <<  8)
                             + (cArray[nPos+3]     );
         nPos += 4 + nFunctionLength;

         int nColumnLength = (cArray[nPos+0] << 24)
                           + (cArray[nPos+1] << 16)
                           + (cArray[nPos+2] <<  8)
                           + (cArray[nPos+3]     );
         nPos += 4 + nColumnLength;

         // This skips host column 3 as a whole, prefix included. Its value is read later by fixed
         // width.
         nPos += (cArray[nPos+0] << 24)
               + (cArray[nPos+1] << 16)
               + (cArray[nPos+2] <<  8)
               + (cArray[nPos+3] + 4 );

   /* TYPE */
         int nTypeLength = (cArray[nPos+0] << 24)
                         + (cArray[nPos+1] << 16)
                         + (cArray[nPos+2] <<  8)
                         + (cArray[nPos+3]     );
         nPos += 4 + nTypeLength;

         nPos += (cArray[nPos+0] << 24)
               + (cArray[nPos+1] << 16)
               + (cArray[nPos+2] <<  8)
               + (cArray[nPos+3] + 4 );

         nPos += (cArray[nPos+0] << 24)
               + (cArray[nPos+1] << 16)
               + (cArray[nPos+2] <<  8)
               + (cArray[nPos+3] + 4 );

         nPos += (cArray[nPos+0] << 24)
               + (cArray[nPos+1] << 16)
               + (cArray[nPos+2] <<  8)
               + (cArray[nPos+3] + 4 );

         nPos += (cArray[nPos+0] << 24)
               + (cArray[nPos+1] << 16)
               + (cArray[nPos+2] <<  8)
               + (cArray[nPos+3] + 4 );

   /* SPECIFICNAME */
         int nSpecificnameLength = (cArray[nPos+0] << 24)
                                 + (cArray[nPos+1] << 16)
                                 + (cArray[nPos+2] <<  8)
                                 + (cArray[nPos+3]     );


   /* offsets of the values behind their length prefixes */
         int nOffset = 2;
         int nOffset2 = 2;
         int nOffset3 = 2;
         int nOffset4 = 2;
         int nOffset5 = 2;
         // Non-SQL engines that are not on UTF-8 are parsed again. Here each value may carry a
         // 2-byte length behind its 4-byte prefix, and the first pass above does not fit this
         // layout.
         if (   !bSqlEngine)
         {
            if (   (nServerVersion >=    80000)
                && bUseUtf8 )
            {
               nOffset = 0;
               nOffset2 = 0;
               nOffset3 = 0;
               nOffset4 = 0;
               nOffset5 = 0;
            }
            else
            {
   /* SCHEMA */
               nPos = 4;

               // When st_htype is 1 the value has no 2-byte length and fills the whole original
               // field width. Otherwise the length is read and the value starts 2 further on
               // (nOffset 2).
               if ( RS.m_Fields[0].st_htype==1)
               {
                  nSchemaLength = sFieldLenOrig1;
                  nOffset = 0;
               }
               else
               {
                  if ( RS.m_Fields[0].st_null != 0)
                     nPos+=2;

                  // This is a 2-byte big-endian length. Bytes 0,10 give 10.
                  nSchemaLength = cArray[nPos+0] * 256 + cArray[nPos+1];

               }
               nPos += nSchemaLength + nOffset + 4;

   /* FUNCTION_NAME */
               if ( RS.m_Fields[1].st_htype==1)
               {
                  nFunctionLength = sFieldLenOrig2;
                  nOffset2 = 0;
               }
               else
               {
                  if ( RS.m_Fields[0].st_null != 0)
                     nPos+=2;

                  nFunctionLength = cArray[nPos+0] * 256 + cArray[nPos+1];

               }
               nPos += nFunctionLength + nOffset2 + 4;

   /* COLUMN_NAME */
               if ( RS.m_Fields[2].st_htype==1)
               {
                  nColumnLength = sFieldLenOrig3;
                  nOffset3 = 0;
               }
               else
               {
                  nColumnLength = cArray[nPos+0] * 256 + cArray[nPos+1];

               }
               nPos += nColumnLength + nOffset3;

               nPos += (cArray[nPos+0] << 24)
                     + (cArray[nPos+1] << 16)
                     + (cArray[nPos+2] <<  8)
                     + (cArray[nPos+3] + 4 + 4 );      //include length bytes


   /* TYPE */
               if ( RS.m_Fields[4].st_htype==1)
               {
                  nTypeLength = sFieldLenOrig4;
                  nOffset4 = 0;
               }
               else
                  nTypeLength = cArray[nPos+0] * 256 + cArray[nPos+1];
               nPos += nTypeLength + nOffset4;




               nPos += (cArray[nPos+0] << 24)
                     + (cArray[nPos+1] << 16)
                     + (cArray[nPos+2] <<  8)
                     + (cArray[nPos+3] + 4 );

               nPos += (cArray[nPos+0] << 24)
                     + (cArray[nPos+1] << 16)
                     + (cArray[nPos+2] <<  8)
                     + (cArray[nPos+3] + 4 );

               nPos += (cArray[nPos+0] << 24)
                     + (cArray[nPos+1] << 16)
                     + (cArray[nPos+2] <<  8)
                     + (cArray[nPos+3] + 4 );

               nPos += (cArray[nPos+0] << 24)
                     + (cArray[nPos+1] << 16)
                     + (cArray[nPos+2] <<  8)
                     + (cArray[nPos+3] + 4 );

   /* SPECIFIC_NAME */
               nPos += 4;
               if ( RS.m_Fields[9].st_htype==1)
               {
                  nSpecificnameLength = sFieldLenOrig5;
                  nOffset5 = 0;
               }
               else
                  nSpecificnameLength = cArray[nPos+0] * 256 + cArray[nPos+1];
            }
         }
         else
         {
            nOffset = 0;
            nOffset2 = 0;
            nOffset3 = 0;
            nOffset4 = 0;
            nOffset5 = 0;
         }
         // This takes everything from the specific name to the row end. It is only compared
         // between rows to spot a new function.
         String   szSpName = new String(cArray,nPos+nOffset5,cArray.length-(nPos+nOffset5));

   /* FUNCTION_CAT */
         int nReadPos = 0;
         int nWritePos = 0;
         // FUNCTION_CAT is always null.
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 3;

         cTemp[nWritePos++] = (char)0xff;
         cTemp[nWritePos++] = (char)0xff;
         cTemp[nWritePos++] = (char)0xff;


   /* SCHEMA */
         if ( bUseCreatorAsPrefix )
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;

            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
         }
         else
         {
            // For the SQL engine no indicator pair is written. The write position gains the 2
            // bytes after the value instead, so the column width stays st_len+2.
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] =(char)(Fields[1].st_len+2);

            if (!bSqlEngine )
            {
               cTemp[nWritePos++] =0;
               cTemp[nWritePos++] =1;
            }

            System.arraycopy(cArray,4+nReadPos+nOffset,cTemp,nWritePos,nSchemaLength);
            nReadPos += 4 + nSchemaLength + nOffset;
            nWritePos += Fields[1].st_len;
            if (bSqlEngine)
               nWritePos += 2;
         }


   /* FUNCTION_NAME */
         String szName = "";
         if ( bUseCreatorAsPrefix )
         {
            // The schema text starts at 6, behind the 4-byte prefix and 2 more bytes. Trailing
            // zeros, '@' and blanks are stripped so the dot lands right after the real schema.
            String   szTemp = new String(cArray,6,nField1Length);
            szTemp = ExtString.RemoveCharsFromEnd(szTemp,(char)0);
            szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');
            szTemp = ExtString.RemoveCharsFromEnd(szTemp,' ');
            szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');
            int nRealLength = ExtString.GetLength(szTemp);

            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)(Fields[2].st_len+2);

            if (!bSqlEngine )
            {
               cTemp[nWritePos++] =0;
               cTemp[nWritePos++] =1;
            }
            else
               nRealLength += 2;

            if (!szDBType.equals("SQLDS"))
            {
               System.arraycopy(cArray,4+nReadPos+nOffset,cTemp,nWritePos,nSchemaLength);
               nReadPos += 4 + nSchemaLength + nOffset;

               cTemp[nWritePos+nRealLength] = cDot;
            }
            else
            {
               nReadPos += 4 + nSchemaLength + nOffset;
               // SQLDS gets no schema prefix. A length of -1 makes the name start exactly at
               // nWritePos.
               nRealLength = -1;
            }
            // These 2 bytes are skipped only for this copy and are taken back below, so the common
            // advance of nReadPos stays unchanged.
            if (bSqlEngine)
               nReadPos += 2;

            System.arraycopy(cArray,4+nReadPos+nOffset2,cTemp,nWritePos+nRealLength+1,nFunctionLength);
            szName = new String(cTemp,nWritePos+nRealLength+1,nFunctionLength);
            if (bSqlEngine)
               nReadPos -= 2;
            nReadPos += 4 + nFunctionLength + nOffset2;

            nWritePos += Fields[2].st_len;
            if (bSqlEngine)
               nWritePos += 2;
         }
         else
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] =(char)(Fields[2].st_len+2);

            if (!bSqlEngine )
            {
               cTemp[nWritePos++] =0;
               cTemp[nWritePos++] =1;
            }

            System.arraycopy(cArray,4+nReadPos+nOffset2,cTemp,nWritePos,nFunctionLength);
            szName = new String(cTemp,nWritePos,nFunctionLength);
            nReadPos += 4 + nFunctionLength + nOffset2;

            nWritePos += Fields[2].st_len;
            if (bSqlEngine)
               nWritePos += 2;
         }


         // The ordinal position restarts at 1 whenever the function name or the specific name
         // differs from the previous row, so rows must arrive grouped by function. On the first
         // row only the names are recorded and nColNr stays 1.
         if (   ( (szFormerName.length() != 0)
               && !szFormerName.equals(szName))
            || ( (szFormerSpName.length() != 0)
               && !szFormerSpName.equals(szSpName)) )
         {
            szFormerName = szName;
            szFormerSpName = szSpName;
            nColNr = 1;
         }
         else if (szFormerName.length() == 0)
         {
            szFormerName = szName;
            szFormerSpName = szSpName;
         }

/* COLUMN_NAME */
         boolean bNullWritten = false;
         // For DB2, a zero length or a leading zero char means null. bNullWritten then keeps the
         // value from being copied.
         if (    (szDBType.equals("DB2"))
               && (   (nColumnLength == 0)
                  || (cArray[4+nReadPos+nOffset3] == 0) ) )  // null
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;

            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            bNullWritten = true;
         }
         else
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] =(char) (Fields[3].st_len+2);
            if (!bSqlEngine)
            {
               cTemp[nWritePos++] =0;
               cTemp[nWritePos++] =1;
            }

         }

         if ( nColumnLength != 0 )
         {
            if (!bNullWritten)
            {
               System.arraycopy(cArray,4+nReadPos+nOffset3,cTemp,nWritePos,nColumnLength);
               nWritePos += Fields[3].st_len;
               if (bSqlEngine)
                  nWritePos += 2;
            }


         }

         nReadPos += 4 + nColumnLength + nOffset3;


/*	COLUMN_TYPE */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 4;

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;
         // The SQL engine sends the mode as text. The position of the first blank gives the word
         // length: 2 gives 1, 3 gives 3, 5 gives 2, matching JDBC functionColumnIn,
         // functionColumnOut and functionColumnInOut. Any other value gives 0.
         if (bSqlEngine)
         {
            if ( RS.m_Fields[3].st_null != 0)
               nReadPos += 2;

            if (   (cArray[4+nReadPos+2] == '@')
                  || (cArray[4+nReadPos+2] == ' ') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 1;
            }
            else if (   (cArray[4+nReadPos+3] == '@')
                     || (cArray[4+nReadPos+3] == ' ') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 3;
            }
            else if (   (cArray[4+nReadPos+5] == '@')
                     || (cArray[4+nReadPos+5] == ' ') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 2;
            }
            else
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 0;
            }
         }
         else
         {
            // The first letter is checked both raw and converted from EBCDIC, so it matches in
            // either encoding. P gives 1, O gives 3, B gives 2, and anything else gives 0.
            char[] szWork = new char[1];
            szWork[0] = cArray[4+nReadPos];
            if (   (nServerVersion <  80000)
               || !bUseUtf8)
                  szWork = m_CHManager.EBCDIC_ASCII(szWork,szWork.length,Utilities.CONV_ANSI);
            if (   (cArray[4+nReadPos] == 'P')
               || (szWork[0] == 'P') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 1;
            }
            else if (   (cArray[4+nReadPos] == 'O')
                     || (szWork[0] == 'O') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 3;
            }
            else if (   (cArray[4+nReadPos] == 'B')
                     || (szWork[0] == 'B') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 2;
            }
            else
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 0;
            }
         }
         // This advances by the fixed width of host column 3, not by the length of its value.
         nReadPos += 4 + RS.m_Fields[3].st_len;

         if (   bSqlEngine
            && ( RS.m_Fields[4].st_null != 0) )
            nReadPos += 2;

/*	DATA_TYPE */
         String szDataType = new String(cArray,4+nReadPos+nOffset4,nTypeLength);
         char[] szWork = new char[nTypeLength];
         System.arraycopy(cArray,4+nReadPos+ nOffset4,szWork,0,nTypeLength);
         szDataType = szDataType.toUpperCase();

         if (   (nServerVersion <  80000)
            || !bUseUtf8)
            szWork = m_CHManager.EBCDIC_ASCII(szWork,szWork.length,Utilities.CONV_ANSI);
         String szDataType2 = new String(szWork);
         szDataType2 = szDataType2.toUpperCase();

         // A value of -2 means the value is copied from the host row, and -1 means null is
         // written.
         int nDataType = Types.OTHER;
         int   nPrecision   = -2;
         int   nLength      = -2;
         int   nScale       = -2;
         int   nRadix      = -2;
         // These are substring tests and the first match wins, so TIMESTMP must be tested before
         // TIME.
         if (   szDataType.indexOf("CHAR") != -1
            || szDataType2.indexOf("CHAR") != -1 )
            nDataType = Types.CHAR;
         else if (   szDataType.indexOf("BLOB") != -1
                  || szDataType2.indexOf("BLOB") != -1 )
            nDataType = Types.BLOB;
         else if (   szDataType.indexOf("CLOB") != -1
                  || szDataType2.indexOf("CLOB") != -1  )
            nDataType = Types.CLOB;
         else if (   szDataType.indexOf("TEXT") != -1
                  || szDataType2.indexOf("TEXT") != -1  )
            nDataType = Types.CHAR;
         else if (   szDataType.indexOf("INTEGER") != -1
                  || szDataType2.indexOf("INTEGER") != -1  )
         {
            nDataType = Types.INTEGER;
            nPrecision   = 4;
            nLength      = 10;
            nScale       = 0;
         }
         else if (   (   szDataType.indexOf("DBAINT") != -1
                     || szDataType2.indexOf("DBAINT") != -1 ) )
         {
            nDataType = Types.INTEGER;
            nPrecision   = 4;
            nLength      = 10;
            nScale       = 0;
         }
         else if (   (   szDataType.indexOf("SMALLINT") != -1
                     || szDataType2.indexOf("SMALLINT") != -1 ) )
         {
            nDataType = Types.SMALLINT;
            nPrecision   = 2;
            nLength      = 5;
            nScale       = 0;
         }
         else if (      (   szDataType.indexOf("DBAHW") != -1
                        || szDataType2.indexOf("DBAHW") != -1 ) )
         {
            nDataType = Types.SMALLINT;
         }
         else if (      szDataType.indexOf("VARCHAR") != -1
                  || szDataType2.indexOf("VARCHAR") != -1  )
            nDataType = Types.VARCHAR;
         else if (      szDataType.indexOf("DECIMAL") != -1
                  || szDataType2.indexOf("DECIMAL") != -1  )
            nDataType = Types.DECIMAL;
         else if (      szDataType.indexOf("DATE") != -1
                  || szDataType2.indexOf("DATE") != -1  )
         {
            nDataType = Types.DATE;
            nPrecision   = 6;
            nLength      = 10;
            nScale       = -1;
            nRadix       = -1;
         }
         else if (      szDataType.indexOf("TIMESTMP") != -1
                  || szDataType2.indexOf("TIMESTMP") != -1  )
         {
            nDataType = Types.TIMESTAMP;
            nPrecision   = 16;
            nLength      = 26;
            nScale       = -1;
            nRadix       = -1;
         }
         else if (      szDataType.indexOf("TIME") != -1
                  || szDataType2.indexOf("TIME") != -1  )
         {
            nDataType = Types.TIME;
            nPrecision   = 6;
            nLength      = 8;
            nScale       = -1;
            nRadix       = -1;
         }

         else if (      szDataType.indexOf("LNGVCHAR") != -1
                  || szDataType2.indexOf("LNGVCHAR") != -1  )
            nDataType = Types.LONGVARCHAR;
         else if (      szDataType.indexOf("LONGVAR") != -1
                  || szDataType2.indexOf("LONGVAR") != -1  )
            nDataType = Types.LONGVARCHAR;
         else if (      szDataType.indexOf("FLOAT") != -1
                  || szDataType2.indexOf("FLOAT") != -1
                  || szDataType.indexOf("DOUBLE") != -1
                  || szDataType2.indexOf("DOUBLE") != -1  )
         {
            nDataType = Types.DOUBLE;
            nPrecision   = 8;
            nLength      = 15;
            nScale       = 0;
         }

         // DECIMAL reads precision and scale as 2-byte big-endian values from host columns 5 and
         // 7.
         if (nDataType == Types.DECIMAL)
         {
            int nBasePos = 4+nReadPos+RS.m_Fields[4].st_len + 4;
            // DB2 places the next column behind the actual type length. The others place it behind
            // the fixed type width.
            if (szDBType.equals("DB2"))
            {
               nBasePos = 4+nReadPos+nTypeLength;
            }

            if (    bSqlEngine
               && (RS.m_Fields[5].st_null != 0) )
               nBasePos += 2;

            // SQLDS has 2 more bytes before the precision only, so they are taken back after
            // reading it.
            if (szDBType.equals("SQLDS"))
               nBasePos += 2;

            nPrecision = cArray[nBasePos]*256+cArray[nBasePos+1];
            nLength = nPrecision;

            if (szDBType.equals("SQLDS"))
               nBasePos -= 2;

            nBasePos += 4+RS.m_Fields[5].st_len;

            if (   bSqlEngine
                && (RS.m_Fields[6].st_null != 0) )
             nBasePos += 2;
            nBasePos += 4+RS.m_Fields[6].st_len;
            if (   bSqlEngine
                && (RS.m_Fields[7].st_null != 0) )
             nBasePos += 2;
            nScale = cArray[nBasePos]*256+cArray[nBasePos+1];

            // Whole decimals are narrowed. DECIMAL(4,0) becomes SMALLINT, DECIMAL(9,0) becomes
            // INTEGER, and DECIMAL(12,2) keeps its type with length 15.
            if (   (nPrecision <= 4) && (nScale == 0) )
            {
               nDataType = Types.SMALLINT;
               nPrecision   = 2;
               nLength      = 5;
            }
            else if (   (nPrecision <= 9) && (nScale == 0) )
            {
               nDataType = Types.INTEGER;
               nPrecision   = 4;
               nLength      = 10;
            }
            else
               nLength = nPrecision + 3;
         }


         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 4;

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         // The type is written as a 16-bit big-endian value, so a negative type such as
         // LONGVARCHAR (-1) is written as 0xff 0xff.
         cTemp[nWritePos++] =(char) (((short)nDataType&0xFF00)>>8);
         cTemp[nWritePos++] =(char) ((short)nDataType&0x00FF);

/* TYPE_NAME */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[6].st_len+2);
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         if (szDBType.equals("DB2"))
         {
            System.arraycopy(cArray,4+nReadPos+ nOffset3,cTemp,nWritePos,Math.min(Fields[6].st_len,nTypeLength));
            nReadPos += 4 + nTypeLength+ nOffset3;
         }
         else
         {
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,Math.min(Fields[6].st_len,nTypeLength));
            nReadPos += 4 + RS.m_Fields[4].st_len;
         }
         nWritePos += Fields[6].st_len;


/* PRECISION */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[7].st_len+2);

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         // For the SQL engine, two zero bytes precede the host value. The step back of 2 keeps the
         // column end at Fields[7].st_len.
         if (nPrecision == -2)
         {
            if (bSqlEngine)
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 0;

               if ( RS.m_Fields[5].st_null != 0)
                  nReadPos += 2;
            }
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,RS.m_Fields[5].st_len);
            if (   bSqlEngine
                && ( RS.m_Fields[5].st_null != 0) )
               nReadPos -= 2;
            if (bSqlEngine)
               nWritePos -= 2;
         }
         else
         {
            // The 4-byte value is written without moving nWritePos. The advance by the field width
            // below covers it.
            cTemp[nWritePos+0] =0;
            cTemp[nWritePos+1] =0;

            cTemp[nWritePos+2] =(char) (((short)nPrecision&0xFF00)>>8);
            cTemp[nWritePos+3] =(char) ((short)nPrecision&0x00FF);
         }

         // Host column 5 is passed in every branch so the read position stays in step.
         nReadPos += 4 + RS.m_Fields[5].st_len;
         if (   bSqlEngine
            && (RS.m_Fields[5].st_null != 0) )
            nReadPos += 2;

         nWritePos += Fields[7].st_len;

/* LENGTH */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[8].st_len+2);

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         // The same scheme as for the precision applies here with host column 6.
         if (nLength == -2)
         {
            if (bSqlEngine)
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 0;

               if ( RS.m_Fields[6].st_null != 0)
                  nReadPos += 2;
            }
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,RS.m_Fields[6].st_len);
            if (   bSqlEngine
                && (RS.m_Fields[6].st_null != 0) )
               nReadPos -= 2;
            if (bSqlEngine)
               nWritePos -= 2;
         }
         else
         {
            cTemp[nWritePos+0] =0;
            cTemp[nWritePos+1] =0;

            cTemp[nWritePos+2] =(char) (((short)nLength&0xFF00)>>8);
            cTemp[nWritePos+3] =(char) ((short)nLength&0x00FF);
         }

         nReadPos += 4 + RS.m_Fields[6].st_len;
         if (   bSqlEngine
             && (RS.m_Fields[6].st_null != 0) )
            nReadPos += 2;
         nWritePos += Fields[8].st_len;



/* SCALE */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[9].st_len+2);

         // Only -2 copies the host value. A value of -1 writes the null indicator.
         if (nScale == -2)
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            if (   bSqlEngine
               && (RS.m_Fields[7].st_null != 0) )
               nReadPos += 2;
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,RS.m_Fields[7].st_len);
            if (   bSqlEngine
               && (RS.m_Fields[7].st_null != 0) )
               nReadPos -= 2;
         }
         else if (nScale == -1)
         {
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
         }
         else
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;

            // These are written without moving nWritePos. The advance by Fields[9].st_len follows.
            cTemp[nWritePos+0] =(char) (((short)nScale&0xFF00)>>8);
            cTemp[nWritePos+1] =(char) ((short)nScale&0x00FF);
         }
         nReadPos += 4 + RS.m_Fields[7].st_len;
         if (      bSqlEngine
                     && (RS.m_Fields[7].st_null != 0) )
                  nReadPos += 2;

         nWritePos += Fields[9].st_len;

/* RADIX */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[10].st_len+2);

         // A value of -2 gives radix 10 and -1 gives null. No other value occurs.
         if (nRadix == -2)
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;

            cTemp[nWritePos+0] =0;
            cTemp[nWritePos+1] =10;
         }
         else if (nRadix == -1)
         {
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;

            cTemp[nWritePos+0] =0;
            cTemp[nWritePos+1] =0;
         }
         nWritePos += Fields[10].st_len;

/* NULLABLE */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[11].st_len+2);

         // NULLABLE is always written as 1.
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         cTemp[nWritePos+0] =0;
         cTemp[nWritePos+1] =1;

         nWritePos += Fields[11].st_len;

/* REMARKS */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 3;

         cTemp[nWritePos++] = (char)0xff;
         cTemp[nWritePos++] = (char)0xff;
         cTemp[nWritePos++] = (char)0xff;

/* CHAR_OCTET_LENGTH */
         int   nCharOctetLength = -1;
         // CHAR and BINARY report 255 and the varying types report 32767. Any other type gets a
         // null column.
         if (   (nDataType == Types.CHAR)
            ||  (nDataType == Types.BINARY))
            nCharOctetLength = 255;

         if (   (nDataType == Types.VARCHAR)
             || (nDataType == Types.LONGVARCHAR)
             || (nDataType == Types.LONGVARBINARY)
             || (nDataType == Types.VARBINARY) )
            nCharOctetLength = 32767;

         if (nCharOctetLength != -1)
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            // The length is 6, which is the 2 indicator bytes plus a 4-byte value.
            cTemp[nWritePos++] = 6;

            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;

            cTemp[nWritePos++] = (char)((nCharOctetLength&0xFF000000 ) >> 24);
            cTemp[nWritePos++] = (char)((nCharOctetLength&0x00FF0000 ) >> 16);
            cTemp[nWritePos++] = (char)((nCharOctetLength&0x0000FF00 ) >> 8 );
            cTemp[nWritePos++] = (char)( nCharOctetLength&0x000000FF );
         }
         else
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;

            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
         }
/* ORDINAL_POS*/
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 6;

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         // This is big-endian. Ordinal 258 is written as 0,0,1,2.
         cTemp[nWritePos++] = (char)((nColNr&0xFF000000 ) >> 24);
         cTemp[nWritePos++] = (char)((nColNr&0x00FF0000 ) >> 16);
         cTemp[nWritePos++] = (char)((nColNr&0x0000FF00 ) >> 8 );
         cTemp[nWritePos++] = (char)( nColNr&0x000000FF );

/* IS_NULLABLE*/
         char[] cIsNullable = {'N','O'};
         // "NO" is converted to the host encoding unless the server runs UTF-8, matching the other
         // copied text.
         if (   (nServerVersion < 80000)
             || !bUseUtf8)
            cIsNullable = m_CHManager.ASCII_EBCDIC(cIsNullable,cIsNullable.length,(short)Utilities.CONV_OEM);
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(cIsNullable.length+2);

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         System.arraycopy(cIsNullable,0,cTemp,nWritePos,cIsNullable.length);
         nWritePos += cIsNullable.length;

         nReadPos += (cArray[nReadPos+0] << 24)
                   + (cArray[nReadPos+1] << 16)
                   + (cArray[nReadPos+2] <<  8)
                   + (cArray[nReadPos+3] + 4 );


/* SPEC_NAME */
         bNullWritten = false;
         // For DB2 and SQLDS, a zero length or a leading zero char means a null specific name.
         if (    (   (szDBType.equals("DB2"))
                  || (szDBType.equals("SQLDS"))  )
               && ((nSpecificnameLength == 0)
                  || (cArray[4+nReadPos+nOffset5] == 0) ) )  // null
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;

            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            bNullWritten = true;
         }
         else
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] =(char) (Fields[16].st_len+2);

            if (!bSqlEngine)
            {
               cTemp[nWritePos++] =0;
               cTemp[nWritePos++] =1;
            }

         }

         if (nSpecificnameLength != 0 )
         {
            if (!bNullWritten)
            {
               // The copy is limited to the bytes left in the row and to the output width.
               int   nMin = cArray.length-(4+nReadPos+nOffset5);
               nMin = Math.min(nMin,nSpecificnameLength);
               nMin = Math.min(nMin,Fields[16].st_len);
               System.arraycopy(cArray,4+nReadPos+nOffset5,cTemp,nWritePos,nMin);
               nWritePos += Fields[16].st_len;
               if (bSqlEngine)
                  nWritePos += 2;
            }
         }

         nReadPos += 4 + nSpecificnameLength + nOffset5;

         NewRows.addElement(cTemp);

         ++nColNr;
      }
      RS.m_Fields     = Fields;
      RS.m_Rows      = NewRows;
      // Fields must hold exactly the 17 columns written above.
      RS.m_ThisRow   = new char[Fields.length][];
      RS.m_Stmt.stm_nrows      = (short)RS.m_Rows.size();
      RS.m_Stmt.stm_ncols   =  17;
      RS.m_Stmt.stm_ntcols     = 17;
      RS.m_Stmt.stm_fields   = Fields;
   
      return RS;
   }
}
