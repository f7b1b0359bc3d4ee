package SymeVio;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

/**
 * Prepares statements over the connection through the CHManager. Trace output is written only
 * while m_bTrace is set.
 */
class SQL
{
    
    Connection m_Connection;
    CHManager m_CHManager;
    
    boolean m_bTrace = false;
    
    /**
     *	SQLPrepare SQL API function.
     *	NOT JDBC
     *
     *	Prepare a statement for execution.
     */
    StmtReturn sql_prepare
    (
        STMT Stmt,
        int flg_desc
    )
    {
        // Sizes the reply areas from a scan of the statement text, builds the request parameter
        // string, sends it and fills the statement from the reply. Errors are reported through
        // stm_status 4 and stm_sql_state with nError 0; only an unrecognised statement returns
        // nError -1.
        int pos = 0 ;
        PRB prb = new PRB() ;
        PRB prbTemp = new PRB() ;
        DSH dsh = null;
        RSH rsh = null;
        FDH fdh = null;
        long lStart = System.currentTimeMillis();
        
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : Stmt=" + Stmt.toString() );
        }
        
        
        // On a reservation failure the statement from Reserve is returned with nError cleared to
        // 0.
        StmtReturn RFR = Reserve( Stmt );
        Stmt = RFR.Stmt;
        if ( RFR.nError != 0 )
        {
            /*
             ** 	Could not reserve statement
             */
            RFR.nError = 0;
            RFR.Stmt = Stmt;
            return RFR;
        }
        
        
        // Skipped once the connection's release check flag is set. The server status is stored on
        // the manager before ReleaseCheck runs.
        if ( !Stmt.stm_connection.dbc_bReleaseCheckPerformed )
        {
            m_CHManager.m_cStatus = m_CHManager.GetServerStatus();
            
            Stmt = m_CHManager.ReleaseCheck( Stmt );
        }
        
        Stmt.stm_bNewProtocol = Stmt.stm_connection.dbc_bNewProtocolAvailable;
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare is using new protocol: " + Stmt.stm_bNewProtocol );
        }
        
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare is calling 'm_CHManager::Initialize'" );
        }
        prb = m_CHManager.Initialize(prb);
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : 'm_CHManager::Initialize' returned" );
        }
        
        
        boolean bQuote = false;
        String szSelect = null;
        String szFrom = null;
        String szInsert = null;
        String szSearch = new String( Stmt.stm_command );
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : statement to analyze: '" + szSearch + "'" );
            WriteTraceln ( "SQL::sql_prepare : length of statement: " + szSearch.length() );
        }
        // Line breaks become blanks so that keywords split by a newline still match the
        // blank-delimited patterns below. These replacements touch only the search copy, never the
        // command that is sent.
        szSearch = szSearch.replace( '\n', ' ' );
        szSearch = szSearch.replace( '\r', ' ' );
        szSearch = szSearch.replace( '|', '\u00a6' );
        char cFormerChar = (char ) 0;
        boolean bPreparableQuery = false;
        char[] cSearch = szSearch.toCharArray();
        int nFrom = -1;
        // The scan ends at the first NUL character. Single quotes toggle literal mode so keywords
        // inside literals are ignored; a doubled quote toggles twice and leaves the mode
        // unchanged.
        for ( int nPos = 0; ( cSearch.length > nPos ) && ( cSearch[ nPos ] != (char ) 0 ); nPos++ )
        {
            if ( cSearch[ nPos ] == '\'' )
            {
                bQuote = !bQuote;
            }
            else if ( !bQuote )
            {
                if ( ( szFrom == null ) &&
                     ( ( nPos + 5 ) < cSearch.length ) &&
                     ( ( cSearch[ nPos + 0 ] == 's' ) || ( cSearch[ nPos + 0 ] == 'S' ) ) &&
                     ( ( cSearch[ nPos + 1 ] == 'e' ) || ( cSearch[ nPos + 1 ] == 'E' ) ) &&
                     ( ( cSearch[ nPos + 2 ] == 'l' ) || ( cSearch[ nPos + 2 ] == 'L' ) ) &&
                     ( ( cSearch[ nPos + 3 ] == 'e' ) || ( cSearch[ nPos + 3 ] == 'E' ) ) &&
                     ( ( cSearch[ nPos + 4 ] == 'c' ) || ( cSearch[ nPos + 4 ] == 'C' ) ) &&
                     ( ( cSearch[ nPos + 5 ] == 't' ) || ( cSearch[ nPos + 5 ] == 'T' ) ) )
                {
                    // SELECT counts only at the start, after a blank or after ';', so text such as
                    // xselect does not match.
                    if ( ( cFormerChar == (char ) 0 ) || ( cFormerChar == ' ' ) || ( cFormerChar == ';' ) )
                    {
                        szSelect = szSearch.substring( nPos );
                        bPreparableQuery = true;
                    }
                }
                else if ( ( szSelect != null ) &&
                          ( ( nPos + 5 ) < cSearch.length ) &&
                          ( cSearch[ nPos ] == ' ' ) &&
                          ( cSearch[ nPos + 5 ] == ' ' ) &&
                          ( ( cSearch[ nPos + 1 ] == 'f' ) || ( cSearch[ nPos + 1 ] == 'F' ) ) &&
                          ( ( cSearch[ nPos + 2 ] == 'r' ) || ( cSearch[ nPos + 2 ] == 'R' ) ) &&
                          ( ( cSearch[ nPos + 3 ] == 'o' ) || ( cSearch[ nPos + 3 ] == 'O' ) ) &&
                          ( ( cSearch[ nPos + 4 ] == 'm' ) || ( cSearch[ nPos + 4 ] == 'M' ) ) )
                {
                    nPos++;
                    // nFrom points at the 'f' of FROM and indexes the whole statement, not
                    // szSelect.
                    nFrom = nPos;
                    szFrom = szSearch.substring( nPos );
                    bPreparableQuery = true;
                }
                else
                {
                    // DELETE, INSERT INTO and UPDATE need a trailing blank but no preceding
                    // delimiter. Finding one ends the scan at once, leaving any SELECT already
                    // seen without a FROM.
                    if ( ( ( nPos + 6 ) < cSearch.length ) &&
                         ( cSearch[ nPos + 6 ] == ' ' ) &&
                         ( ( cSearch[ nPos + 0 ] == 'd' ) || ( cSearch[ nPos + 0 ] == 'D' ) ) &&
                         ( ( cSearch[ nPos + 1 ] == 'e' ) || ( cSearch[ nPos + 1 ] == 'E' ) ) &&
                         ( ( cSearch[ nPos + 2 ] == 'l' ) || ( cSearch[ nPos + 2 ] == 'L' ) ) &&
                         ( ( cSearch[ nPos + 3 ] == 'e' ) || ( cSearch[ nPos + 3 ] == 'E' ) ) &&
                         ( ( cSearch[ nPos + 4 ] == 't' ) || ( cSearch[ nPos + 4 ] == 'T' ) ) &&
                         ( ( cSearch[ nPos + 5 ] == 'e' ) || ( cSearch[ nPos + 5 ] == 'E' ) ) )
                    {
                        // DELETE statement
                        bPreparableQuery = true;
                        break;
                    }
                    else if ( ( ( nPos + 11 ) < cSearch.length ) &&
                              ( ( cSearch[ nPos + 6 ] == ' ' ) && ( cSearch[ nPos + 11 ] == ' ' ) ) &&
                              ( ( cSearch[ nPos + 0 ] == 'i' ) || ( cSearch[ nPos + 0 ] == 'I' ) ) &&
                              ( ( cSearch[ nPos + 1 ] == 'n' ) || ( cSearch[ nPos + 1 ] == 'N' ) ) &&
                              ( ( cSearch[ nPos + 2 ] == 's' ) || ( cSearch[ nPos + 2 ] == 'S' ) ) &&
                              ( ( cSearch[ nPos + 3 ] == 'e' ) || ( cSearch[ nPos + 3 ] == 'E' ) ) &&
                              ( ( cSearch[ nPos + 4 ] == 'r' ) || ( cSearch[ nPos + 4 ] == 'R' ) ) &&
                              ( ( cSearch[ nPos + 5 ] == 't' ) || ( cSearch[ nPos + 5 ] == 'T' ) ) &&

                              ( ( cSearch[ nPos + 7 ] == 'i' ) || ( cSearch[ nPos + 7 ] == 'I' ) ) &&
                              ( ( cSearch[ nPos + 8 ] == 'n' ) || ( cSearch[ nPos + 8 ] == 'N' ) ) &&
                              ( ( cSearch[ nPos + 9 ] == 't' ) || ( cSearch[ nPos + 9 ] == 'T' ) ) &&
                              ( ( cSearch[ nPos + 10 ] == 'o' ) || ( cSearch[ nPos + 10 ] == 'O' ) ) )
                    {
                        // INSERT INTO statement
                        bPreparableQuery = true;
                        break;
                    }
                    else if ( ( ( nPos + 6 ) < cSearch.length ) &&
                              ( cSearch[ nPos + 6 ] == ' ' ) &&
                              ( ( cSearch[ nPos + 0 ] == 'u' ) || ( cSearch[ nPos + 0 ] == 'U' ) ) &&
                              ( ( cSearch[ nPos + 1 ] == 'p' ) || ( cSearch[ nPos + 1 ] == 'P' ) ) &&
                              ( ( cSearch[ nPos + 2 ] == 'd' ) || ( cSearch[ nPos + 2 ] == 'D' ) ) &&
                              ( ( cSearch[ nPos + 3 ] == 'a' ) || ( cSearch[ nPos + 3 ] == 'A' ) ) &&
                              ( ( cSearch[ nPos + 4 ] == 't' ) || ( cSearch[ nPos + 4 ] == 'T' ) ) &&
                              ( ( cSearch[ nPos + 5 ] == 'e' ) || ( cSearch[ nPos + 5 ] == 'E' ) ) )
                    {
                        // UPDATE statement
                        bPreparableQuery = true;
                        break;
                    }
                }
            }
            
            if ( ( szSelect != null ) && ( szFrom != null ) )
            {
                break;
            }
            
            // Not reached after a break, so it always holds the character before the current
            // position.
            cFormerChar = cSearch[ nPos ];
        }
        
        // Nothing recognised: the reserved statement is returned with nError -1 and no request is
        // sent.
        if ( !bPreparableQuery )
        {
            RFR.nError = -1;
            return RFR;
        }
        
        if ( Stmt.stm_bNewProtocol )
        {
            // 256 parameter plus 65244 data characters fill the 65500 total enforced further down.
            prb.bml_rep_par_len = 256;
            prb.bml_rep_dat_len = 65500 - prb.bml_rep_par_len;
        }
        else if ( ( szSelect != null ) && ( szFrom != null ) )
        {
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : select from statement found" );
                WriteTraceln ( "  select: '" + szSelect + "'" );
                WriteTraceln ( "    from: '" + szFrom + "'" );
            }
            
            // Stripping 'select '
            szSearch = new String( szSelect );
            szSearch = szSearch.substring( 7 );
            
            // Check if select is not a "SELECT * FROM"
            cSearch = szSelect.toCharArray();
            int i = 0;
            // Any '*' before FROM selects the fixed sizing below, including one inside an
            // expression such as a*2 or inside a literal.
            while ( i < nFrom )
            {
                if ( cSearch[i] == '*' )
                {
                    break;
                }
                i++;
            }
            if ( i == nFrom )
            {
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : no '*' found in select" );
                }
                
                // Analyzing count of requested columns
                long lColumns = 1;
                bQuote = false;
                szSearch = new String( szSelect );
                szSearch = szSearch.substring( 7 );
                while ( szSearch.charAt( 0 ) == ' ' )
                {
                    szSearch = szSearch.substring( 1 );
                }
                i = 0;
                // szFrom is a suffix of szSearch, so this finds where FROM starts in the trimmed
                // column list.
                nFrom = szSearch.indexOf( szFrom );
                cSearch = szSearch.toCharArray();
                while ( i < nFrom )
                {
                    if ( cSearch[i] == '\'' )
                    {
                        bQuote = !bQuote;
                    }
                    else if ( !bQuote )
                    {
                        // Each unquoted comma adds a column, and a run of blanks and commas counts
                        // once, so "a, b,c" gives 3. Commas inside function arguments are counted
                        // as well.
                        if ( cSearch[i] == ',' )
                        {
                            lColumns++;
                            while ( ( cSearch[i] == ' ' ) || ( cSearch[i] == ',' ) )
                            {
                                i++;
                            }
                            continue;
                        }
                    }
                    i++;
                }
                
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : " + Long.toString( lColumns ) + " columns requested" );
                }
                
                // 256 bytes for the header + 38 bytes per column
                prb.bml_rep_par_len = (int ) ( Math.min( 60814L, ( lColumns * 38L ) + 256L ) );
                prb.bml_rep_dat_len = Math.min( 32000, 64000 - prb.bml_rep_par_len );
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_par_len=" + prb.bml_rep_par_len );
                    WriteTraceln ( "                   prb.bml_rep_dat_len=" + prb.bml_rep_dat_len );
                }
                
                // Lists of 836 or more columns (836 * 38 + 256 = 32024) exceed 32000. For hosts
                // below version 3000 both areas then fall back to 32000.
                if ( prb.bml_rep_par_len > 32000 )
                {
                    // Query the host version
                    prbTemp = m_CHManager.Initialize( prbTemp );
                    prbTemp.bml_command = 70;
                    prbTemp = m_CHManager.Execute( prbTemp );
                    
                    long lHostVersion = m_Connection.m_lHostVersion;
                    if ( ( prbTemp != null ) && ( prbTemp.bml_comm_rc != 0L ) )
                    {
                        lHostVersion = prbTemp.bml_server_rc;
                    }
                    
                    if ( lHostVersion < 3000L )
                    {
                        prb.bml_rep_par_len = 32000;
                        prb.bml_rep_dat_len = 32000;
                        if ( m_bTrace )
                        {
                            WriteTraceln ( "SQL::sql_prepare : compatible size would be exceeded" );
                            WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_par_len=" + prb.bml_rep_par_len );
                            WriteTraceln ( "                   prb.bml_rep_dat_len=" + prb.bml_rep_dat_len );
                        }
                    }
                }
            }
            else
            {
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : '*' found in select" );
                }
                
                // Query the host version
                prbTemp = m_CHManager.Initialize( prbTemp );
                prbTemp.bml_command = 70;
                prbTemp = m_CHManager.Execute( prbTemp );
                
                long lHostVersion = m_Connection.m_lHostVersion;
                if ( ( prbTemp != null ) && ( prbTemp.bml_comm_rc != 0L ) )
                {
                    lHostVersion = prbTemp.bml_server_rc;
                }
                
                if ( lHostVersion < 3000L )
                {
                    prb.bml_rep_par_len = 32000;
                    prb.bml_rep_dat_len = 32000;
                }
                else
                {
                    prb.bml_rep_par_len = 60814;
                    prb.bml_rep_dat_len = 3186;
                }
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_par_len=" + prb.bml_rep_par_len );
                    WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_dat_len=" + prb.bml_rep_dat_len );
                }
            }
        }
        else
        {
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : no select from statement found" );
            }
            // Reached for DELETE, INSERT INTO and UPDATE, and for a SELECT without a
            // blank-delimited FROM.
            prb.bml_rep_par_len = 32000;
            prb.bml_rep_dat_len = 32000;
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_par_len=" + prb.bml_rep_par_len );
                WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_dat_len=" + prb.bml_rep_dat_len );
            }
        }
        
        Stmt.stm_rctr = 0L;
        Stmt.stm_bctr = 0L;
        Stmt.stm_status = 3;
        
        
        char[] lc_data = new char[ prb.bml_rep_dat_len ];
        char[] lc_parameter = new char[ prb.bml_rep_par_len ];
        
        // If the catalog has been changed since the last time,
        // the new setting is added to the statement
        Stmt.stm_data = lc_data;
        String szCatalog = "";
        if ( m_Connection.CatalogChanged() )
        {
            try
            {
                szCatalog = m_Connection.getCatalog();
            }
            catch ( SQLException e )
            {
                // Catalog stays empty
            }
            if ( szCatalog == null )
            {
                szCatalog = "";
            }
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : Catalog was changed. Setting catalog to '" + szCatalog + "'." );
            }
            // An empty or unreadable catalog still produces the prefix --SET_SQLID=; .
            szCatalog = "--SET_SQLID=" + szCatalog + ";";
            
            m_Connection.ResetCatalogChanged();
        }
        
        String szStpCompat = "";
        if ( !NoStpCompatWanted( Stmt ) )
        {
        	szStpCompat = "--STP_COMPAT;";
        }
        
        boolean bUseUtf8 = CanUseUtf8( Stmt );
        boolean bUseXr = CanUseXr( Stmt );
        int nSqlCmdLength = 0;
        
        // In UTF-8 mode the prefixes and the statement go into the request data area, one byte per
        // char, in the order catalog, STP_COMPAT, PRECOMP_NAME, statement.
        if ( bUseUtf8 )
        {
            try
            {
                /*
                 **	Including catalog change request and statement
                 */
                String szCmd = szCatalog + szStpCompat;
                
                szCmd += " --PRECOMP_NAME=MAIN;" + Stmt.stm_command;
                
                byte[] bArray = szCmd.getBytes( "UTF-8" );
                
                
                for ( int j = 0; j < bArray.length; j++ )
                {
                    // The mask keeps each UTF-8 byte in the range 0 to 255. Without it a byte such
                    // as 0xC3 (-61) would widen to the char 0xFFC3.
                    lc_data[ j ] = (char ) ( (char ) bArray[ j ] & 0x00FF );
                }
                
                
                nSqlCmdLength = bArray.length;
            }
            
            catch ( UnsupportedEncodingException e )
            {
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : UnsupportedEncodingException while processing SQL statement: " + e.toString() );
                }
                /*
                 **	Use unmodified statement if the JVM cannot convert to UTF-8
                 */
                Stmt.stm_command.getChars( 0, Stmt.stm_command.length(), lc_data, 0 );
                nSqlCmdLength = Stmt.stm_command.length();
            }
        }
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : lc_data     : len=" + lc_data.length );
            WriteTraceln ( "SQL::sql_prepare : lc_parameter: len=" + lc_parameter.length );
        }
        
        // 274 is sent when a description is requested, 272 otherwise.
        if ( flg_desc != 0 )
        {
            prb.bml_srv_funct = 274;
        }
        else
        {
            prb.bml_srv_funct = 272;
        }
        
        prb.bml_timeout = Stmt.stm_timeout;
        prb.bml_req_par_transl = 0;
        prb.bml_rep_par_transl = 0;
        prb.bml_req_dat_transl = 0;
        // Only reply data is translated by default. The UTF-8 path also turns on request data
        // translation below.
        prb.bml_rep_dat_transl = 1;
        prb.bml_server = "TCASSQLQ".toCharArray();
        
        /*
         **	Connection type 7 uses the configured SQL-Engine module as server
         */
        if ( Stmt.stm_connection.dbc_Type == 7 )
        {
            prb.bml_server = Stmt.stm_connection.dbc_szSqlEngineModule.toCharArray();
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : using SQL-Engine Module: " + Stmt.stm_connection.dbc_szSqlEngineModule );
            }
        }
        
        /*
         **	Copy server name into the statement
         */
        System.arraycopy(prb.bml_server, 0, Stmt.stm_server, 0, Math.min(prb.bml_server.length, Stmt.stm_server.length));
        
        StringBuffer szParameter = new StringBuffer( "," );
        if ( m_CHManager.IsUpdateCountAvailable() )
        {
            szParameter.append( "RR=Y," );
        }
        // MR is sent for zero as well. Only negative values leave it out.
        if ( Stmt.stm_max_rows >= 0L )
        {
            szParameter.append( ",MR=" );
            szParameter.append( Stmt.stm_max_rows );
        }
        szParameter.append( ",MC=" );
        szParameter.append( Stmt.stm_max_length );
        szParameter.append( ",HP=" );
        if ( ExtString.GetLength( Stmt.stm_host_parm ) != 0 )
        {
            szParameter.append( Stmt.stm_host_parm, 0, ExtString.GetLength( Stmt.stm_host_parm ) );
        }
        szParameter.append( ",RQ=" );
        szParameter.append( Stmt.stm_req_id );
        
        if ( bUseXr )
        {
            szParameter.append( ",XR=Y" );
        }
        if ( Stmt.stm_bNewProtocol )
        {
            szParameter.append( ",PD=Y" );
        }
        
        /*
         **	Length of the SQL statement that has to fit
         **	into the parameter segment
         */
        int nStatementLength = 0;
        
        // SQ must stay the last keyword, because every character appended after it is taken as
        // statement text.
        if ( !bUseUtf8 )
        {
            /*
             **	Statement will be stored after 'SQ' parameter
             **	in ASCII format
             */
            szParameter.append( ",SQ=" );
            nStatementLength = Stmt.stm_command_len;
        }
        else
        {
            /*
             **	SQL statement is located in the request data area,
             **	starting at position 0, and is translated with IE=1208.
             */
            szParameter.append( ",IE=1208" );
            // SL is added only when a parameter array exists and the UTF-8 conversion produced
            // bytes.
            if ( ( nSqlCmdLength != 0 ) && ( Stmt.stm_cParamArray != null ) )
            {
                szParameter.append( ",SL=" + nSqlCmdLength );
            }
            
            prb.bml_req_dat_transl = 1;
        }
        
        if ( m_Connection.CatalogChanged() )
        {
            nStatementLength += 43;
        }
        
        // The parameter area may hold at most 60814 characters, the same ceiling used for the
        // reply parameter length. An overlong statement is reported through status 4 and S1000
        // with nError 0, without calling Free.
        if ( ( 60814L - szParameter.length() ) < nStatementLength )
        {
            Stmt.stm_status = 4;
            Stmt.stm_sql_state = "S1000".toCharArray();
            Stmt.stm_err_msg = "Sql statement too long".toCharArray();
            RFR.nError = 0;
            RFR.Stmt = Stmt;
            return RFR;
        }
        
        if ( !bUseUtf8 )
        {
            // Add catalog change request
            if ( szCatalog.length() > 0 )
            {
                szParameter.append( szCatalog );
            }
            
            // Add "STP_COMPAT;"
            if ( szStpCompat.length() > 0 )
            {
                szParameter.append( szStpCompat );
            }
            
            szParameter.append( " --PRECOMP_NAME=MAIN;" );
            nStatementLength += 22;
            szParameter.append( Stmt.stm_command );
        }
        
        
        int nParameterLength = szParameter.length();


        // The parameter area is enlarged to fit the request, with one spare character.
        if ( nParameterLength > lc_parameter.length )
        {
            lc_parameter = new char[ nParameterLength + 1 ];
        }
        
        // Request and reply share these two arrays, and together they may not exceed 65500
        // characters. The data area is cut down and keeps its leading content: 40000 parameter and
        // 32000 data characters leave 25500 for data.
        if ( ( lc_parameter.length + lc_data.length ) > 65500 )
        {
            char[] lc_data_new = new char[ 65500 - lc_parameter.length ];
            
            System.arraycopy(lc_data, 0, lc_data_new, 0, Math.min(lc_data.length, lc_data_new.length));
            
            lc_data = lc_data_new;
            Stmt.stm_data = lc_data;
        }
        
        
        szParameter.getChars( 0, nParameterLength, lc_parameter, 0 );
        
        prb.bml_command = 8;
        prb.bml_req_par = lc_parameter;
        prb.bml_req_dat = lc_data;
        prb.bml_req_par_len = nParameterLength;
        prb.bml_req_dat_len = ExtString.GetLength( lc_data );
        // The reply areas are the request arrays themselves.
        prb.bml_rep_par = lc_parameter;
        prb.bml_rep_dat = lc_data;
        prb.bml_rep_par_len = lc_parameter.length;
        prb.bml_rep_dat_len = lc_data.length;
        prb.bml_replied_par_len = prb.bml_rep_par_len;
        prb.bml_replied_dat_len = prb.bml_rep_dat_len;
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare created '" + new String( lc_parameter, 0, prb.bml_req_par_len ) + "' for Stmt=" + Stmt.toString() );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_req_par_len=" + prb.bml_req_par_len );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_req_dat_len=" + prb.bml_req_dat_len );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_par_len=" + prb.bml_rep_par_len );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_dat_len=" + prb.bml_rep_dat_len );
            WriteTraceln ( "SQL::sql_prepare : statement will be executed" );
        }
        
        
        // Reset before executing so the error fields filled in below start from a fresh block.
        Stmt.stm_prb = m_CHManager.Initialize( Stmt.stm_prb );
        
        /* execute the statement */
        prb = m_CHManager.Execute( prb );
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : statement was executed" );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_replied_par_len=" + prb.bml_replied_par_len );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_replied_dat_len=" + prb.bml_replied_dat_len );
        }
        
        
        // The statement is freed first and then marked status 4. The return codes and both reply
        // areas are copied into stm_prb for the caller, and nError stays 0.
        if ( prb.bml_comm_rc > 0L )
        {
            // Communication error: the statement was not executed
            
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : ERROR executing statement (Stmt=" + Stmt.toString() + "): 0x" + Long.toHexString( prb.bml_comm_rc ) );
            }
            
            Free( Stmt );
            Stmt.stm_status = 4;
            Stmt.stm_sql_state = new char["S1000".length()];
            "S1000".getChars( 0, "S1000".length(), Stmt.stm_sql_state, 0 );
            Stmt.stm_prb.bml_comm_rc = prb.bml_comm_rc;
            Stmt.stm_prb.bml_server_rc = prb.bml_server_rc;
            Stmt.stm_prb.bml_rep_dat = lc_data;
            Stmt.stm_prb.bml_replied_dat_len = prb.bml_replied_dat_len;
            Stmt.stm_prb.bml_rep_par = lc_parameter;
            Stmt.stm_prb.bml_replied_par_len = prb.bml_replied_par_len;
            
            RFR.nError = 0;
            RFR.Stmt = Stmt;
            
            m_CHManager.WriteStatistic
            (
                Lng.LoadString( 113 ),
                "tcACCESS_JDBC", Stmt.stm_command,
                Lng.LoadString( 112 ),
                Stmt.stm_rctr, 	Stmt.stm_bctr,
                System.currentTimeMillis() - lStart,
                0L
            );
            
            
            return RFR;
        }
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : SUCCESS executing statement, Stmt=" + Stmt.toString() );
        }
        
        lc_parameter = prb.bml_rep_par;
        lc_data = prb.bml_rep_dat;
        
        
        // Now decide what to do with the database
        // return code stored in prb.bml_server_rc
        switch ( ( ( int ) prb.bml_server_rc ) >> 16 )
        {
        case 0: // no error
            break;
            
        // Class 8217 marks the statement as status 4 but clears the return code and goes on with
        // the normal reply handling, without calling Free.
        case 8217:
            Stmt.stm_status = 4;
            prb.bml_server_rc = 0L;
            break;
            
        default: // Statement produced an error
        {
            Free( Stmt );
            Stmt.stm_status = 4;
            Stmt.stm_sql_state = new char["S1000".length()];
            "S1000".getChars( 0, "S1000".length(), Stmt.stm_sql_state, 0 );
            Stmt.stm_prb.bml_comm_rc = prb.bml_comm_rc;
            Stmt.stm_prb.bml_server_rc = prb.bml_server_rc;
            Stmt.stm_prb.bml_rep_dat = lc_data;
            Stmt.stm_prb.bml_replied_dat_len = prb.bml_replied_dat_len;
            Stmt.stm_prb.bml_rep_par = lc_parameter;
            Stmt.stm_prb.bml_replied_par_len = prb.bml_replied_par_len;
            
            // With XR, the first error message found in a row set header replaces the reply
            // parameters held in stm_prb. The headers are walked through nOffsetNext.
            if ( bUseXr )
            {
                lc_data = SqlHeadersToPcFormat( lc_data );
                
                if ( ( lc_data != null ) && ( prb.bml_replied_dat_len != 0 ) )
                {
                    dsh = new DSH( lc_data, 0 );
                    
                    if ( ( dsh.nVersion > 1 ) && ( ( dsh.nFlag1 & 1 ) != 1 ) )
                    {
                        Stmt.stm_status = 4;
                    }
                    
                    String szEyeCatcher = new String( dsh.szEyeCatcher );
                    if ( szEyeCatcher.equals( "DSH " ) )
                    {
                        int nOffset = dsh.nOwnOffset + dsh.nOffsetFirstRSH;
                        
                        for ( int j = 0; j < dsh.nNumberRSH; j++ )
                        {
                            rsh = new RSH( lc_data, nOffset, dsh.nVersion );
                            
                            /*
                             **	Store the first error message of the
                             **	row set headers in stm_prb
                             */
                            if ( ( rsh.nErrorMessageLength != 0 ) && ( rsh.szErrorMessage != null ) )
                            {
                                Stmt.stm_prb.bml_rep_par = rsh.szErrorMessage.toCharArray();
                                Stmt.stm_prb.bml_replied_par_len = rsh.nErrorMessageLength;
                                break;
                            }
                            
                            nOffset += rsh.nOffsetNext;
                        }
                    }
                }
            }
            
            RFR.nError = 0;
            RFR.Stmt = Stmt;
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : unexpected server rc (Stmt=" + Stmt.toString() + "): 0x" + Long.toHexString( prb.bml_server_rc ) );
            }
            return RFR;
        }
        }
        
        
        // Works on a copy, so the shift below leaves lc_parameter as replied.
        char[] parptr = new char[ lc_parameter.length ];
        System.arraycopy( lc_parameter, 0, parptr, 0, lc_parameter.length );
        
        
        // The record count is read from offset 8 of the reply parameters.
        int nr_rec = ascii_to_int( parptr, 8 );
        
        if ( !bPreparableQuery )
        {
            Stmt.stm_status = 4;
            Free( Stmt );
        }
        
        
        // The reply parameters carry a 14-character prefix. An optional EXHD extension may follow;
        // its length sits in the 4 characters after the eye catcher and is skipped as well. Its
        // update count is the 8 characters at offset 22, and a value that does not parse leaves
        // stm_updctr unchanged.
        int i = 14;
        
        if ( parptr[ i ] == 'E' && parptr[ ( i ) + 1 ] == 'X' && parptr[ i + 2 ] == 'H' && parptr[ i + 3 ] == 'D' )
        {
            if ( m_bTrace && ( i + 8 > parptr.length ) )
            {
                WriteTraceln ( "SQL::sql_prepare : arraycopy FAILURE (i + 8 > parptr.length)" );
            }
            i += ascii_to_int( parptr, i + 4, 4 );
            
            if ( m_CHManager.IsUpdateCountAvailable() )
            {
                String szTemp = new String( parptr, 22, 8 );
                try
                {
                    Stmt.stm_updctr = Long.parseLong( szTemp );
                }
                catch ( Exception EX )
                {
                    // Update counter stays unchanged
                }
            }
        }
        
        // Moves the remaining parameters to offset 0. The last i characters keep their old
        // contents.
        System.arraycopy( parptr, i, parptr, 0, parptr.length - i );
        
        
        /*
         **	New protocol: check the data segment header
         */
        if ( Stmt.stm_bNewProtocol )
        {
            lc_data = SqlHeadersToPcFormat( lc_data );
            
            // Empty reply data skips the header check and leaves stm_Dsh as it was.
            if ( ( lc_data != null ) && ( prb.bml_replied_dat_len != 0 ) )
            {
                dsh = new DSH( lc_data, 0 );
                
                
                // A version above 1 with bit 0 of nFlag1 clear marks status 4 but does not stop
                // processing.
                if ( ( dsh.nVersion > 1 ) && ( ( dsh.nFlag1 & 1 ) != 1 ) )
                {
                    Stmt.stm_status = 4;
                }
                
                String szEyeCatcher = new String( dsh.szEyeCatcher );
                // The reply data must start with a "DSH " header that names at least one row set
                // header at a nonzero offset. Otherwise the prepare fails with S1000.
                if ( !szEyeCatcher.equals( "DSH " ) || ( dsh.nNumberRSH == 0 ) || ( dsh.nOffsetFirstRSH == 0 ) )
                {
                    Free( Stmt );
                    Stmt.stm_status = 4;
                    Stmt.stm_sql_state = "S1000".toCharArray();
                    Stmt.stm_prb.bml_comm_rc = prb.bml_comm_rc;
                    Stmt.stm_prb.bml_server_rc = prb.bml_server_rc;
                    Stmt.stm_prb.bml_rep_dat = lc_data;
                    Stmt.stm_prb.bml_replied_dat_len = prb.bml_replied_dat_len;
                    Stmt.stm_prb.bml_rep_par = lc_parameter;
                    Stmt.stm_prb.bml_replied_par_len = prb.bml_replied_par_len;
                    RFR.nError = 0;
                    RFR.Stmt = Stmt;
                    
                    m_CHManager.WriteStatistic
                    (
                        Lng.LoadString( 113 ),
                        "tcACCESS_JDBC", Stmt.stm_command,
                        Lng.LoadString( 112 ),
                        Stmt.stm_rctr, 	Stmt.stm_bctr,
                        System.currentTimeMillis() - lStart,
                        0L
                    );
                    
                    return RFR;
                }
                
                Stmt.stm_Dsh = dsh;
            }
        }
        else if ( prb.bml_replied_par_len > i )
        {
            /*
             **	Old protocol: number of fields received
             */
            if ( m_bTrace && ( prb.bml_replied_par_len > lc_parameter.length ) )
            {
                WriteTraceln ( "SQL::sql_prepare : array set FAILURE (prb.bml_replied_par_len > lc_parameter.length)" );
            }
            // Old protocol: one column per 38 replied characters, so 380 characters give 10
            // columns.
            Stmt.stm_ntcols = ( short ) ( prb.bml_replied_par_len / 38 );
        }
        
        
        // A terminator is set only when the array has room past the replied length.
        if ( lc_parameter.length > prb.bml_replied_par_len )
        {
            // Avoid garbage by setting an end marker
            lc_parameter[ prb.bml_replied_par_len ] = (char ) 0;
        }
        
        
        if ( Stmt.stm_fields != null )
        {
            Stmt.stm_fields = null;
        }
        
        
        Stmt.stm_data = lc_data;
        Stmt.stm_para = parptr;
        Stmt.stm_row_len = ( short ) pos;
        Stmt.Trans = 4;
        Stmt.stm_prb.bml_comm_rc = 0L;
        Stmt.stm_prb.bml_server_rc = 0L;
        // The cast keeps only 16 bits, so 40000 records show as -25536 in stm_nrows while stm_rctr
        // keeps the full count.
        Stmt.stm_nrows = ( short ) nr_rec;
        Stmt.stm_fetch_row = -1;
        Stmt.stm_rctr = nr_rec;
        RFR.nError = 0;
        RFR.Stmt = Stmt;
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare completed, Stmt=" + Stmt.toString() );
        }
        
        
        return RFR;
    }
    
}
