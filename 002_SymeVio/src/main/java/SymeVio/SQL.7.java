package SymeVio;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

class SQL
{
  private static SimpleDateFormat m_TSDF      = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  Connection                      m_Connection;
  CHManager                       m_CHManager;
  IniChecker                      m_IniChecker;
  boolean                         m_bTrace    = false;   

  char []                         m_szWork    = new char[65500];
  byte []                         m_bArray    = new byte[2048];  

  DataReturn SQLGetData (
  STMT     Stmt,
  ResultSet     RS,
  int      icol,
  int      fCType,
  int      cbValueMax
) throws SQLException
{
  if (m_bTrace) WriteTraceln("SQL::SqlGetData, Col=".concat(Integer.toString(icol)).concat(", Type=").concat(Integer.toString(fCType)).concat(", Len=").concat(Integer.toString(cbValueMax)));

  DataReturn DR = new DataReturn();

  if (Stmt == null)
  {
    DR.nError = -2;
    DR.Stmt = Stmt;
    if (m_bTrace) WriteTraceln("SQL::SqlGetData -> Statement is null");
    return DR;
  } //if

  Stmt.stm_sql_state[0] = 0;

  if ( RS != null && RS.m_Fields.length <= (short) icol )
  {
    "S1002".getChars(0, "S1002".length(), Stmt.stm_sql_state, 0);
    DR.nError = -1;
    DR.Stmt = Stmt;
    if (m_bTrace) WriteTraceln("SQL::SqlGetData -> column number extends available columns ("
      .concat(Integer.toString(icol + 1)).concat(" > ").concat(Integer.toString(RS.m_Fields.length)).concat(")"));
    return DR;
  }

  if ( RS == null || RS.m_ThisRow == null )
  {
    "S1002".getChars(0, "S1002".length(), Stmt.stm_sql_state, 0);
    DR.nError = -1;
    DR.Stmt = Stmt;
    if (m_bTrace) {
      if (RS == null)
        WriteTraceln("SQL::SqlGetData -> Resultset is null");
      else if (RS.m_ThisRow == null)
        WriteTraceln("SQL::SqlGetData -> Resultset.m_ThisRow is null");
    } //if
    return DR;
  }

  char [] cArray = null;
  FIELD Field;
  Field = RS.m_Fields[icol];

  // nullable columns carry a two-byte null indicator in front of the data
  if (Field.st_null == 1 )
  {
    short int1;
    int1 = (short) (RS.m_ThisRow[icol][0] + RS.m_ThisRow[icol][1] * 256);
    if ( int1 < 0)
    {
      DR.nReturn = -1;
      if (m_bTrace) WriteTraceln("Data=<NULL>");
      DR.nError = 0;
      DR.Stmt = Stmt;
      DR.Obj = null;
      return DR;
    }
    else
    {
      cArray = new char[ RS.m_ThisRow[icol].length - 2 ];
      System.arraycopy( RS.m_ThisRow[icol], 2, cArray, 0, cArray.length );
    }
  }
  else
    cArray = RS.m_ThisRow[icol];

  StringBuffer sz = new StringBuffer(); 
  Object rgbValue=null;
  char [] szWork = new char [256];
  int cbValue = -1;
  boolean bUseUtf8 = Stmt.stm_bUtf8Possible;
  switch( Field.st_htype )
  {
    case -5: // BIGINT
    case 4:  // INTEGER
    {
      long long1;
      if (Field.st_htype == 4)
      {
        // host data is big-endian
        if ( Stmt.stm_type == 2 )
          long1 = cArray[3] +
                  (cArray[2] << 8) +
                  (cArray[1] << 16) +
                  (cArray[0] << 24);
        else
          long1 = cArray[0] +
                  (cArray[1] << 8) +
                  (cArray[2] << 16) +
                  (cArray[3] << 24);
        if (m_bTrace) sz.append("Data(INTEGER     -> ");
      } //if
      else
      {
        if ( Stmt.stm_type == 2 )
          long1 = (long) cArray[7] +
                  ((long) cArray[6] << 8  ) +
                  ((long) cArray[5] << 16 ) +
                  ((long) cArray[4] << 24 ) +
                  ((long) cArray[3] << 32 ) +
                  ((long) cArray[2] << 40 ) +
                  ((long) cArray[1] << 48 ) +
                  ((long) cArray[0] << 56);
        else
          long1 = (long) cArray[0] +
                  ((long) cArray[1] << 8  ) +
                  ((long) cArray[2] << 16 ) +
                  ((long) cArray[3] << 24 ) +
                  ((long) cArray[4] << 32 ) +
                  ((long) cArray[5] << 40 ) +
                  ((long) cArray[6] << 48 ) +
                  ((long) cArray[7] << 56);
        if (m_bTrace) sz.append("Data(BIGINT     -> ");
      } //else
      switch( fCType )
      {
        case -7:
          rgbValue = new Boolean(((int)long1) != 0);
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("J_BOOLEAN)    = ").append(((Boolean)rgbValue).toString()).toString());
          break;
        case -5:
          rgbValue = new Long(long1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_LONG)    = ").append(((Long)rgbValue).toString()).toString());
          break;
        case -2:
          rgbValue = new Byte((byte)(int)long1);
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("J_BYTE)    = ").append(((Byte)rgbValue).toString()).toString());
          break;
        case 3:
          rgbValue = new BigDecimal((double)long1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_BIGDECIMAL)    = ").append(((BigDecimal)rgbValue).toString()).toString());
          break;
        case 4:
        case 19:
          rgbValue = new Integer((int)long1);
          cbValue = 4;
          if (m_bTrace) sz.append(new StringBuilder("J_INTEGER)    = ").append(((Integer)rgbValue).toString()).toString());
          break;
        case 6:
          rgbValue = new Float(long1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_FLOAT)    = ").append(((Float)rgbValue).toString()).toString());
          break;
        case 8:
          rgbValue = new Double(long1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_DOUBLE)    = ").append((rgbValue).toString()).toString());
          break;
        case 12:
          rgbValue = new String(Integer.toString((int)long1));
          cbValue = ((String)rgbValue).length();
          if (m_bTrace) sz.append(new StringBuilder("J_STRING)    = ").append(((String)rgbValue).toString()).toString());
          break;
        case 18:
          rgbValue = new Short((short)(int)long1);
          cbValue = 2;
          if (m_bTrace) sz.append(new StringBuilder("J_SHORT)    = ").append(((Short)rgbValue).toString()).toString());
          break;
        case 99:
          if (Field.st_htype == 4)
          {
            rgbValue = new Integer((int)long1);
            cbValue = 4;
            if (m_bTrace) sz.append(new StringBuilder("J_INTEGER)    = ").append(((Integer)rgbValue).toString()).toString());
          } //if
          else
          {
            rgbValue = new Long(long1);
            cbValue = 8;
            if (m_bTrace) sz.append(new StringBuilder("J_LONG)    = ").append(((Long)rgbValue).toString()).toString());
          } //else
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    } //case
    case -4: // LONGVARBINARY
    case -3: // VARBINARY
    case -2: // BINARY
    {
      if (m_bTrace)
      {
        if (Field.st_htype == -2)
          sz.append("Data(BINARY        -> ");
        else if (Field.st_htype == -3)
          sz.append("Data(VARBINARY     -> ");
        else
          sz.append("Data(LONGVARBINARY -> ");
      } //if
      String szString;
      switch( fCType )
      {
        case -3:
          {
            int dlen = Field.st_len;

            if ( cbValueMax != -1 )
              dlen = Math.min( dlen, (short) cbValueMax );
            cbValue = dlen;
            rgbValue = Utilities.ConvertToByteArray(cArray, 0, dlen);
  
            if (m_bTrace) sz.append(new StringBuilder("J_BYTES)    = ").append(((byte[])rgbValue).toString()).toString());
          } //case    
          break;
        case -2:
          szString = new String (cArray);
          try
          {
            if ( szString == null || szString.length() == 0 )
            {
              rgbValue = null;
              if (m_bTrace) WriteTraceln("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
              throw new SQLException ("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
            } //if
            else
              rgbValue = new ByteArrayInputStream(szString.getBytes());
          } //try
          catch( Exception e )
          {
            if (m_bTrace) WriteTraceln("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
            throw new SQLException ("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
          } //catch
          if (m_bTrace) if (rgbValue != null) sz.append("J_BINARY)");
          break;
        case 12:
          {
            int dlen = Field.st_len;
            if ( cbValueMax != -1 )
              dlen = Math.min( dlen, (short) cbValueMax );
            rgbValue = new String (cArray,0,dlen);
            cbValue = dlen;
            if (m_bTrace) sz.append(new StringBuilder("J_STRING)    = ").append(((String)rgbValue).toString()).toString());
          } //case              
          break;
        case 21: 
          szString = new String (cArray);
          try
          {
            if ( szString == null || szString.length() == 0 )
            {
              rgbValue = null;
              if (m_bTrace) WriteTraceln("Bad format for AsciiStream '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
              throw new SQLException ("Bad format for AsciiStream '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
            } //if
            else
              rgbValue = new ByteArrayInputStream(szString.getBytes());
          } //try
          catch( Exception e )
          {
            if (m_bTrace) WriteTraceln("Bad format for AsciiStream '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
            throw new SQLException ("Bad format for AsciiStream '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
          } //catch
          if (m_bTrace) if (rgbValue != null) sz.append("J_ASCII)");
          break;
        case 22: 
          szString = new String (cArray);
          try
          {
            if ( szString == null || szString.length() == 0 )
            {
              rgbValue = null;
              if (m_bTrace) WriteTraceln("Bad format for Unicode '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
              throw new SQLException ("Bad format for Unicode '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
            } //if
            else
              rgbValue = new ByteArrayInputStream(szString.getBytes());
          } //try
          catch( Exception e )
          {
            if (m_bTrace) WriteTraceln("Bad format for Unicode '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
            throw new SQLException ("Bad format for Unicode '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
          } //catch
          if (m_bTrace) if (rgbValue != null) sz.append("J_UNICODE)");
          break;
        case 23:
          szString = new String (cArray);
          try
          {
            if ( szString == null || szString.length() == 0 )
            {
              rgbValue = null;
              if (m_bTrace) WriteTraceln("Bad format for Blob '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
              throw new SQLException ("Bad format for Blob '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
            } //if
            else
              rgbValue = new BLOB(szString);
          } //try
          catch( Exception e )
          {
            if (m_bTrace) WriteTraceln("Bad format for Blob '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
            throw new SQLException ("Bad format for Blob '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
          } //catch
          if (m_bTrace) if (rgbValue != null) sz.append("J_BLOB)");
          break;
        case 99:
          if (( Field.st_htype != -3 ) &&
              ( Field.st_htype != -4 ))
          {
            int dlen = Field.st_len;
            if ( cbValueMax != -1 )
              dlen = Math.min( dlen, (short) cbValueMax );
            cbValue = dlen;
            rgbValue = Utilities.ConvertToByteArray(cArray, 0, dlen);
          } //if
          else
          {
            // variable length data starts with a two-byte length
            int dlen;
            if ( Stmt.stm_type == 2 )
              dlen = cArray[1] + ( cArray[0] << 8 );
            else
              dlen = cArray[0] + ( cArray[1] << 8 );
            cbValue = dlen;
            rgbValue = Utilities.ConvertToByteArray(cArray, 2, dlen);
          } //else
  
          if (m_bTrace) sz.append(new StringBuilder("J_BYTES)    = ").append(((byte[])rgbValue).toString()).toString());
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    } //case
    case -1: // LONGVARCHAR
    case 1:  // CHAR
    case 12: // VARCHAR
    {
      if (m_bTrace)
      {
        if (Field.st_htype == 1)
          sz.append("Data(CHAR        -> ");
        else if (Field.st_htype == 12)
          sz.append("Data(VARCHAR     -> ");
        else
          sz.append("Data(LONGVARCHAR -> ");
      } //if
      switch( fCType )
      {
        case -7:
        case -5:
        case -2:
        case 3:
        case 4:
        case 6:
        case 8:
        case 12:
        case 18:
        case 19:
        case 21:
        case 22:
        case 91:
        case 92:
        case 93:
        {
          int dlen = Field.st_len;
          dlen = Math.min( dlen, m_szWork.length - 1 );
          dlen = cArray.length;

          if (m_bTrace) {
            if (m_Connection!=null) m_Connection.WriteTraceHex("cArray: ", cArray, cArray.length);
            else m_IniChecker.WriteTraceHex("cArray: ", cArray, cArray.length);
          }

          // variable length data without UTF-8 starts with a two-byte length
          int nLength = dlen;
          if ( Field.st_htype != 1 && !bUseUtf8 )
          {
            System.arraycopy( cArray, 2, m_szWork, 0, dlen - 2 );
            nLength = dlen - 2;
          }
          else
            System.arraycopy( cArray, 0, m_szWork, 0, dlen );

          if (m_bTrace)
            if (m_Connection!=null) m_Connection.WriteTraceHex("Source = (LONG)VARCHAR - m_szWork: ", m_szWork, nLength);
            else m_IniChecker.WriteTraceHex("Source = (LONG)VARCHAR - m_szWork: ", m_szWork, nLength);

          m_szWork[nLength] = 0;
          String szString;
          if (     fCType != 21
                && fCType != 22  
                && fCType != 12  )
          {
            if ( Stmt.stm_type == 2 )
            {
              m_szWork = m_CHManager.EBCDIC_ASCII( m_szWork,
                                                   nLength, 
                                                   Utilities.CONV_ANSI);
              if (m_bTrace)
                if (m_Connection!=null) m_Connection.WriteTraceHex("Translated m_szWork: ", m_szWork, nLength);
                else m_IniChecker.WriteTraceHex("Translated m_szWork: ", m_szWork, nLength);
            } //if
            szString = new String( m_szWork, 0, nLength ).trim();
          } //if
          else if ( Field.st_ccsid == 1208 && bUseUtf8 )
          {
            // Do conversion for UTF8
            byte[] bArray = new byte[nLength];
            for ( int i=0; i < nLength; i++ )
            {
              bArray[i] = (byte) m_szWork[i];
            } //for

            try
            {
              szString = new String( bArray, "UTF-8" );
            } //try 
            catch( UnsupportedEncodingException e )
            {
              if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
              throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009");
            } //catch
          } //else if
          else
          { 
            if ( Stmt.stm_type == 2 )
            {
              m_szWork = m_CHManager.EBCDIC_ASCII( m_szWork,
                                                   nLength, 
                                                   Utilities.CONV_ANSI |
                                                   Utilities.CONV_RESOLVE );
              if (m_bTrace)
                if (m_Connection!=null) m_Connection.WriteTraceHex("Translated m_szWork: ", m_szWork, nLength);
                else m_IniChecker.WriteTraceHex("Translated m_szWork: ", m_szWork, nLength);
            } //if
            szString = new String( m_szWork, 0, nLength );
          } //else
          if (m_bTrace)  
            if ( szString != null ) {
              WriteTraceln("szString: '".concat(szString).concat("'"));
              WriteTraceln("UTF-16 string: " + escapeUnicodeString(szString,true));
            } //if
          switch ( fCType )
          {
            case -7: 
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Boolean(false);
                } //if
                else
                {
                  char c = szString.toLowerCase().charAt(0);
                  rgbValue = new Boolean(c == 't' || c == 'y' || c == '1');
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for boolean '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for boolean '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_BOOLEAN)    = ").append(((Boolean)rgbValue).toString()).toString());
              break;
            case -5:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Long(0);
                } //if
                else
                  rgbValue = new Long(Long.parseLong(szString));
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for long '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for long '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_LONG)    = ").append((rgbValue).toString()).toString());
              break;	    
            case -2:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Byte((byte)0);
                } //if
                else
                {
                  if (szString.indexOf(".") != -1) szString = szString.substring(0, szString.indexOf("."));
                  rgbValue = new Byte(Byte.parseByte(szString));
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln( "Value "
                  .concat("'")
                  .concat((szString==null ?"null":szString))
                  .concat("' is out of range [-127,127]"));
                throw new SQLException ( "Value "
                  .concat("'")
                  .concat((szString==null ?"null":szString))
                  .concat("' is out of range [-127,127]"), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_BYTE)    = ").append(((Byte)rgbValue).toString()).toString());
              break;	    
            case 3:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new BigDecimal(0.0);
                } //if
                else
                  rgbValue = new BigDecimal(szString);
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for BigDecimal '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for BigDecimal '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_BIGDECIMAL)    = ").append(((BigDecimal)rgbValue).toString()).toString());
              break;	    
            case 4:  
            case 19:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Integer(0);
                } //if
                else
                  rgbValue = new Integer(Integer.parseInt(szString));
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for integer '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for integer '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_INT)    = ").append(((Integer)rgbValue).toString()).toString());
              break;	    
            case 6:            
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Float(0);
                } //if
                else
                  rgbValue = Float.valueOf(szString);
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for float '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for float '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_FLOAT)    = ").append((rgbValue).toString()).toString());
              break;	    
            case 8:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Double(0);
                } //if
                else
                  rgbValue = Double.valueOf(szString);
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for double '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for double '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_DOUBLE)    = ").append((rgbValue).toString()).toString());
              break;	    
            case 12:  
              rgbValue = szString;
              cbValue = szString.length();
              if (m_bTrace) sz.append(new StringBuilder("J_STRING)    = ").append((String)rgbValue).toString());
              break;	    
            case 18:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Short((short)0);
                } //if
                else
                {
                  rgbValue = new Short(Short.parseShort(szString));
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for short '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for short '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_SHORT)    = ").append((rgbValue).toString()).toString());
              break;	    
            case 21: 
              try 
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for AsciiStream '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for AsciiStream '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                  rgbValue = new ByteArrayInputStream(szString.getBytes());
              } //try
              catch( Exception e )
              {
                if (m_bTrace) WriteTraceln("Bad format for AsciiStream '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for AsciiStream '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append("J_ASCII)");
              break;
            case 22: 
              try 
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for Unicode '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for Unicode '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                  rgbValue = new ByteArrayInputStream(szString.getBytes());
              } //try
              catch( Exception e )
              {
                if (m_bTrace) WriteTraceln("Bad format for Unicode '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for Unicode '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append("J_UNICODE)");
              break;
            case 24:
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for Clob '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for Clob '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                  rgbValue = new CLOB(szString);
              } //try
              catch( Exception e )
              {
                if (m_bTrace) WriteTraceln("Bad format for Clob '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for Clob '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append("J_CLOB)");
              break;
            case 25: 
              try 
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for CharacterStream '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for CharacterStream '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                  rgbValue = new CharArrayReader(szString.toCharArray());
              } //try
              catch( Exception e )
              {
                if (m_bTrace) WriteTraceln("Bad format for CharacterStream '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for CharacterStream '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append("J_CHAR_STREAM)");
              break;
            case 91:
              try 
              {
                if ( szString == null || szString.length() < 10 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for Date '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for Date '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                {
                  Integer Y = null;
                  Integer M = null;
                  Integer D = null;
                  Y = new Integer(szString.substring(0, 4));
                  M = new Integer(szString.substring(5, 7));
                  D = new Integer(szString.substring(8, 10));
                  rgbValue = new Date(Y.intValue()-1900, M.intValue()-1, D.intValue());
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for Date '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for Date '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append(new StringBuilder("J_DATE)    = ").append((rgbValue).toString()).toString());
              break;
            case 92:
              try 
              {
                if ( szString == null || ( szString.length() != 5 && szString.length() != 8 ))
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for Time '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for Time '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                {
                  int hr = 0;
                  int min = 0;
                  int sec = 0;

                  hr  = Integer.parseInt(szString.substring(0, 2));
                  min = Integer.parseInt(szString.substring(3, 5));
                  sec = (szString.length() == 5) ? 0 : Integer.parseInt(szString.substring(6));
                  rgbValue = new Time(hr,min,sec);
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for Time '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for Time '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append(new StringBuilder("J_TIME)    = ").append((rgbValue).toString()).toString());
              break;
            case 93:
              try 
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for Timestamp '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for Timestamp '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                {
                  rgbValue = null;
                  switch (szString.length())
                  {
                    case 2:  // YY format
                    {
                      Integer Y = new Integer(szString.substring(0,2));
                      rgbValue = new Timestamp(Y.intValue(),0,1,0,0,0,0);
                      break;	
                    }
                    case 4:  // YYMM format
                    {
                      Integer Y = new Integer(szString.substring(0,2));
                      Integer M = new Integer(szString.substring(2,4));
                      rgbValue = new Timestamp(Y.intValue(),M.intValue()-1,1,0,0,0,0);
                      break;	
                    }
                    case 6:  // YYMMDD format
                    {
                      Integer Y = new Integer(szString.substring(0,2));
                      Integer M = new Integer(szString.substring(2,4));
                      Integer D = new Integer(szString.substring(4,6));
                      rgbValue = new Timestamp(Y.intValue(),M.intValue()-1,D.intValue(),0,0,0,0);
                      break;	
                    }
                    case 8:  // YYYYMMDD format
                    {
                      Integer Y = new Integer(szString.substring(0,4));
                      Integer M = new Integer(szString.substring(4,6));
                      Integer D = new Integer(szString.substring(6,8));
                      rgbValue = new Timestamp(Y.intValue()-1900,M.intValue()-1,D.intValue(),0,0,0,0);
                      break;	
                    }
                    case 10: // YYMMDDHHMM format
                    {
                      Integer Y  = new Integer(szString.substring(0,2));
                      Integer M  = new Integer(szString.substring(2,4));
                      Integer D  = new Integer(szString.substring(4,6));
                      Integer HR = new Integer(szString.substring(6,8));
                      Integer MI = new Integer(szString.substring(8,10));
                      rgbValue = new Timestamp(Y.intValue(),M.intValue()-1,D.intValue(),HR.intValue(),MI.intValue(),0,0);
                      break;
                    }
                    case 12: // YYMMDDHHMMSS format
                    {
                      Integer Y  = new Integer(szString.substring(0,2));
                      Integer M  = new Integer(szString.substring(2,4));
                      Integer D  = new Integer(szString.substring(4,6));
                      Integer HR = new Integer(szString.substring(6,8));
                      Integer MI = new Integer(szString.substring(8,10));
                      Integer SE = new Integer(szString.substring(10,12));
                      rgbValue = new Timestamp(Y.intValue(),M.intValue()-1,D.intValue(),HR.intValue(),MI.intValue(),SE.intValue(),0);
                      break;
                    }
                    case 14: // YYYYMMDDHHMMSS format
                    {
                      Integer Y  = new Integer(szString.substring(0,4));
                      Integer M  = new Integer(szString.substring(4,6));
                      Integer D  = new Integer(szString.substring(6,8));
                      Integer HR = new Integer(szString.substring(8,10));
                      Integer MI = new Integer(szString.substring(10,12));
                      Integer SE = new Integer(szString.substring(12,14));
                      rgbValue = new Timestamp(Y.intValue()-1900,M.intValue()-1,D.intValue(),HR.intValue(),MI.intValue(),SE.intValue(),0);
                      break;	
                    }
                    case 19: // YYYY-MM-DD HH:MM:SS format
                      try 
                      {
                        java.util.Date D = m_TSDF.parse(szString);
                        rgbValue = new Timestamp(D.getTime());
                        break;
                      } //try
                      catch (ParseException e)
                      {
                        if (m_bTrace) WriteTraceln("Bad format for Timestamp '"
                          .concat((szString==null ?"null":szString))
                          .concat("' in column ")
                          .concat(Integer.toString(icol)));
                        throw new SQLException ("Bad format for Timestamp '"
                          .concat((szString==null ?"null":szString))
                          .concat("' in column ")
                          .concat(Integer.toString(icol)), "S1009" );
                      } //catch
                    default:
                    {
                      if (m_bTrace) WriteTraceln("Bad format for Timestamp '"
                        .concat((szString==null ?"null":szString))
                        .concat("' in column ")
                        .concat(Integer.toString(icol)));
                      throw new SQLException ("Bad format for Timestamp '"
                        .concat((szString==null ?"null":szString))
                        .concat("' in column ")
                        .concat(Integer.toString(icol)), "S1009" );
                    }
                  } //switch
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for Timestamp '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for Timestamp '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append(new StringBuilder("J_TIMESTAMP)    = ").append((rgbValue).toString()).toString());
              break;
            default:
              break;
          } //switch
          break;
        } //case
        case -3:
        {
          int dlen;
          if ( Field.st_htype != 1 && !bUseUtf8 )
          {
            if ( Stmt.stm_type == 2 )
              dlen = cArray[1] + ( cArray[0] << 8 );
            else
              dlen = cArray[0] + ( cArray[1] << 8 );
          } //if
          else
            dlen = Field.st_len;
          if ( cbValueMax != -1 )
            dlen = Math.min( dlen, (short) cbValueMax );
          cbValue = dlen;

          if ( Field.st_htype != 1 && !bUseUtf8 )
            rgbValue = Utilities.ConvertToByteArray(cArray, 2, dlen);
          else
            rgbValue = Utilities.ConvertToByteArray(cArray, 0, dlen);
          if (m_bTrace) sz.append(new StringBuilder("J_BYTES)    = ").append(((byte [])rgbValue).toString()).toString());
          break;
        } //case
        case 26:
        {
          int dlen;
          if ( Field.st_htype != 1 && !bUseUtf8 )
          {
            if ( Stmt.stm_type == 2 )
              dlen = cArray[1] + ( cArray[0] << 8 );
            else
              dlen = cArray[0] + ( cArray[1] << 8 );
          } //if
          else
            dlen = Field.st_len;
          if ( cbValueMax != -1 )
            dlen = Math.min( dlen, (short) cbValueMax );
          cbValue = dlen;

          if ( Field.st_htype != 1 && !bUseUtf8 )
            System.arraycopy( cArray, 2, m_szWork, 0, dlen );
          else
            System.arraycopy( cArray, 0, m_szWork, 0, dlen );
          String szString = new String( m_szWork, 0, dlen );
          try
          {
            if ( szString == null || szString.length() == 0 )
            {
              rgbValue = null;
              if (m_bTrace) WriteTraceln("Bad format for Binary in column: ".concat(Integer.toString(icol)));
              throw new SQLException ("Bad format for Binary in column ".concat(Integer.toString(icol)), "S1009" );
            } //if
            char [] tempArray = new char[dlen];
            szString.getChars(0, dlen, tempArray, 0);
            rgbValue = new ByteArrayInputStream(Utilities.ConvertToByteArray(tempArray, 0, dlen));
          } //try
          catch( Exception e )
          {
            if (m_bTrace) WriteTraceln("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
            throw new SQLException ("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
          } //catch
          if (m_bTrace) if (rgbValue != null) sz.append("J_BINARY_STREAM)");
          break;
        } //case
        case 99:
          if ( Field.st_htype != 12 && Field.st_htype != -1 )
          {
            if ( Field.st_ccsid == 1208 && bUseUtf8 )
            {
              // Do conversion for UTF8
              if ( m_bArray.length < cArray.length )
                m_bArray = new byte[Math.max(cArray.length, m_bArray.length * 2)];
              for ( int i=0; i < cArray.length; i++ )
              {
                m_bArray[i] = (byte) cArray[i];
              } //for

              try
              {
                rgbValue = new String( m_bArray, 0, cArray.length, "UTF-8" );
              } //try 
              catch( UnsupportedEncodingException e )
              {
                if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
                throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009");
              } //catch
              // pad to the declared column length
              int nLen = ((String)rgbValue).length();
              if ( Field.st_len > nLen )
              {
                for ( int i=0; i < Field.st_len - nLen; i++ )
                  rgbValue = new StringBuilder(String.valueOf((String)rgbValue)).append(" ").toString();
              } //if
            } //if
            else if ( Stmt.stm_type == 2 )
              rgbValue = new String( m_CHManager.EBCDIC_ASCII( cArray, cArray.length,
                                                               Utilities.CONV_ANSI |
                                                               Utilities.CONV_RESOLVE ));
            else
              rgbValue = new String( cArray );
            cbValue = ExtString.GetLength((String)rgbValue);
          } //if
          else
          {
            char [] szValue;
            if ( !bUseUtf8 )
            {
              int dlen;
              if ( Stmt.stm_type == 2 )
                dlen = cArray[1] + ( cArray[0] << 8 );
              else
                dlen = cArray[0] + ( cArray[1] << 8 );
              szValue = new char[dlen];
              System.arraycopy( cArray, 2, szValue, 0, dlen );
            } //if
            else
            {
              szValue = new char[cArray.length];
              System.arraycopy( cArray, 0, szValue, 0, szValue.length );
            } //else
            if ( Field.st_ccsid == 1208 && bUseUtf8 )
            {
              // Do conversion for UTF8
              byte[] bArray = new byte[szValue.length];
              for ( int i=0; i < szValue.length; i++ )
              {
                bArray[i] = (byte) szValue[i];
              } //for

              try
              {
                rgbValue = new String( bArray, "UTF-8" );
              } //try 
              catch( UnsupportedEncodingException e )
              {
                if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
                throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009");
              } //catch
            } //if
            else if ( Stmt.stm_type == 2 )
              rgbValue = new String( m_CHManager.EBCDIC_ASCII( szValue, szValue.length,
                                                               Utilities.CONV_ANSI |
                                                               Utilities.CONV_RESOLVE ));
            else
              rgbValue = new String( szValue );
            cbValue = ExtString.GetLength((String)rgbValue);
          } //else
          if (m_bTrace) WriteTraceln("UTF-16 string: " + escapeUnicodeString((String)rgbValue,true));
          if (m_bTrace) sz.append(new StringBuilder("J_STRING)    = ").append((String)rgbValue).toString());
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    } //case

    case 2:   // NUMERIC
    case 3:   // DECIMAL
    case 100: // ZONED
    {
      if ( Field.st_htype == 3 )
        szWork = packed( cArray,( Field.st_scal + (Field.st_len * 2 - 1) * 256 ));
      else
        szWork = zoned( cArray,( Field.st_scal + Field.st_len * 256 ));

      if (m_bTrace)
      {
        if ( Field.st_htype == 3)
          sz.append("Data(DECIMAL");
        else if ( Field.st_htype == 2 )
          sz.append("Data(NUMERIC");
        else
          sz.append("Data(ZONED");
      } //if

      switch( fCType )
      {
        case -7:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          Double dbTemp = new Double(szString);
          rgbValue = new Boolean(dbTemp.shortValue() != 0);
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_BOOLEAN) =").append(((Boolean)rgbValue).toString()).toString());
          break;
        } //case
        case -5:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          Double dbTemp = new Double(szString);
          if (dbTemp < 0) 
            dbTemp = new Double(dbTemp.doubleValue() - 0.5);
          else
            dbTemp = new Double(dbTemp.doubleValue() + 0.5);
          rgbValue = new Long(dbTemp.longValue());
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_LONG) =").append(((Long)rgbValue).toString()).toString());
          break;
        } //case
        case -2:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          Double dbTemp = new Double(szString);
          if (dbTemp < 0) 
            dbTemp = new Double(dbTemp.doubleValue() - 0.5);
          else
            dbTemp = new Double(dbTemp.doubleValue() + 0.5);
          rgbValue = new Byte(dbTemp.byteValue());
          cbValue = 2;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_BYTE) =").append(((Byte)rgbValue).toString()).toString());
          break;
        } //case
        case 3:  
        case 99:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          rgbValue = new BigDecimal(szString);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_BIGDECIMAL) =").append(((BigDecimal)rgbValue).toString()).toString());
          break;
        } //case
        case 4:  
        case 19:  
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          Double dbTemp = new Double(szString);
          if (dbTemp < 0) 
            dbTemp = new Double(dbTemp.doubleValue() - 0.5);
          else
            dbTemp = new Double(dbTemp.doubleValue() + 0.5);
          rgbValue = new Integer(dbTemp.intValue());
          cbValue = 4;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_INT) =").append(((Integer)rgbValue).toString()).toString());
          break;
        } //case
        case 6:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          rgbValue = new Float(szString);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_FLOAT) =").append(((Float)rgbValue).toString()).toString());
          break;
        } //case
        case 8:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          rgbValue = new Double(szString);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_DOUBLE) =").append(((Double)rgbValue).toString()).toString());
          break;
        } //case
        case 12:        
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          rgbValue = new String(szString);
          cbValue = szWork.length;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_STRING) =").append(((String)rgbValue).toString()).toString());
          break;
        } //case
        case 18:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          Double dbTemp = new Double(szString);
          if (dbTemp < 0) 
            dbTemp = new Double(dbTemp.doubleValue() - 0.5);
          else
            dbTemp = new Double(dbTemp.doubleValue() + 0.5);
          rgbValue = new Short(dbTemp.shortValue());
          cbValue = 2;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_SHORT) =").append(((Short)rgbValue).toString()).toString());
          break;
        } //case
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
          if (m_bTrace) sz.setLength(0);
      } //switch
      break;
    } //case

    case 5: // SMALLINT
    {
      short int1;
      if ( Stmt.stm_type == 2 )
        int1 = (short) (cArray[1] + (cArray[0] << 8));
      else
        int1 = (short) (cArray[0] + (cArray[1] << 8));
      switch( fCType )
      {
        case -7:
          rgbValue = new Boolean(int1 != 0);
          cbValue = 1;
          sz.append(new StringBuilder("Data(SMALLINT     -> J_BOOLEAN)    = ").append((rgbValue).toString()).toString());
          break;		
        case -5: 
          rgbValue = new Long(int1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_LONG)    = ").append(((Long)rgbValue).toString()).toString());
          break;		
        case -2: 
          rgbValue = new Byte((byte)int1);
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_BYTE)    = ").append(((Byte)rgbValue).toString()).toString());
          break;		
        case 3: 
          rgbValue = new BigDecimal((double)int1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_BIGDECIMAL)    = ").append(((BigDecimal)rgbValue).toString()).toString());
          break;		
        case 4: 
        case 19: 
          rgbValue = new Integer(int1);
          cbValue = 4;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_INT)    = ").append(((Integer)rgbValue).toString()).toString());
          break;		
        case 6: 
          rgbValue = new Float(int1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_FLOAT)    = ").append(((Float)rgbValue).toString()).toString());
          break;		
        case 8: 
          rgbValue = new Double(int1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_DOUBLE)    = ").append((rgbValue).toString()).toString());
          break;		
        case 12:   
          rgbValue = new String(Short.toString(int1));
          cbValue = ((String)rgbValue).length();
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_STRING)    = ").append(((String)rgbValue).toString()).toString());
          break;	    
        case 18:  
        case 99:  
          rgbValue = new Short(int1);
          cbValue = 2;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_SHORT)    = ").append(((Short)rgbValue).toString()).toString());
          break;	    
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    } //case

    case 6: // FLOAT
    case 8: // DOUBLE
    {
      BigDecimal BD = GetBigDecimal( cArray );
      if (m_bTrace) {
        if (Field.st_htype == 8)
          sz.append("Data(DOUBLE   -> ");
        else if (cArray.length == 8)
          sz.append("Data(DOUBLE   -> ");
        else 
          sz.append("Data(FLOAT    -> ");
      } //if
      if (Field.st_htype == 6 && fCType == 99) 
        fCType = 6;
      if (Field.st_htype == 6 && cArray.length  == 8) 
        fCType = 8;
      switch( fCType )
      {
        case -7:  
          rgbValue = new Boolean( BD.shortValue() != 0 );
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("J_BOOLEAN) =").append(((Boolean)rgbValue).toString()).toString());
          break;	    
        case -5: 
          rgbValue = new Long(BD.longValue());
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_LONG) =").append(((Long)rgbValue).toString()).toString());
          break;
        case -2:  
          rgbValue = new Byte(BD.byteValue());
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("J_BYTE) =").append(((Byte)rgbValue).toString()).toString());
          break;	    
        case 1:
        {
          int dlen;
          String szTemp;
          if ( Field.st_htype == 6 )
            szTemp = Float.toString(BD.floatValue());
          else
            szTemp = Double.toString(BD.doubleValue());
          szWork = szTemp.toCharArray();
          dlen = ExtString.GetLength( szWork );
          if (dlen < cbValueMax)
          {
            rgbValue = new char[cbValueMax];
            System.arraycopy( szWork, 0, rgbValue, 0, dlen );
            ((char [])rgbValue) [dlen] =0;
            cbValue = dlen;
          } //if
          else
          {
            short int1 = (short)(dlen - cbValueMax);
            rgbValue = new char[cbValueMax];
            System.arraycopy( szWork, 0, rgbValue, 0, cbValueMax );
            System.arraycopy( szWork, 19, rgbValue, 18 - int1, 4 );
            ((char [])rgbValue) [cbValueMax -1] =0;
            cbValue = cbValueMax;
          } //else
          if (m_bTrace) sz.append(new StringBuilder("Data(FLOAT    -> J_CHAR) =").append(((char [])rgbValue).toString()).toString());
          break;
        } //case
        case 3:
          rgbValue = BD;
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_BIGDECIMAL) =").append(((BigDecimal)rgbValue).toString()).toString());
          break;
        case 4: 
        case 19: 
          rgbValue  =  new Integer(BD.intValue());
          cbValue = 4;
          if (m_bTrace) sz.append(new StringBuilder("J_INT) =").append(((Integer)rgbValue).toString()).toString());
          break;
        case 6: 
          rgbValue = new Float(BD.floatValue());
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_FLOAT) =").append(((Float)rgbValue).toString()).toString());
          break;
        case 8:
        case 99:
        {
          double db = BD.doubleValue();
          rgbValue = new Double(db);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_DOUBLE) =").append(((Double)rgbValue).toString()).toString());
          break;
        } //case
        case 12:  
          if ( Field.st_htype == 6 )
          {
            Float fl = new Float(BD.floatValue());
            rgbValue = fl.toString();
          } //if
          else
          {
            Double db = new Double(BD.doubleValue());
            rgbValue = db.toString();
          } //else
          cbValue = ((String)rgbValue).length();
          if (m_bTrace) sz.append(new StringBuilder("J_STRING) =").append(((String)rgbValue).toString()).toString());
          break;
        case 18: 
          rgbValue = new Short(BD.shortValue());
          cbValue = 2;
          if (m_bTrace) sz.append(new StringBuilder("J_SHORT) =").append(((Short)rgbValue).toString()).toString());
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    } //case

    case 9: // DATE
    
      switch( fCType )
      {
        case 12:  
        case 91:  
        case 93:  
        case 99:  
          if ( Stmt.stm_type == 2)
          {
            System.arraycopy( cArray, 0, szWork, 0, 10 );
            if (( Field.st_ccsid == 1208 ) && bUseUtf8 )
            {
              // Do conversion for UTF8 
              byte[] bArray = new byte[szWork.length];
              for ( int i=0; i < szWork.length; i++ )
              {
                bArray[i] = (byte) szWork[i];
              } //for

              try
              {
                rgbValue = new String( bArray, "UTF-8" );
              } //try 
              catch( UnsupportedEncodingException e )
              {
                if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
                throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009" );
              } //catch
            } //UTF8 conversion ends here
            else
              szWork = m_CHManager.EBCDIC_ASCII( szWork, 10);
            switch (Stmt.stm_connection.dbc_Type)
            {
              case '\u0002':  
              case '\u0003':  
              case '\u0007':
                int month;
                int day;
                int year;
                day = month = year = 0;
                try
                {
                  String szString;
                  if ( szWork[2] >= '0' && szWork[2] <= '9' )
                  {
                    String szString1 = new String( szWork, 0, 4);
                    year =  Integer.valueOf(szString1).intValue();
                  } //if
                  else
                  {
                    szString = new String( szWork, 6, 4);
                    year =  Integer.valueOf(szString).intValue();
                  } //else
                  if ( szWork[2] == '/' ) // mdy
                  {
                    szString = new String( szWork, 0, 2);
                    month =  Integer.valueOf(szString).intValue();

                    szString = new String( szWork, 3, 2);
                    day =  Integer.valueOf(szString).intValue();
                  } //if
                  else
                  if (szWork[2] == '.') // dmy
                  {
                    szString = new String( szWork, 3, 2);
                    month =  Integer.valueOf(szString).intValue();

                    szString = new String( szWork, 0, 2);
                    day =  Integer.valueOf(szString).intValue();
                  } //if
                  else
                  if (szWork[4] == '-') // ymd
                  {
                    szString = new String( szWork, 5, 2);
                    month =  Integer.valueOf(szString).intValue();

                    szString = new String( szWork, 8, 2);
                    day =  Integer.valueOf(szString).intValue();
                  } //if
                  else
                  if (szWork[5] == '-')
                  {
                    szString = new String( szWork, 3, 2);
                    month =  Integer.valueOf(szString).intValue();

                    szString = new String( szWork, 0, 2);
                    day =  Integer.valueOf(szString).intValue();
                  } //if

                  rgbValue = new Date(year-1900, month-1, day);

                  if (fCType == 93 )
                  {
                    rgbValue = new Timestamp(year-1900, month-1, day,
                      0,0,0,0);
                    if (m_bTrace) sz.append(new StringBuilder("Data(DATE     -> J_TIMESTAMP) =").append(((Timestamp)rgbValue).toString()).toString());
                  } //if
                  else
                  if (fCType == 12 )
                  {
                    rgbValue = new String(((Date)rgbValue).toString());
                    if (m_bTrace) sz.append(new StringBuilder("Data(DATE     -> J_STRING) =").append(((String)rgbValue).toString()).toString());
                  } //if
                  else
                    if (m_bTrace) sz.append(new StringBuilder("Data(DATE     -> J_DATE) =").append((rgbValue).toString()).toString());
                } //try
                catch ( NumberFormatException e)
                {
                  rgbValue = null;
                } //catch
                break;

              default:
                break;
            } //switch
          } //if
          else
            rgbValue = null;
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;         
    case 10: // TIME
      switch( fCType )
      {
        case 12:  
        case 92:  
        case 99:  
          if ( Stmt.stm_type == 2)
          {
            System.arraycopy( cArray, 0, szWork, 0, 8 );
            if (( Field.st_ccsid == 1208 ) && bUseUtf8 )
            {
              // Do conversion for UTF8
              byte[] bArray = new byte[szWork.length];
              for ( int i=0; i < szWork.length; i++ )
              {
                bArray[i] = (byte) szWork[i];
              } //for

              try
              {
                rgbValue = new String( bArray, "UTF-8" );
              } //try 
              catch( UnsupportedEncodingException e )
              {
                if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
                throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009" );
              } //catch
            } //if UTF8 conversion ends here
            else
              szWork = m_CHManager.EBCDIC_ASCII( szWork, 8);
            switch (Stmt.stm_connection.dbc_Type)
            {
              case '\u0002':  
              case '\u0003':  
              case '\u0007':
                try
                {
                  String szString;
                  szString = new String( szWork, 0, 2);
                  int hour =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 3, 2);
                  int minute =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 6, 2);
                  int second =  Integer.valueOf(szString).intValue();

                  rgbValue = new Time(hour, minute, second);
                  if (fCType == 12 )
                  {
                    rgbValue = new String(((Time)rgbValue).toString());
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIME     -> J_STRING) =").append(((String)rgbValue).toString()).toString());
                  } //if
                  else
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIME     -> J_TIME) =").append((rgbValue).toString()).toString());
                } //try
                catch ( NumberFormatException e)
                {
                  rgbValue = null;
                } //catch
                break;

              default:
                break;
            } //switch
          } //if
          else
            rgbValue = null;
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    case 11: // TIMESTAMP
      switch( fCType )
      {
        case 12:  
        case 93:  
        case 99:  
          if ( Stmt.stm_type == 2)
          {
            System.arraycopy( cArray, 0, szWork, 0, 26 );
            if (( Field.st_ccsid == 1208 ) && bUseUtf8 )
            {
              // Do conversion for UTF8
              byte[] bArray = new byte[szWork.length];
              for ( int i=0; i < szWork.length; i++ )
              {
                bArray[i] = (byte) szWork[i];
              } //for

              try
              {
                rgbValue = new String( bArray, "UTF-8" );
              } //try 
              catch( UnsupportedEncodingException e )
              {
                if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
                throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009" );
              } //catch
            } //if UTF8 conversion ends here
            else
              szWork = m_CHManager.EBCDIC_ASCII( szWork, 26);
            switch (Stmt.stm_connection.dbc_Type)
            {
              case '\u0002':  
              case '\u0003':  
              case '\u0007':
                szWork [4] = 0; 
                szWork [7] = 0; 
                szWork [10] = 0; 
                szWork [13] = 0; 
                szWork [16] = 0; 
                szWork [19] = 0; 
                try
                {
                  String szString;
                  szString = new String( szWork, 0, 4);
                  int year =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 5, 2);
                  int month =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 8, 2);
                  int day =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 11, 2);
                  int hour =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 14, 2);
                  int minute =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 17, 2);
                  int second =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 20, 6);
                  int fraction =  Integer.valueOf(szString).intValue();

                  rgbValue = new Timestamp(year - 1900, month - 1, day, hour, minute, second, (fraction * 1000));
                  if (fCType == 12 )
                  {
                    rgbValue = new String(((Timestamp)rgbValue).toString());
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIMESTAMP  -> J_STRING) =").append(((String)rgbValue).toString()).toString());
                  } //if
                  else
                  if (fCType == 91 )
                  {
                    rgbValue = new Date(year - 1900, month, day);
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIMESTAMP  -> J_DATE) =").append(((Date)rgbValue).toString()).toString());
                  } //if
                  else
                  if (fCType == 92 )
                  {
                    rgbValue = new Time(hour, minute, second);
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIMESTAMP  -> J_TIME) =").append(((Date)rgbValue).toString()).toString());
                  } //if
                  else
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIMESTAMP  -> J_TIMESTAMP) =").append(((Timestamp)rgbValue).toString()).toString());

                } //try
                catch ( NumberFormatException e)
                {
                  if (m_bTrace) WriteTraceln("SQL::SQLGetData -> NumberFormatException caught: ".concat(e.toString()));
                  rgbValue = null;
                } //catch
                break;
              default:
                if (m_bTrace) WriteTraceln("SQL::SQLGetData -> unknown database type");
                break;
            } //switch
          } //if
          else
          {
            if (m_bTrace) WriteTraceln("SQL::SQLGetData -> Stmt.stm_type != STMT.STM_HOST : returning null");
            rgbValue = null;
          } //if
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
          if (m_bTrace) WriteTraceln("SQL::SQLGetData -> Data requested as unknown type");
      } //switch
      break;
    default:
      "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      if (m_bTrace) WriteTraceln("Unknown Host type: " + Field.st_htype);
  } //switch

  if ( m_bTrace && sz.length() > 0 && sz.charAt(0) != 0 )  
  {  
    WriteTraceln( sz.toString() );
  } //if

  if (Stmt.stm_sql_state[0] != 0)
    DR.nError = -1;
  else
    DR.nError = 0;
  DR.nReturn = cbValue;
  DR.Obj = rgbValue;
  DR.Stmt = Stmt;
  return DR;
}

} //Class SQL
