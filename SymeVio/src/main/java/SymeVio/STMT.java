package SymeVio;

/**
 * Per-statement state: request ids, fixed-size char buffers, result layout and parameter slots.
 */
class STMT 
{
    // creates a copy of the statement
	public STMT Clone()
	{
		// stm_connection, stm_Dsh and the FIELD objects end up shared with the original, while
		// char arrays and strings get their own copies. Fields not assigned here keep the defaults
		// of a new STMT. These include stm_bind, stm_param, stm_data, stm_para, stm_bPrepared and
		// stm_updctr.
		STMT StmtClone= new STMT();
		StmtClone.stm_connection=this.stm_connection;  // this is DBC NOT Clone proofed !!!
		StmtClone.Trans=this.Trans;
		StmtClone.stm_req_id=this.stm_req_id;
		// The clone's arrays come from the same field initialisers, so copying the full source
		// length always fits.
		System.arraycopy(this.stm_sql_state,0, StmtClone.stm_sql_state,0,stm_sql_state.length);
		StmtClone.stm_prb=this.stm_prb.Clone();

		System.arraycopy (this.stm_hfname,0 , StmtClone.stm_hfname,0, stm_hfname.length);
		System.arraycopy (this.stm_host_parm,0 , StmtClone.stm_host_parm,0, stm_host_parm.length);
		System.arraycopy (this.stm_start_key,0 , StmtClone.stm_start_key,0, stm_start_key.length);
		System.arraycopy (this.stm_server,0 , StmtClone.stm_server,0, stm_server.length);
		StmtClone.stm_timeout=this.stm_timeout;
		StmtClone.stm_max_length=this.stm_max_length;
		StmtClone.stm_max_rows=this.stm_max_rows;
		StmtClone.stm_rowsetsize=this.stm_rowsetsize;
		StmtClone.stm_irow=this.stm_irow;
		System.arraycopy (this.stm_req_par,0 , StmtClone.stm_req_par,0, stm_req_par.length);
		System.arraycopy (this.stm_err_msg,0 , StmtClone.stm_err_msg,0, stm_err_msg.length);
		StmtClone.stm_type=this.stm_type;
		StmtClone.stm_status=this.stm_status;
		StmtClone.stm_cancel=this.stm_cancel;
		StmtClone.stm_busy=this.stm_busy;

		//Objectcopy
        if (this.stm_scr_buf!=null)
        {
            // Null entries stay null, so the clone's array has the same length and the same gaps
            // as the original.
            StmtClone.stm_scr_buf=new String [this.stm_scr_buf.length];

            for (int i=0;i<this.stm_scr_buf.length;i++)
            {
                if (this.stm_scr_buf[i]!=null )
                  StmtClone.stm_scr_buf[i]=new String(this.stm_scr_buf[i]);
            }
        }
		StmtClone.stm_ncols=this.stm_ncols;
		StmtClone.stm_ntcols=this.stm_ntcols;
		StmtClone.stm_nrows=this.stm_nrows;
		StmtClone.stm_bNewProtocol=this.stm_bNewProtocol;
		StmtClone.stm_fetch_row=this.stm_fetch_row;
		StmtClone.stm_rctr=this.stm_rctr;
		StmtClone.stm_bctr=this.stm_bctr;
		StmtClone.stm_row_len=this.stm_row_len;
		StmtClone.stm_data_len=this.stm_data_len;
		StmtClone.stm_prep_command_len=this.stm_prep_command_len;
        if (this.stm_prep_command!=null)
          StmtClone.stm_prep_command=new String(this.stm_prep_command);
		StmtClone.stm_command_len=this.stm_command_len;
        if (this.stm_command!=null)
          StmtClone.stm_command=new String(this.stm_command);
		StmtClone.stm_where_len=this.stm_where_len;
        if (this.stm_where!=null)
            StmtClone.stm_where=new String(this.stm_where);
		StmtClone.stm_numParams=this.stm_numParams;

		//Fieldcopy
        if (this.stm_fields!=null)
        {
        	// The array clone is shallow, so both statements hold the same FIELD objects.
        	StmtClone.stm_fields = (FIELD[])this.stm_fields.clone();
        }

        StmtClone.stm_Dsh=this.stm_Dsh;
        StmtClone.stm_nActualResultSetId=this.stm_nActualResultSetId;
        StmtClone.stm_bIsStoredProcedure=this.stm_bIsStoredProcedure;
        StmtClone.stm_bUtf8Possible=this.stm_bUtf8Possible;


	return StmtClone;
	}


	// Typen der Requests
	static final int STM_SEARCH = 1;
	/**
	 * Values for stm_type. SetHostType(false) stores STM_INIT there as well.
	 */
	static final int STM_HOST = 2;

	// Anweisungszustandskonstanten
	static final int STM_INIT = 0;
	/**
	 * Values for stm_status. The value 2 has no name here.
	 */
	static final int STM_ACTIVE = 1;
	static final int STM_MORE = 3;
	static final int STM_EOF = 4;


	DBC stm_connection = new DBC();     	// Verbindungskontext
	short Trans;                      		// Transaction-ID
	short stm_req_id;                 		// Request-Id
	char stm_sql_state[] = new char[6];  	// wird zur Zeit nicht benutzt
	PRB stm_prb = new PRB();           		// Server- und Requestheader
	char stm_hfname[] = new char[100];   	// QMS-Dateiname , Servername hinzugefuegt
	char stm_host_parm[] = new char[260];	// Host-Kommandozeile
	char stm_start_key[] = new char[300];	// Primaer-Existenz-Key
	char stm_server[] = new char[9];     	// fuer CreatePrb und Reset fill
	short stm_timeout;                       // wird zur Zeit nicht benutzt
	long stm_max_length;   					// Gib die Größe des korrespondierenden Blocks an, nur fuer Host-Dateien
	long stm_max_rows;                    	// wird zur Zeit nicht benutzt
	long stm_rowsetsize;
	long stm_irow; 				
	char stm_req_par[] = new char[500];  	// Auftragsspezifische Parameter, wird zur Zeit nicht benutzt
	char stm_err_msg[] = new char[500];	// Request-Fehlertext, wird zur Zeit nicht benutzt

	short stm_type;                   		// HOST oder SEARCH
	short stm_status;                 		// Status (noch nichts, aktiv etc.)
	short stm_cancel;                        // Kennzeichen zum Abbrechen der Ausfuehrung eines Requests
	short stm_busy;                          // Kennzeichen der Nutzung des Statements durch die Connection

	String[] stm_scr_buf; 
	short stm_ncols;					//teilw. Uebersetzte Request-Parameter
	short stm_ntcols;                   // wird zur Zeit nicht benutzt
	short stm_nrows;
	boolean stm_bNewProtocol;               // wird zur Zeit nicht benutzt

	short stm_fetch_row;				

	long stm_rctr;                          // Const. counter of selected records
	long stm_bctr;                          // Const. counter of selectable records
	long stm_updctr;                        // count of written records
	
	short stm_row_len;                      // Zeilenlaenge
	int stm_data_len;                       // Laenge der dyn. Daten
	int stm_prep_command_len;               // maximale Befehlslaenge bei prep. Statem.
	String stm_prep_command;    			// Befehl SQL / QMS / SCREEN 
	int stm_command_len;                    // aktuelle Befehlslaenge
	String stm_command;    					// Befehl SQL / QMS / SCREEN 
	short stm_where_len;                    // wird zur Zeit nicht benutzt
	String stm_where;                       // wird zur Zeit nicht benutzt
	FIELD[] stm_fields;
	/**
	 * Fixed capacity of 1600 entries. An index beyond that throws ArrayIndexOutOfBoundsException.
	 */
	BIND[] stm_bind = new BIND[1600]; 		// fuer Abbildung der SQL-Felder auf die PC-Typen
	Object stm_data;                        // Empfangene dynamische Daten
	Object stm_para;                        // TypeListe der Parameter (PCTs)
	short stm_numParams;                    // Zahl der Host-/Suchparameter
	/**
	 * Fixed capacity of 200 parameter slots.
	 */
	PARAM[] stm_param = new PARAM[200];     // globale Daten fuer die Parameter
	PARAM[] stm_Outparam;                   // Spezielle Parameter fuer OUT 
	
	// Class data
	boolean stm_bPrepared;					// Kennzeichen fuer prepared Statement
	boolean stm_bParmsValid;				// Indikator fuer korrekte Parameter bei SQLExecute
	int stm_nBoundParameter;				// Anzahl der bereits gebundenen Parameter
	int stm_nMaxBoundParameter;				// Maximale Anzahl der zu bindenden Parameter
	char stm_cParamArray[];		// Char-Array der uebergebenen Parameterinfos
	int stm_nParamArrayLength;				// Laenge fuer oben genanntes Array

	DSH stm_Dsh=null;
	
	int stm_nActualResultSetId=1;			//Identifier for actual Result Set
	boolean stm_bIsStoredProcedure=false;	//Indicator if ActualStatement ist a StoredProcedure
	boolean stm_bUtf8Possible=false;		//Is UTF8 possible?
	
	
	public String GetSQLStatement()
	{
		return stm_command;
	}
	
	public void SetSQLStatement(String szSqlStatement)
	{
		stm_command = szSqlStatement;;		
		if (stm_command != null)
			{
			
			}
		// szSqlStatement must not be null, since length() is called on it unconditionally. The
		// short cast wraps lengths above 32767, so 40000 becomes -25536.
		stm_command_len = (short)stm_command.length();
	}
	
	public void SetColumns(short sColumns)
	{
		stm_ncols = sColumns;		
	}
	
	public void SetRows(short sRows)
	{
		stm_nrows = sRows;		
	}
	
	public void SetFields(FIELD[] Fields)
	{
		// Stores the caller's array itself, so later changes to its elements show up in this
		// statement.
		stm_fields = Fields;		
	}
	
	public void SetHostType(boolean bHost)
	{
		// false stores STM_INIT (0), not STM_SEARCH. IsHostType is therefore true only after
		// SetHostType(true) or a direct STM_HOST assignment.
		if(bHost)
			stm_type = STMT.STM_HOST;
		else
			stm_type = STMT.STM_INIT;
	}
	
	public boolean IsHostType()
	{
		if(stm_type == STMT.STM_HOST)
			return true;
		else
			return false;
	}
}
