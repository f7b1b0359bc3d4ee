package SymeVio;
import java.util.Vector;

public class DatabaseMetaData implements java.sql.DatabaseMetaData
{
  private Connection    m_Connection;

  /**
   * Stays null unless set elsewhere. It is called whenever the server is below 80000 or UTF-8 is
   * not usable.
   */
  private CHManager    m_CHManager  = null;

  /**
   * Rebuilds RS in place into a 20-column procedure-columns layout, one output row per source row,
   * and returns the same object. Source rows are char arrays holding one byte per char. Each
   * output field is a 4-byte big-endian length (value width + 2), a 2-byte indicator 0x00 0x01,
   * then the value. Columns left empty get length 3 followed by 0xFF 0xFF 0xFF. Fields needs at
   * least 20 entries and RS.m_Fields at least 10. szDBType picks the parsing branches ("SQL",
   * "DB2", "SQLDS"), and a null szDBType throws at the equals call.
   */
  private ResultSet CreateSQLProcedureColumnsResultSet (
    ResultSet RS, FIELD [] Fields, String szDBType)
  {
    int        nServerVersion      = GetServerVersion();
    boolean    bUseUtf8            = m_Connection.CanUseUtf8();
    boolean    bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);
    int        nField1Length       = 0;
    int        nField2Length       = 0;
    // These are the source widths of fields 0, 1, 2, 4 and 9, used as value lengths when a field
    // is fixed-length.
    short      sFieldLenOrig1      = RS.m_Fields[0].st_len;
    short      sFieldLenOrig2      = RS.m_Fields[1].st_len;
    short      sFieldLenOrig3      = RS.m_Fields[2].st_len;
    short      sFieldLenOrig4      = RS.m_Fields[4].st_len;
    short      sFieldLenOrig5      = RS.m_Fields[9].st_len;

    // Output string columns take the CCSID of the source field they are copied from.
    Fields [1].st_ccsid    = RS.m_Fields[0].st_ccsid;
    Fields [2].st_ccsid    = RS.m_Fields[1].st_ccsid;
    Fields [3].st_ccsid    = RS.m_Fields[2].st_ccsid;
    Fields [6].st_ccsid    = RS.m_Fields[4].st_ccsid;
    Fields [18].st_ccsid   = RS.m_Fields[8].st_ccsid;
    Fields [19].st_ccsid   = RS.m_Fields[9].st_ccsid;

    boolean bSqlEngine = szDBType.equals ("SQL");

    if (bUseCreatorAsPrefix)  {
        nField1Length = Fields [1].st_len;
        nField2Length = Fields [2].st_len;
        // With the creator prefix the schema column is shrunk to 1 and the name column is widened
        // to hold "<creator>.<name>". Example: widths 8 and 18 give a name width of 27, counting
        // the dot. This must happen before the loop, because every write below steps by these
        // widths.
        Fields [2].st_len = (short)(Fields [1].st_len + Fields [2].st_len + 1);
        Fields [1].st_len = 1;
    }

    int    nRows         = RS.m_Rows.size();
    int    nColNr        = 1;
    String szFormerName  = "";
    String szFormerSpName= "";
    Vector NewRows       = new Vector (nRows, 10);
    char   cDot          = 'K';
    char   cBlank        = '@';

    // Fields[1].st_ccsid was just copied from source field 0, so this test depends on the copies
    // above running first.
    if (nServerVersion >= 80000 && Fields [1].st_ccsid == 1208 && bUseUtf8 ) {
      cDot   = '.';
      cBlank = ' ';
    }

    for (int i = 0; i < nRows; i++)  {
      int nPos             = 0;
      char [] cArray       = (char []) RS.m_Rows.elementAt (i);
      // The buffer holds the end of the last field plus 2 plus a 4-char prefix per field. Example:
      // st_pos 200, st_len 18 and 20 fields give 300 chars.
      char [] cTemp        = new char [Fields [19].st_pos + Fields [19].st_len + 2+
                                                        (Fields.length * 4)];
      // Each source field is preceded by a 4-byte big-endian length
      int nSchemaLength    = (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                             (cArray [nPos+2]<<8)+(cArray [nPos+3]);
      nPos += (4+nSchemaLength);

      int nProcedureLength = (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                             (cArray [nPos+2]<<8)+(cArray [nPos+3]);
      nPos += (4+nProcedureLength);

      int nColumnLength    = (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                             (cArray [nPos+2]<<8)+(cArray [nPos+3]);
      nPos += (4+nColumnLength);

      // Skips a field the row does not use. The +4 inside the parentheses counts the length prefix
      // itself. Example: a prefix of 0,0,0,10 advances nPos by 14.
      nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
              (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);

      int nTypeLength = (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                             (cArray [nPos+2]<<8)+(cArray [nPos+3]);
      nPos += (4+nTypeLength);

      nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
             (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);

      nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
              (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);

      nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
              (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);

      nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
              (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);

      int nSpecificnameLength    = (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                                   (cArray [nPos+2]<<8)+(cArray [nPos+3]);

      // An offset of 2 skips a 2-byte length held inside the value. It is 0 for the SQL engine and
      // for UTF-8 servers at version 80000 or above.
      int nOffset  = 2;
      int nOffset2 = 2;
      int nOffset3 = 2;
      int nOffset4 = 2;
      int nOffset5 = 2;
      if ( !bSqlEngine ) {
        if (nServerVersion >= 80000 && bUseUtf8 ) {
          nOffset  = 0;
          nOffset2 = 0;
          nOffset3 = 0;
          nOffset4 = 0;
          nOffset5 = 0;
        } else {
          // Fixed-length fields (htype 1) carry no 2-byte length prefix
          nPos = 4;
          if ( RS.m_Fields [0].st_htype == 1 )  {
            nSchemaLength = sFieldLenOrig1;
            nOffset = 0;
          } else {
            if ( RS.m_Fields [0].st_null != 0 )  nPos += 2;;
            nSchemaLength = (cArray [ nPos+0 ] * 256 + cArray [ nPos+1 ]);
          }
          nPos += (4 + nSchemaLength + nOffset);
          if ( RS.m_Fields [1].st_htype == 1 )  {
            nProcedureLength = sFieldLenOrig2;
            nOffset2 = 0;
          }  else  {
            if ( RS.m_Fields [0].st_null != 0 ) nPos += 2;;
            nProcedureLength = (cArray [ nPos+0 ]*256+cArray [ nPos+1 ]);
          }
          nPos += (4 + nProcedureLength + nOffset2);

          if (RS.m_Fields [2].st_htype == 1)  {
            nColumnLength  = sFieldLenOrig3;
            nOffset3 = 0;
          } else {
            nColumnLength = (cArray [nPos+0]*256+cArray [nPos+1]);
          }
          nPos += (nColumnLength + nOffset3);

          nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                  (cArray [nPos+2]<<8)+(cArray [nPos+3]+4 + 4);

          if (RS.m_Fields [4].st_htype == 1) {
            nTypeLength  = sFieldLenOrig4;
            nOffset4 = 0;
          } else {
            nTypeLength = (cArray [nPos+0]*256+cArray [nPos+1]);
          }
          nPos += (nTypeLength + nOffset4);

          nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                  (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);
          nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                  (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);
          nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                  (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);
          nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                  (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);
          nPos += (4);

          if (RS.m_Fields [9].st_htype == 1) {
            nSpecificnameLength  = sFieldLenOrig5;
            nOffset5 = 0;
          } else {
            nSpecificnameLength = (cArray[nPos+0]*256+cArray[nPos+1]);
          }
        }
      } else {
        nOffset  = 0;
        nOffset2 = 0;
        nOffset3 = 0;
        nOffset4 = 0;
        nOffset5 = 0;
      }

      // The rest of the row from the specific name on; used only to detect a change of procedure.
      String szSpName  = new String(cArray, (nPos + nOffset5), cArray.length - (nPos+nOffset5));
      int nReadPos = 0;
      int nWritePos = 0;
      cTemp[nWritePos++] = (char) (0);
      cTemp[nWritePos++] = (char) (0);
      cTemp[nWritePos++] = (char) (0);
      cTemp[nWritePos++] = (char) (3);
      cTemp[nWritePos++] = (char) (0xFF);
      cTemp[nWritePos++] = (char) (0xFF);
      cTemp[nWritePos++] = (char) (0xFF);

      if (bUseCreatorAsPrefix) {
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (3);
        cTemp[nWritePos++] = (char) (0xFF);
        cTemp[nWritePos++] = (char) (0xFF);
        cTemp[nWritePos++] = (char) (0xFF);
      } else {
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (Fields [1].st_len + 2);

        if (!bSqlEngine) {
          cTemp[nWritePos++] = (char) (0);
          cTemp[nWritePos++] = (char) (1);
        }

        System.arraycopy (cArray, 4+nReadPos+nOffset, cTemp, nWritePos, nSchemaLength);
        nReadPos += (4 + nSchemaLength + nOffset);
        nWritePos += Fields [1].st_len;
        if ( bSqlEngine )  nWritePos += 2;
      }

      String szName = "";
      if (bUseCreatorAsPrefix) {
        // Trailing zero chars, '@' and blanks are stripped to find where the creator really ends.
        String szTemp = new String (cArray, 6, nField1Length);
        szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0);
        szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
        szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
        szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
        int nRealLength = ExtString.GetLength (szTemp);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (Fields [2].st_len + 2);
        if (!bSqlEngine)  {
          cTemp[nWritePos++] = (char) (0);
          cTemp[nWritePos++] = (char) (1);
        } else {
          nRealLength += 2;
        }
        // Procedure name is written as "<creator>.<name>"
        if (!szDBType.equals("SQLDS"))  {
          System.arraycopy(cArray, 4+nReadPos+nOffset, cTemp, nWritePos, nSchemaLength);
          nReadPos  += (4 + nSchemaLength + nOffset);
          // The dot goes right after the trimmed creator, not after its padded width. Example:
          // creator "ABC" padded to 8 gives nRealLength 3, so the dot is at slot offset 3 and the
          // name starts at offset 4.
          cTemp [nWritePos + nRealLength] = cDot;
        }   else {
          // For SQLDS the creator is skipped, and -1 makes the name start at the slot start.
          nReadPos  += (4 + nSchemaLength + nOffset);
          nRealLength = -1;
        }
        // The 2 extra read positions apply only to the name copy and are taken back before
        // nReadPos advances past the name.
        if ( bSqlEngine )  nReadPos += 2;

        System.arraycopy (cArray, 4+nReadPos+nOffset2, cTemp, (nWritePos + nRealLength + 1), nProcedureLength);

        szName = (new String (cTemp, (nWritePos + nRealLength +1), nProcedureLength));

        if ( bSqlEngine )  nReadPos -= 2;
        nReadPos  += (4 + nProcedureLength + nOffset2);

        nWritePos += Fields [2].st_len;

        if ( bSqlEngine )  nWritePos += 2;
      } else {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (Fields [2].st_len + 2);
        if (!bSqlEngine)  {
          cTemp [nWritePos++] = (char) (0);
          cTemp [nWritePos++] = (char) (1);
        }
        System.arraycopy (cArray, 4+nReadPos+nOffset2, cTemp, nWritePos, nProcedureLength);
        szName = (new String (cTemp, nWritePos, nProcedureLength));
        nReadPos  += (4 + nProcedureLength + nOffset2);
        nWritePos += Fields [2].st_len;

        if ( bSqlEngine )  nWritePos += 2;
      }

      // Restart column numbering when the procedure changes
      if (   ((szFormerName.length() != 0) && !szFormerName.equals (szName))
             || ((szFormerSpName.length() != 0) && !szFormerSpName.equals (szSpName))) {
        szFormerName  = szName;
        szFormerSpName= szSpName;
        nColNr        = 1;
      } else if (szFormerName.length() == 0)  {
        szFormerName  = szName;
        szFormerSpName= szSpName;
      }

      boolean bNullWritten = false;

      // For DB2 an empty column name, or one starting with a zero char, is written as an empty
      // column.
      if ( szDBType.equals ("DB2")
           && ((nColumnLength == 0)  || (cArray[4+nReadPos+nOffset3] == 0)) ) {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (3);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
        bNullWritten = true;
      } else  {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (Fields [3].st_len + 2);
        if (!bSqlEngine) {
          cTemp [nWritePos++] = (char) (0);
          cTemp [nWritePos++] = (char) (1);
        }
      }

      if ((nColumnLength != 0) && !bNullWritten) {
        System.arraycopy (cArray, 4+nReadPos+nOffset3, cTemp, nWritePos, nColumnLength);
        nWritePos += Fields [3].st_len;
        if ( bSqlEngine )  nWritePos += 2;
      }
      nReadPos  += (4 + nColumnLength + nOffset3);

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (4);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);


      // The indicator bytes at offsets 2, 3 and 5 are tested in that order. A blank or '@' at
      // offset 2 gives 1, at 3 gives 4, at 5 gives 2, and none gives 0.
      if ( bSqlEngine ) {

        if ( RS.m_Fields [3].st_null != 0) nReadPos += 2;

        if (    (cArray [4+nReadPos+2] != '@') && (cArray [4+nReadPos+2] != ' ') ) {
          if (   (cArray [4+nReadPos+3] != '@') && (cArray [4+nReadPos+3] != ' ') ) {
            if (   (cArray [4+nReadPos+5] != '@') && (cArray [4+nReadPos+5] != ' ') ) {
              cTemp [nWritePos++] = (char) (0);
              cTemp [nWritePos++] = (char) (0);
            } else {
              cTemp [nWritePos++] = (char) (0);
              cTemp [nWritePos++] = (char) (2);
            }
          } else {
            cTemp [nWritePos++] = (char) (0);
            cTemp [nWritePos++] = (char) (4);
          }
        } else {
          cTemp [nWritePos++] = (char) (0);
          cTemp [nWritePos++] = (char) (1);
        }
      } else {

        char szWork[] = new char[1];
        szWork[0] = cArray [4+nReadPos];
        if (nServerVersion < 80000 || !bUseUtf8 )
          szWork  = m_CHManager.EBCDIC_ASCII (szWork, szWork.length, Utilities.CONV_ANSI);

        // The first char is compared both raw and converted, so 'P', 'O' and 'B' match in either
        // encoding. The codes 1, 4, 2 and 0 are procedureColumnIn, procedureColumnOut,
        // procedureColumnInOut and procedureColumnUnknown.
        if ( (cArray [4+nReadPos] != 'P') && (szWork[0] != 'P') ) {
          if ( (cArray [4+nReadPos] != 'O') && (szWork[0] != 'O')) {
            if ( (cArray [4+nReadPos] != 'B') && (szWork[0] != 'B')) {
              cTemp [nWritePos++] = (char) (0);
              cTemp [nWritePos++] = (char) (0);
            } else {
              cTemp [nWritePos++] = (char) (0);
              cTemp [nWritePos++] = (char) (2);
            }
          } else {
            cTemp [nWritePos++] = (char) (0);
            cTemp [nWritePos++] = (char) (4);
          }
        } else {
          cTemp [nWritePos++] = (char) (0);
          cTemp [nWritePos++] = (char) (1);
        }
      }
      nReadPos  += (4 + RS.m_Fields [3].st_len);
      if ( bSqlEngine ) {
          if ( RS.m_Fields [4].st_null != 0) nReadPos +=2;
      }
      String szDataType = new String (cArray, 4+nReadPos+nOffset4, nTypeLength);
      char szWork []    = new char[nTypeLength];
      System.arraycopy (cArray, 4+nReadPos+nOffset4, szWork, 0, nTypeLength);
      szDataType        = szDataType.toUpperCase();


      if (nServerVersion < 80000 || !bUseUtf8 )
         szWork  = m_CHManager.EBCDIC_ASCII (szWork, szWork.length, Utilities.CONV_ANSI);
      String szDataType2 = new String (szWork);
      szDataType2        = szDataType2.toUpperCase();
      int nDataType      = java.sql.Types.OTHER;
      int nPrecision     = -2;
      int nLength        = -2;
      int nScale         = -2;
      int nRadix         = -2;

      // These are substring tests taken in nesting order, so the first key found wins. TIMESTMP is
      // tested before TIME so that a timestamp is not reported as TIME. Both the raw and the
      // converted spelling are tried.
      if (szDataType.indexOf ("CHAR") == -1 && szDataType2.indexOf ("CHAR") == -1) {

        if (szDataType.indexOf ("BLOB") == -1 && szDataType2.indexOf ("BLOB") == -1) {

          if (szDataType.indexOf ("CLOB") == -1 && szDataType2.indexOf ("CLOB") == -1) {

            if (szDataType.indexOf ("TEXT") == -1 && szDataType2.indexOf ("TEXT") == -1) {

              if (szDataType.indexOf ("INTEGER") == -1 && szDataType2.indexOf ("INTEGER") == -1 &&
                szDataType.indexOf ("DBAINT") == -1 && szDataType2.indexOf ("DBAINT") == -1) {

                if (szDataType.indexOf ("SMALLINT") == -1 && szDataType2.indexOf ("SMALLINT") == -1) {

                  if (szDataType.indexOf ("DBAHW") == -1 && szDataType2.indexOf ("DBAHW") == -1) {

                    if (szDataType.indexOf ("VARCHAR") == -1 && szDataType2.indexOf ("VARCHAR") == -1) {

                      if (szDataType.indexOf ("DECIMAL") == -1 && szDataType2.indexOf ("DECIMAL") == -1) {

                        if (szDataType.indexOf ("DATE") == -1 && szDataType2.indexOf ("DATE") == -1) {
                          if (szDataType.indexOf ("TIMESTMP") == -1 && szDataType2.indexOf ("TIMESTMP") == -1) {
                            if (szDataType.indexOf ("TIME") == -1 && szDataType2.indexOf ("TIME") == -1) {

                              if (szDataType.indexOf ("LNGVCHAR") == -1 && szDataType2.indexOf ("LNGVCHAR") == -1) {

                                if (szDataType.indexOf ("LONGVAR") == -1 && szDataType2.indexOf ("LONGVAR") == -1) {

                                  if (szDataType.indexOf ("FLOAT") != -1 || szDataType2.indexOf ("FLOAT") != -1 ||
                                    szDataType.indexOf ("DOUBLE") != -1 || szDataType2.indexOf ("DOUBLE") != -1) {
                                    nDataType  = java.sql.Types.DOUBLE;
                                    nPrecision = 8;
                                    nLength    = 15;
                                    nScale     = 0;
                                  }
                                } else  {
                                  nDataType = java.sql.Types.LONGVARCHAR;
                                }
                              }  else {
                                nDataType = java.sql.Types.LONGVARCHAR;
                              }
                            }
                            else {
                              nDataType  = java.sql.Types.TIME;
                              nPrecision = 6;
                              nLength    = 8;
                              nScale     = -1;
                              nRadix     = -1;
                            }
                          } else {
                            nDataType  = java.sql.Types.TIMESTAMP;
                            nPrecision = 16;
                            nLength    = 26;
                            nScale     = -1;
                            nRadix     = -1;
                          }
                        } else {
                          nDataType  = java.sql.Types.DATE;
                          nPrecision = 6;
                          nLength    = 10;
                          nScale     = -1;
                          nRadix     = -1;
                        }
                      } else {
                        nDataType = java.sql.Types.DECIMAL;
                      }
                    }  else {
                      nDataType = java.sql.Types.VARCHAR;
                    }
                  } else {
                    nDataType = java.sql.Types.SMALLINT;
                  }
                } else {
                  nDataType = java.sql.Types.SMALLINT;
                  nPrecision = 2;
                  nLength    = 5;
                  nScale     = 0;
                }
              } else {
                nDataType = java.sql.Types.INTEGER;
                nPrecision = 4;
                nLength    = 10;
                nScale     = 0;
              }
            } else {
              nDataType = java.sql.Types.CHAR;
            }
          } else {
            nDataType = java.sql.Types.CLOB;
          }
        } else {
          nDataType = java.sql.Types.BLOB;
        }
      } else {
        nDataType = java.sql.Types.CHAR;
      }

      // Decimals without scale are reported as SMALLINT or INTEGER where they fit
      if (nDataType == java.sql.Types.DECIMAL) {
        int nTempPos = 4 + nReadPos + (RS.m_Fields [4].st_len) + 4;
        if ( szDBType.equals ("DB2") )  nTempPos = 4 + nReadPos + nTypeLength;

        if ( bSqlEngine ) {
          if ( RS.m_Fields [5].st_null != 0) {
            nTempPos += 2;
          }
        }
        if (szDBType.equals ("SQLDS"))
          nTempPos += 2;
        // Precision and scale are 2-byte big-endian values. Example: bytes 0,12 give 12.
        nPrecision = ((cArray [nTempPos] * 256) + (cArray [nTempPos+1]));
        nLength    = nPrecision;
        if (szDBType.equals ("SQLDS"))
          nTempPos -= 2;
        nTempPos += 4 + (RS.m_Fields [5].st_len);
        if ( bSqlEngine )  {
          if ( RS.m_Fields [6].st_null != 0) {
            nTempPos += 2;
          }
        }
        nTempPos += 4 + (RS.m_Fields [6].st_len);
        if ( bSqlEngine )  {
          if ( RS.m_Fields [7].st_null != 0) {
            nTempPos += 2;
          }
        }
        nScale = (cArray [nTempPos] * 256 + cArray [nTempPos+1]);
        // Example: DECIMAL(4,0) becomes SMALLINT, DECIMAL(9,0) becomes INTEGER, and DECIMAL(9,2)
        // stays DECIMAL with length 12.
        if (nPrecision <= 4 && nScale == 0) {
          nDataType  = java.sql.Types.SMALLINT;
          nPrecision = 2;
          nLength    = 5;
        } else if (nPrecision <= 9 && nScale == 0) {
          nDataType  = java.sql.Types.INTEGER;
          nPrecision = 4;
          nLength    = 10;
        } else  {
          nLength = nPrecision + 3;
        }
      }

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (4);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);
      // The type is written as a 2-byte big-endian short. TIMESTAMP (93) gives 0x00,0x5D, and
      // LONGVARCHAR (-1) gives 0xFF,0xFF through the short cast.
      cTemp [nWritePos++] = (char) ((((0xFF00) & (short) nDataType) >> 8));
      cTemp [nWritePos++] = (char) (((0x00FF) & (short) nDataType));

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (Fields [6].st_len + 2);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);

      if ( szDBType.equals ("DB2") ) {
        System.arraycopy (cArray, 4+nReadPos+nOffset3, cTemp, nWritePos,
                          Math.min(Fields [6].st_len, nTypeLength));
        nReadPos += (4 + nTypeLength + nOffset3);
      } else {
        System.arraycopy (cArray, 4+nReadPos,          cTemp, nWritePos,
                          Math.min(Fields [6].st_len, nTypeLength));
        nReadPos += (4 + (RS.m_Fields [4].st_len));
      }
      nWritePos += Fields [6].st_len;

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (Fields [7].st_len + 2);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);

      // A precision still at -2 was not derived from the type name, so the source value is copied
      // instead.
      if (nPrecision == -2)
      {
        if ( bSqlEngine )  {
          cTemp [nWritePos++] = (char) (0);
          cTemp [nWritePos++] = (char) (0);
          if ( RS.m_Fields [5].st_null != 0) nReadPos += 2;
        }

        System.arraycopy (cArray, 4+nReadPos, cTemp, nWritePos,
                          RS.m_Fields [5].st_len);

        if ( bSqlEngine ) {
          if ( RS.m_Fields [5].st_null != 0) nReadPos -= 2;
        }
        // This cancels the two zero chars written above, so the slot still advances by exactly
        // Fields[7].st_len.
        if ( bSqlEngine )  nWritePos -= 2;

      }  else  {

        // These writes do not advance nWritePos; the whole slot is skipped just after.
        cTemp [nWritePos + 0] = (char)(0);
        cTemp [nWritePos + 1] = (char)(0);
        cTemp [nWritePos + 2] = (char)(((0xFF00 & (short) nPrecision) >> 8));
        cTemp [nWritePos + 3] = (char)((0x00FF & (short) nPrecision));
      }

      nReadPos += ( 4+ RS.m_Fields [5].st_len);
      if ( bSqlEngine ) {
        if ( RS.m_Fields [5].st_null != 0) nReadPos += 2;
      }

      nWritePos += Fields [7].st_len;

      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(Fields [8].st_len + 2);
      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(1);

      if ( nLength == -2) {
        if ( bSqlEngine ) {
          cTemp[nWritePos++] = (char)(0);
          cTemp[nWritePos++] = (char)(0);
          if ( RS.m_Fields [6].st_null != 0) nReadPos += 2;

        }
        System.arraycopy (cArray, 4+nReadPos, cTemp, nWritePos,
                          RS.m_Fields [6].st_len);
        if ( bSqlEngine ) {
          if ( RS.m_Fields [6].st_null != 0) nReadPos -= 2;
        }
        if ( bSqlEngine )  nWritePos -= 2;

      } else  {
        cTemp[nWritePos + 0] = (char)(0);
        cTemp[nWritePos + 1] = (char)(0);
        cTemp[nWritePos + 2] = (char)(((0xFF00 & (short) nLength) >> 8));
        cTemp[nWritePos + 3] = (char)((0x00FF & (short) nLength));
      }
      nReadPos += ( 4+ RS.m_Fields [6].st_len);
      if ( bSqlEngine ) {
        if ( RS.m_Fields [6].st_null != 0) nReadPos += 2;
      }

      nWritePos += Fields [8].st_len;

      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(Fields [9].st_len + 2);

      // A scale of -2 copies the source value, -1 writes the 0xFF 0xFF indicator (date and time
      // types), and any other value is written as a 2-byte scale.
      if ( nScale == -2) {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (1);

        if ( bSqlEngine ) {
            if ( RS.m_Fields [7].st_null != 0) nReadPos += 2;
        }
        System.arraycopy (cArray, 4+nReadPos, cTemp, nWritePos,
                          RS.m_Fields [7].st_len);

        if ( bSqlEngine ) {
          if ( RS.m_Fields [7].st_null != 0) nReadPos -= 2;
        }
      } else if (nScale == -1)  {
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
      } else  {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (1);

        cTemp [nWritePos + 0] = (char) (((0xFF00 & (short) nScale) >> 8));
        cTemp [nWritePos + 1] = (char) ((0x00FF & (short) nScale));
      }

      nReadPos += ( 4+RS.m_Fields [7].st_len);
      if ( bSqlEngine ) {
        if (RS.m_Fields [7].st_null != 0) nReadPos += 2;
      }
      nWritePos += Fields [9].st_len;

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (Fields [10].st_len + 2);

      // nRadix is only ever -2 or -1 here. -2 writes radix 10, and -1 writes the 0xFF 0xFF
      // indicator.
      if (nRadix == -2) {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (1);
        cTemp [nWritePos + 0] = (char) (0);
        cTemp [nWritePos + 1] = (char) (10);
      } else if (nRadix == -1)  {
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);

        cTemp [nWritePos + 0] = (char) (0);
        cTemp [nWritePos + 1] = (char) (0);
      }
      nWritePos += Fields [10].st_len;

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (Fields [11].st_len + 2) ;

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);

      // NULLABLE is always 1, the value of procedureNullable.
      cTemp [nWritePos + 0] = (char) (0);
      cTemp [nWritePos + 1] = (char) (1);

      nWritePos += Fields [11].st_len;

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (3);
      cTemp [nWritePos++] = (char) (0xFF);
      cTemp [nWritePos++] = (char) (0xFF);
      cTemp [nWritePos++] = (char) (0xFF);

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (3);
      cTemp [nWritePos++] = (char) (0xFF);
      cTemp [nWritePos++] = (char) (0xFF);
      cTemp [nWritePos++] = (char) (0xFF);

      // SQL_DATA_TYPE and SQL_DATETIME_SUB are written as 4-byte zeros, and the two columns before
      // them are left empty.
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (6);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (6);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);

      int nCharOctetLength = -1;
      // -2 is the value of java.sql.Types.BINARY. The octet length is a 4-byte value. Example:
      // 32767 gives 0,0,0x7F,0xFF.
      if ((nDataType == java.sql.Types.CHAR) || (nDataType == -2))
        nCharOctetLength = 255;

      if ((nDataType == java.sql.Types.VARCHAR) ||
          (nDataType == java.sql.Types.LONGVARCHAR) ||
          (nDataType == java.sql.Types.VARBINARY) ||
          (nDataType == java.sql.Types.LONGVARBINARY)) {
        nCharOctetLength = 32767;
      }

      if (nCharOctetLength != -1) {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (6);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (1);
        cTemp [nWritePos++] = (char) ((nCharOctetLength & 0xFF000000) >> 24);
        cTemp [nWritePos++] = (char) ((nCharOctetLength & 0x00FF0000) >> 16);
        cTemp [nWritePos++] = (char) ((nCharOctetLength & 0x0000FF00) >> 8);
        cTemp [nWritePos++] = (char) ((nCharOctetLength & 0x000000FF));
      } else {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (3);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
      }

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (6);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);
      cTemp [nWritePos++] = (char) ((nColNr & 0xFF000000) >> 24);
      cTemp [nWritePos++] = (char) ((nColNr & 0x00FF0000) >> 16);
      cTemp [nWritePos++] = (char) ((nColNr & 0x0000FF00) >> 8);
      cTemp [nWritePos++] = (char) ((nColNr & 0x000000FF));

      char cIsNullable[] = { 'N', 'O' };

      // String values keep the server encoding, so "NO" is converted whenever the row data is not
      // UTF-8.
      if (nServerVersion < 80000 || !bUseUtf8 )
        cIsNullable  = m_CHManager.ASCII_EBCDIC (cIsNullable, cIsNullable.length, (short)Utilities.CONV_OEM);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (cIsNullable.length + 2);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);
      System.arraycopy (cIsNullable, 0, cTemp, nWritePos, cIsNullable.length);
      nWritePos += cIsNullable.length;

      // Skips the source field before the specific name by its own 4-byte prefix.
      nReadPos += (cArray[nReadPos+0]<<24)+ (cArray[nReadPos+1]<<16)+
                  (cArray[nReadPos+2]<<8) + (cArray[nReadPos+3]+ 4);
      bNullWritten = false;

      // Same rule for the specific name, for DB2 and SQLDS.
      if ((  szDBType.equals("DB2") || szDBType.equals("SQLDS") )
           && ((nSpecificnameLength == 0) || (cArray[ 4+nReadPos+nOffset5] == 0))) {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (3);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
        bNullWritten = true;
      } else {
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (Fields [19].st_len + 2);
        if (!bSqlEngine) {
          cTemp[nWritePos++] = (char) (0);
          cTemp[nWritePos++] = (char) (1);
        }
      }

      if ((nSpecificnameLength != 0) && !bNullWritten) {
        // The copy is limited by the chars left in the row, the name length and the output width,
        // whichever is least, so it stays inside both arrays.
        int nMin = cArray.length-( 4 + nReadPos + nOffset5) ;
        nMin = Math.min(nMin, nSpecificnameLength);
        nMin = Math.min(nMin, Fields [19].st_len);
        System.arraycopy (cArray, 4+nReadPos+nOffset5, cTemp, nWritePos,
                          nMin);
        nWritePos += Fields [19].st_len;
        if ( bSqlEngine )  nWritePos += 2;
      }

      nReadPos  += (4 + nSpecificnameLength + nOffset5);

      NewRows.addElement (cTemp);
      // nColNr counts rows within one procedure and is reset to 1 whenever the name or the
      // specific name changes, so the rows of one procedure must arrive together. Example: rows
      // for A, A, B, A are numbered 1, 2, 1, 1.
      nColNr++;
    }

    // The result set now reports the rebuilt rows and fields. With no source rows it is empty but
    // still has 20 columns.
    RS.m_Fields = Fields;
    RS.m_Rows   = NewRows;
    RS.m_ThisRow  = new char [Fields.length] [];
    // The count is cast to short, so it is exact only up to 32767 rows. Example: 40000 becomes
    // -25536.
    RS.m_Stmt.stm_nrows   = (short) (RS.m_Rows.size());
    RS.m_Stmt.stm_ncols   = 20;
    RS.m_Stmt.stm_ntcols  = 20;
    RS.m_Stmt.stm_fields  = Fields;

    return RS;
  }

}
