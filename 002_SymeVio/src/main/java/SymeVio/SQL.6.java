package SymeVio;

import java.util.Locale;

class SQL
{ 
	boolean m_bTrace = false;
	
	//SQLFreeStmt 
	StmtReturn SQLFreeStmt(STMT Stmt, int fOption, boolean bForce)
	{	
		if (m_bTrace)	WriteTraceln("SQL::SqlFreeStmt, Option="+Integer.toString(fOption)+", Force="+Boolean.toString(bForce));
		
		StmtReturn StR = new StmtReturn();
		
		if (Stmt == null)
		{
			// A null statement yields error -2 and nothing else changes.
			StR.nError = -2;
			StR.Stmt = Stmt;
			return StR;
		}
		
		Stmt.stm_sql_state[0] = '\0';
		
		
		
		//Kill all bindings
		if (fOption == 2)
		{
			// Options 2 and 3 only clear flags and return before the cancel, so command and
			// results survive. Stmt needs at least 1600 bindings and 200 parameters.
			for (int i=0; i<1600; i++)
				Stmt.stm_bind[i].st_b_flag = '\0';
			
			StR.nError = 0;
			StR.Stmt = Stmt;
			return StR;
		}
					
		//Kill all parameters
		if (fOption == 3)
		{
			for (int i=0; i<200; i++)
				Stmt.stm_param[i]. pa_type = 0;
			
			StR.nError = 0;
			StR.Stmt = Stmt;
			return StR;
		}
		
		// Limit the transaction state to 3
		if (Stmt.Trans > 3)
			Stmt.Trans = 3;
		
		//if we have leftover data from last fetch, then wipe it clean
		if (m_bTrace)
		{
			if (Stmt.stm_status == 3)
				WriteTraceln("Stmt.stm_status == STMT.STM_MORE");
			else
				WriteTraceln("Stmt.stm_status != STMT.STM_MORE");
		}
		
		sql_cancel(Stmt, bForce);
			
		if (Stmt.stm_command != null)
		{
			Stmt.stm_command = null;
			Stmt.stm_command_len = 0;
		}
		
		if (Stmt.stm_data != null)
			Stmt.stm_data = null;
		
		if (Stmt.stm_where != null)
			Stmt.stm_where = null;
		
		//Close out all command info
		if (fOption == 1)
		{
			if (Stmt.stm_fields != null)
			{
				for (int i=0; i<Stmt.stm_fields.length; i++)
					Stmt.stm_fields[i] = null;
				Stmt.stm_fields = null;
			}
			
			if (Stmt.stm_prep_command != null)
				Stmt.stm_prep_command = null;
			
			// remove Stmt from bound lists
			for (int i=0; i<40; i++)
			{
				// Only the first 40 connection slots are searched.
				if (Stmt.stm_connection.dbc_Lpstmt[i] == Stmt)
					Stmt.stm_connection.dbc_Lpstmt[i] = null;
			}
			
			// Option 1 releases the statement itself, so the caller gets a null Stmt back.
			Stmt = null;
		}
		
		StR.nError = 0;
		StR.Stmt = Stmt;
		
		if (m_bTrace)
			WriteTraceln("SQL::SQLFreeStmt completed");
		
		return StR;
	}
	
	  
	 
	// Escapes characters as \\uXXXX; printable ASCII is kept unless bEscapeAscii is set
	static String escapeUnicodeString(String str, boolean bEscapeAscii) 
	{
	        String ostr = new String();
	        for(int i=0;i<str.length();i++) {
	                char ch = str.charAt(i);
	                if(!bEscapeAscii && ch>=' ' && ch<='~') {
	                        ostr += ch;
	                } else {
	                        ostr += "\\u";// escaped character
	                        String hex = Integer.toHexString(str.charAt(i) & 0xFFFF);
	                        if (hex.length() == 1)
	                        	ostr += "000";
	                        else if (hex.length() == 2)
	                        	ostr += "00";
	                        else if (hex.length() == 3)
	                        	ostr += "0"; 
	                        // A fixed locale keeps A-F uppercase under any default locale.
	                        ostr += hex.toUpperCase(Locale.ENGLISH);
	                }
	        }
	        return ostr;
	}

}
