package SymeVio;

import java.sql.SQLException;
import java.sql.Types;

class SQL 
{
  boolean m_bTrace = false;
  char[] m_Sql_Buff = new char[32747];

  /*
   * Ersetzt die Parametermarken (?) im SQL-Statement durch die
   * gesetzten Parameterwerte
   */
  StmtReturn param_replace6000 (STMT Stmt, String szSql, int cbSqlStr)
      throws SQLException
  {
    boolean bContainsZeroValues = false;
    if (m_bTrace)
      WriteTraceln("SQL::param_replace : Statement: '" + szSql + "'");
    StmtReturn StR = new StmtReturn ();
    /*
     * Test, ob der Puffer vorhanden ist
     */
    if (m_Sql_Buff == null)
    {
      Stmt = jdbc_memory_error (Stmt);
      StR.Stmt = Stmt;
      StR.nError = -1;
      return StR;
    }

    /*
     * Initialisierung
     */
    boolean quote = false;
    int pctr = -1;
    String in = new String (szSql);
    char[] out = m_Sql_Buff;
    /*
     * In Char-Feld wandeln
     */
    char [] cIn = in.toCharArray ();
    /*
     * Index für out Variablen-Zeiger
     */

    int nIn = 0;
    int nOut = 0;
    try{

      while (nIn < cbSqlStr && cIn[nIn] != '\0')
      {

        if (cIn[nIn] == '\'')
          quote = !quote;
        if (quote || cIn[nIn] != '?')
        {
          out[nOut++] = cIn[nIn++];
        } // of if
        else
        {
          nIn++;
          pctr++;
          
          if (Stmt.stm_param[pctr] == null)
          {
            if (m_bTrace)
              WriteTraceln ("SQL::param_replace : No value specified for parameter " + (pctr + 1) + ". Exception will be thrown.");
            throw new SQLException ("No value specified for parameter " + (pctr + 1), "07001");
          }
          switch (Stmt.stm_param[pctr].pa_sql_type)
          {
            case Types.BIT :
              Stmt.stm_param[pctr].pa_value.getChars (0,Stmt.stm_param[pctr].pa_value.length (), out, nOut);
              nOut += Stmt.stm_param[pctr].pa_value.length ();
              continue;
            case Types.TINYINT :
            case Types.BIGINT :
            case Types.NUMERIC :
            case Types.DECIMAL :
            case Types.INTEGER :
            case Types.SMALLINT :
            case Types.FLOAT :
            case Types.REAL :
            case Types.DOUBLE :
              if (Stmt.stm_param[pctr].pa_type == 99)
              {
                switch (Stmt.stm_param[pctr].pa_sql_type)
                {
                  case Types.INTEGER :
                    Stmt.stm_param[pctr].pa_type = 19;
                    break;
                  case Types.SMALLINT :
                    Stmt.stm_param[pctr].pa_type = 18;
                    break;
                  default :
                    break;
                }
              }
              /*
               * Numerische Werte werden ohne Hochkomma eingesetzt
               */
              switch (Stmt.stm_param[pctr].pa_type)
              {
                case Types.BIGINT :
                case Types.BINARY :
                case Types.DECIMAL :
                case Types.INTEGER :
                case 19 :
                case Types.FLOAT :
                case Types.DOUBLE :
                case 99 :
                case 18 :
                  Stmt.stm_param[pctr].pa_value.getChars (0, Stmt.stm_param[pctr].pa_value.length (), out, nOut);
                  nOut += Stmt.stm_param[pctr].pa_value.length ();
                  continue;
                default :
                  continue;
              } // of switch (Stmt.stm_param[pctr].pa_type)
            case Types.LONGVARBINARY :
            case Types.LONGVARCHAR :
              /*
               * Lange Werte bleiben als Parametermarke stehen, ausser bei
               * Verbindungstyp 7, dort werden sie als VARCHAR eingesetzt
               */
              if (Stmt.stm_connection.dbc_Type != '\u0007')
              {
                out[nOut++] = '?';
                Stmt.stm_nBoundParameter++;
                continue;
              }
              Stmt.stm_param[pctr].pa_sql_type = Types.VARCHAR;
              break;
            case Types.VARBINARY :
            case Types.BINARY :
            case Types.CHAR :
            case Types.VARCHAR :
              break;
            case 9 : // ODBC date
              switch (Stmt.stm_param[pctr].pa_type)
              {
                case Types.DATE :
                case Types.TIMESTAMP :
                case 99 :
                  Stmt.stm_param[pctr].pa_value.getChars (0, Stmt.stm_param[pctr].pa_value.length (), out, nOut);
                  nOut += Stmt.stm_param[pctr].pa_value.length ();
                  continue;
                default :
                  continue;
              }
            case 10 : // ODBC time
              switch (Stmt.stm_param[pctr].pa_type)
              {
                case Types.TIME :
                case 99 :
                case Types.TIMESTAMP :
                  Stmt.stm_param[pctr].pa_value.getChars (0, Stmt.stm_param[pctr].pa_value.length (), out, nOut);
                  nOut += Stmt.stm_param[pctr].pa_value.length ();
                  continue;
                default :
                  continue;
              }
            case 11 : // ODBC timestamp
              switch (Stmt.stm_param[pctr].pa_type)
              {
                case Types.TIMESTAMP :
                case 99 :
                  Stmt.stm_param[pctr].pa_value.getChars (0, Stmt.stm_param[pctr].pa_value.length (), out, nOut);
                  nOut += Stmt.stm_param[pctr].pa_value.length ();
                  continue;
                default :
                  continue;
              }
            case Types.NULL :
              if (Stmt.stm_param[pctr].pa_value != null && Stmt.stm_param[pctr].pa_value.equals ("null"))
              {
                /*
                 * Write 'null' value
                 */
                Stmt.stm_param[pctr].pa_value.getChars (0,Stmt.stm_param[pctr].pa_value.length (), out, nOut);
                nOut += Stmt.stm_param[pctr].pa_value.length ();
                continue;
              } //of if (Stmt.stm_param[pctr].pa_value != null ...)
              /*$FALL-THROUGH$*/
            default :
              if (Stmt.stm_Outparam != null && Stmt.stm_Outparam[pctr] != null)
              {
                if (Stmt.stm_Outparam[pctr].pa_sql_type == Types.BIGINT
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.BIT
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.DECIMAL
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.DOUBLE
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.FLOAT
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.INTEGER
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.NUMERIC
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.REAL
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.SMALLINT
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.TINYINT)
                {
                  out[nOut++] = '0';
                }
                else if (Stmt.stm_Outparam[pctr].pa_sql_type == Types.BINARY
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.BOOLEAN
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.CHAR
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.DATE
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.LONGVARBINARY
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.LONGVARCHAR
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.NULL
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.OTHER
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.TIME
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.TIMESTAMP
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.VARBINARY
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.VARCHAR)
                {
                  out[nOut++] = '\'';
                  out[nOut++] = '\'';
                } //of else if (Stmt.stm_Outparam[pctr].pa_sql_type ===> CHARTYPE)
                continue;
              } //of if(Stmt.stm_Outparam != null && Stmt.stm_Outparam[pctr] != null)
              if (m_bTrace)
                WriteTraceln ("SQL::param_replace : No value specified for parameter " + (pctr + 1) + ". Exception will be thrown.");
              throw new SQLException ("No value specified for parameter " + (pctr + 1), "07001");
          } //of switch (Stmt.stm_param[pctr].pa_sql_type)

          /*
           * Zeichen- und Binaerwerte in Hochkomma einsetzen
           */
          int pa_length;
          if (Stmt.stm_param[pctr].pa_length == 0 || Stmt.stm_param[pctr].pa_length == -3)
            pa_length = Stmt.stm_param[pctr].pa_value.length ();
          else
            pa_length = (int)Stmt.stm_param[pctr].pa_length;
          if (Stmt.stm_param[pctr].pa_sql_type == Types.BINARY || Stmt.stm_param[pctr].pa_sql_type == Types.VARBINARY)
            out[nOut++] = 'x';
          out[nOut++] = '\'';
          for (int ii = 0; ii < pa_length; ii++)
          {
            if (Stmt.stm_param[pctr].pa_sql_type == Types.BINARY || Stmt.stm_param[pctr].pa_sql_type == Types.VARBINARY)
            {
              if (Stmt.stm_param[pctr].pa_value.charAt (ii) == '\0')
                bContainsZeroValues = true;
              String szTemp = Integer.toHexString (Stmt.stm_param[pctr].pa_value.charAt (ii));
              if (szTemp.length () == 1)
              {
                out[nOut++] = '0';
                out[nOut] = szTemp.charAt (0);
              } //of if (szTemp.length () == 1)
              else
              {
                out[nOut++] = szTemp.charAt (0);
                out[nOut] = szTemp.charAt (1);
              } //of else (if (szTemp.length () == 1))
            } //of if (Stmt.stm_param[pctr].pa_sql_type == Types.BINARY ||...)
            else
            {
              out[nOut] = Stmt.stm_param[pctr].pa_value.charAt (ii);
              if (out[nOut] == '\0')
                break;
              else
              {
                if(out[nOut] == '\'')
                {
                  nOut++;
                  out[nOut] = '\'';
                }
              }
              /*
               * Steuerzeichen durch Leerzeichen ersetzen
               */
              if (out[nOut] < ' ')
                out[nOut] = ' ';
            } //of else
            nOut++;
          } //of for(int ii = 0;...)
          out[nOut++] = '\'';
        } //of else (if (quote || cIn[nIn] != '?')
      } //of while (nIn < cbSqlStr && cIn[nIn] != '\0')
    } // of try
    catch (ArrayIndexOutOfBoundsException e)
    {
      if (m_bTrace)
        WriteTraceln ("SQL::param_replace : Length of SQL command (" + cbSqlStr + ") extends buffer size (" + m_Sql_Buff.length + "). Exception will be thrown.");
      throw new SQLException ("Length of SQL command (" + cbSqlStr + ") extends buffer size (" + m_Sql_Buff.length + ").", "07001");
    } // of catch

    out[nOut] = '\0';

    if (Stmt.stm_command != null)
      Stmt.stm_command = null;

    /*
     * Zurueckschreiben der Buffer Referenz
     */

    m_Sql_Buff = out;
    if (bContainsZeroValues)
      Stmt.stm_command_len = nOut;
    else
      Stmt.stm_command_len = ExtString.GetLength (m_Sql_Buff);
    Stmt.stm_command = new String (m_Sql_Buff, 0, Stmt.stm_command_len);
    
    Stmt = func_replace (Stmt, bContainsZeroValues);
    
    StR.Stmt = Stmt;
    StR.nError = 0;
    if (m_bTrace)
      WriteTraceln ("SQL::param_replace completed");
    return StR;
  }

  /*
   * Methode, die in diesem Fall SQL-Statements prüft, auf korrekte spezielle
   * Übersetzung und dies in Umsetzung bringt
   */
  STMT func_replace (STMT Stmt, boolean bContainsZeroValues)
  {

    /*
     * Hilfspuffer Variablen
     */
    char[] szSearch = new char [256];
    char[] szTemp = new char [1024];
    
    if (m_bTrace)
      WriteTraceln ("SQL::func_replace");
    boolean bQuote = false;
    boolean bDoubleQuote = false;

    /*
     * Copy command into a zero-terminated buffer
     */
    char[] out = new char[Stmt.stm_command_len + 1];
    Stmt.stm_command.getChars (0, Stmt.stm_command_len, out, 0);
    out[out.length - 1] = '\0';

    /*
     * Translation with pattern search (Replace)
     */
    int nPos = 0;
    while (nPos < out.length && (out[nPos] != '\0' || bQuote))
    {
      if (out[nPos] == '\'')
        bQuote = !bQuote;

      /*
       * Double quotes around names without blank or single quote are removed.
       *
       * Only allowed in Outside of ' and not dupli Quoted "
       */
      if (!bQuote && out[nPos] == '"')
      {
        if (bDoubleQuote)
          bDoubleQuote = false;
        else
        {
          String szNew = new String (out);
          int nNextBlankIndex = szNew.indexOf (" ",nPos+1);
          int nNextQuoteIndex = szNew.indexOf ("'",nPos+1);
          int nNextDoubleQuoteIndex = szNew.indexOf ("\"",nPos+1);

          if (nNextBlankIndex != -1 && nNextDoubleQuoteIndex != -1 && (nNextBlankIndex < nNextDoubleQuoteIndex || (nNextQuoteIndex != -1 && nNextQuoteIndex < nNextDoubleQuoteIndex)))
            bDoubleQuote=true;
          else
          {
            /*
             * Remove leading and at the end the double quote
             */
            if (nNextDoubleQuoteIndex != -1)
              System.arraycopy (out,nNextDoubleQuoteIndex+1,out,nNextDoubleQuoteIndex,
                    ExtString.GetLength (out)-(nNextDoubleQuoteIndex));
            System.arraycopy (out,nPos+1,out,nPos,
                    ExtString.GetLength (out)-(nPos));
            continue;
          }
        } // of else (if (bDoubleQuote))
      }

      else if (!bQuote && out[nPos] == '|')
      {
        /*
         * For connection type 7 '|' is replaced by '\u00A6'
         */
        if (Stmt.stm_connection.dbc_Type == '\u0007')
          out[nPos] = '\u00A6';
      } // of else if

      nPos++;
    }

    String Out = null;
    if (bContainsZeroValues)
      Stmt.stm_command = new String (out, 0, (nPos+1));
    else
      Stmt.stm_command = new String (out, 0, (ExtString.GetLength (out)+1));
    /*
     * Translates timestamp escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{ts ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{ts ");
      out[0]=' ';out[1]=' ';out[2]=' ';out[15]='-';out[18]='.';out[21]='.'; 
      int i = 0;
      while (i < out.length && out[i] != '}')
        i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
    } // of while TS
    
    /*
     * Translates time escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{t ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{t ");
      out[0]=' ';out[1]=' '; 
      int i = 0;
      while (i < out.length && out[i] != '}')
        i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
    } // of while time
    
    /*
     * Translates date escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{d ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{d ");
      out[0]=' ';out[1]=' ';
      int i = 0;
      while (i < out.length && out[i] != '}')
        i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
    } // of while date
    
    /*
     * Translates function escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{fn ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{fn ");
      out[0]=' ';out[1]=' ';out[2]=' ';
      int i = 0;
      while (i < out.length && out[i] != '}')
        i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
      
    } // of while fn
    
    /*
     * Translates procedure call escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{call ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{call ");
      out[0]=' ';
      int i = 0;
      while (i < out.length && out[i] != '}') i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
    } // of while call
    
    /*
     * Translates outer join escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{oj ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{oj ");
      out[0]=' ';out[1]=' ';out[2]=' ';
      int i = 0;
      while (i < out.length && out[i] != '}') i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
    } // of while oj
    if (m_bTrace)
      WriteTraceln ("SQL::func_replace completed");
    return Stmt;
  }

  /*
   * Zaehlt die Parametermarken ausserhalb von Hochkomma und haengt
   * fuer jede ein "?" (durch Komma getrennt) an
   */
  int param_append(StringBuffer szNewSqlCommand, String szSqlCommand )
  {
    int c;
    boolean bInQuotes;
    int nCount;

    bInQuotes = false;
    nCount = 0;
    for (int i = 0; i < szSqlCommand.length(); i++)
    {
      c = szSqlCommand.charAt(i);

      if(c == '\'')
      {
        bInQuotes = !bInQuotes;
        continue;
      }

      if(c != '?' || bInQuotes)
      {
        continue;
      }

      if(nCount > 0)
      {
        szNewSqlCommand.append(", ");
      }

      szNewSqlCommand.append("?");

      nCount++;
    }

    return nCount;
  }
}
