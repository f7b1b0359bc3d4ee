package SymeVio;

/**
 * Column metadata. st_htype keeps the host type code, and setColumnType maps it to a
 * java.sql.Types value in st_ptype.
 */
public class FIELD {

	/**
	 * setColumnName copies at most these 33 chars into the array.
	 */
	char[] st_fname = new char[33];	 /* the field name                                 */
	String st_szName;               /* equal to st_fname.trim                         */
    String st_szTableName;

           char  st_select;       /* 'y' if this field should be returned in result */
           int   st_htype;        /* field type                         */
           int	 st_ptype;        /* parsed Field type                  */
           short st_pos;          /* 1 - based position in the table    */
           short st_len;          /* length of the field for transfer   */
           short st_prec;         /* precision                          */
           short st_scal;         /* scale (=0 if not a float or double */
           short st_null;         /* 1 if the field is nullable         */
           short st_seq;           /* output sequence  ...				 */
           short st_ccsid;

			/**
			 * The first call builds, trims and caches st_szName from st_fname. Later calls return
			 * a copy of the cache. A name starting with '\0' gives null.
			 */
			String getName()
		  	{
		  		if (st_szName != null)
		  			return new String(st_szName);
		  		else
		  			if (st_fname != null)
		  				if (st_fname[0] != '\0')
		  				{
		  					st_szName = new String(st_fname,0,ExtString.GetLength(st_fname));
		  					
		  					st_szName = st_szName.trim();
  					
		  					return st_szName;
		  				}
		  				else
		  					return null;
		  			else
		  				return null;
		  			}

		  	String getTableNameInt()
		  	{  	  		
		  		return st_szTableName;
		  	}
			
				   

		  	int getLength()
		  	{
		  		return st_len;
		  	}
		   
		  	int getPrecision()
		    {
		      // INTEGER and SMALLINT report their digit counts (10 and 5). DOUBLE uses the stored
		      // precision only for host type 3, otherwise 15. All other types report st_len.
		      switch (st_ptype)
		      {	case java.sql.Types.INTEGER :
			      		return 10;

			    case java.sql.Types.SMALLINT :
			      		return 5;

			    case java.sql.Types.DOUBLE :
			      		if (st_htype == 3)
			      			return st_prec;
			      		else
			      			return 15;
			      
			   default :
		      		return st_len;
		      }    
		    }
		   
		   int getSQLType()
		   {
				return st_htype;
		   }
         
		  int getInternalSqlType()
		  {
			 return st_ptype;
		 }
         
		   int getDecimals()
		   {
		     return st_scal;
		   }
		  
		   int getDisplaySize()
		  {
		  	 switch (st_ptype)
	      	{   case java.sql.Types.TIMESTAMP :
	      				return 26;
	      	
	      		case java.sql.Types.TIME :
	      				return 8;
	      	
	      		case java.sql.Types.DATE :
	      		        return 10;
	      	
	      		// Host type 3 uses precision + 2, so precision 7 gives 9. Other DOUBLE host types
	      		// use a fixed 22.
	      		case java.sql.Types.DOUBLE :
	      				if (st_htype == 3) 
	      						return st_prec+2;
	      				else
	      						return 22;
	      					
	      		// 11 chars fit "-2147483648".
	      		case java.sql.Types.INTEGER :
	      		        return 11;
	      	        	
	      		// 6 chars fit "-32768".
	      		case java.sql.Types.SMALLINT :
      		        	    return 6;
      			
	      		// Precision + 2, so precision 7 gives 9.
	      		case java.sql.Types.DECIMAL :
	      				return st_prec+2;
	      			
	      		// Two display chars per byte: length 4 gives 8.
	      		case java.sql.Types.BINARY:
	      				return st_len*2;
	       }
		     
		    return st_len;
		  }
	   
		   boolean isNotNullable()
		   {
		     // Only the value 1 means nullable. Any other st_null counts as not nullable.
		     if (st_null == 1)
		       return false;
		     else
		       return true;
		   }
		   
		   //--------------------------------------------------------------------------
			// Name: setColumnName
			// Purpose:   Change the current column Name
			// Parameters:
			// IN String ColumnName
			// OUT :
			// Return Code: none
			//--------------------------------------------------------------------------
			public void setColumnName(String szColumnName)
			{
		     // Keeps the full name in st_szName but copies at most 33 chars into st_fname. A null
		     // argument throws NullPointerException.
		     setColumnName(szColumnName.toCharArray());
		     
		     st_szName = szColumnName;
			}

			//--------------------------------------------------------------------------
			// Name: setColumnName
			// Purpose:   Change the current column Name
			// Parameters:
			// IN  char[]  cArrayColumnName
			// OUT : 
			// Return Code: none
			//--------------------------------------------------------------------------
			public void setColumnName(char[] cArrayColumnName)
			{
				   // Clears the old name, then copies at most st_fname.length chars. The cached
				   // st_szName is reset so getName rebuilds it from st_fname.
				   java.util.Arrays.fill(st_fname, '\0');
				   st_szName = null;
				   System.arraycopy(cArrayColumnName,0,st_fname,0,
			           Math.min(cArrayColumnName.length,st_fname.length));
			}

			//--------------------------------------------------------------------------
			// Name: setTableName
			// Purpose:   Change the current table Name
			// Parameters:
			// IN String TableName
			// OUT :
			// Return Code: none
			//--------------------------------------------------------------------------
			public void setTableName(String szTableName)
			{
				   st_szTableName = szTableName;
			}

			//--------------------------------------------------------------------------
			// Name: setColumnDisplaySize
			// Purpose:   Change the current column length 
			// Parameters:
			// IN short Length
			// OUT :
			// Return Code: none
			//--------------------------------------------------------------------------
			public void setColumnDisplaySize(short nLen)
			{
				st_len = nLen;
			}

			//--------------------------------------------------------------------------
			// Name: SetColumnSize
			// Purpose:   Change the current column length 
			// Parameters:
			// IN short Length
			// OUT :
			// Return Code: none
			//--------------------------------------------------------------------------
			public void setColumnSize(short nLen)
			{
				st_len = nLen;
			}
			//--------------------------------------------------------------------------
			// Name: setPosition
			// Purpose:   Change the current column ordinal position 
			// Parameters:
			// IN short Position
			// OUT :
			// Return Code: none
			//--------------------------------------------------------------------------
			public void setPosition(short nPos)
			{
				st_pos = nPos;
			}

			//--------------------------------------------------------------------------
			// Name: setColumnType
			// Purpose:   Change the current column type 
			// Parameters:
			// IN char ColumnType
			// OUT :
			// Return Code: none
			//--------------------------------------------------------------------------
			public void setColumnType(char htype)
			{     
				st_htype = htype;
				
				switch (st_htype)
				{
					case -1:
						setInternalColumnType(java.sql.Types.LONGVARCHAR);
						break;
					
					case 1 :
						setInternalColumnType(java.sql.Types.CHAR);
					    break;
					
					case 2 :
						setInternalColumnType(java.sql.Types.NUMERIC);
						break;

					case 3 :
						setInternalColumnType(java.sql.Types.DOUBLE);
						break;
				    
					case 4 :
						setInternalColumnType(java.sql.Types.INTEGER);
						break;
						
					case 5 :
						setInternalColumnType(java.sql.Types.SMALLINT);
						break;
						    
					case 6 :
						setInternalColumnType(java.sql.Types.DOUBLE);
						break;

					case 7 :
						setInternalColumnType(java.sql.Types.REAL);
						break;

					case 8 :
						setInternalColumnType(java.sql.Types.DOUBLE);
						break;
						    
					case 9 :
						setInternalColumnType(java.sql.Types.DATE);
						break;
						    
					case 10 :
						setInternalColumnType(java.sql.Types.TIME);
						break;
						    
					case 11 :
						setInternalColumnType(java.sql.Types.TIMESTAMP);
						break;
						    
					case 12 :
						setInternalColumnType(java.sql.Types.VARCHAR);
						break;
						
					default :
						setInternalColumnType(java.sql.Types.NULL);
						break;
				} 
			}

	  void setInternalColumnType(int ptype)
	  {
		  st_ptype = ptype;		
	  }
	  
      
			//--------------------------------------------------------------------------
			// Name: setScale
			// Purpose:   Change the current column scale value
			// Parameters:
			// IN short Scale
			// OUT :
			// Return Code: none
			//--------------------------------------------------------------------------
			public void setScale(short scal)
			{
				   st_scal = scal;
			}
			//--------------------------------------------------------------------------
			// Name: setPrecision
			// Purpose:   Change the current column precision value
			// Parameters:
			// IN short Precision
			// OUT :
			// Return Code: none
			//--------------------------------------------------------------------------
			public void setPrecision(short prec)
			{
				st_prec = prec;
			}

			//--------------------------------------------------------------------------
			// Name: setIsNullable
			// Purpose:   Change the current nullable status
			// Parameters:
			// IN boolean IsNullable - nullable -> true, no -> false
			// OUT :
			// Return Code: none
			//--------------------------------------------------------------------------
			public void setIsNullable(boolean IsNullable)
			{	
				if (IsNullable)
					st_null = 1;
				else
					st_null = 0;
			}

			//--------------------------------------------------------------------------
			// Name: setSequence 
			// Purpose:   Sets the output sequence from column - useful when cloning the FIELD object
			// Parameters:
			// IN  short Sequence
			// OUT :
			// Return Code: none
			//--------------------------------------------------------------------------
			public void setSequence (short nSeq)
			{
				st_seq = nSeq;
			}
			
			//--------------------------------------------------------------------------
			// Name: getIsNullable
			// Purpose:   Returns the current nullable status
			// Parameters:
			// IN  none
			// OUT : boolean IsNullable - nullable -> true, no -> false
			// Return Code: none
			//--------------------------------------------------------------------------
			public boolean getIsNullable()
			{	
				if (st_null == 1)
					return true;
				else
					return false;
			}


			//--------------------------------------------------------------------------
			// Name: GetColumnDisplaySize
			// Purpose:   Returns the current display size of the column
			// Parameters:
			// IN  none
			// OUT :
			// Return Code: short length
			//--------------------------------------------------------------------------
			public short getColumnDisplaySize()
			{	
				return st_len;
			}

			//--------------------------------------------------------------------------
			// Name: getColumnName
			// Purpose:   Returns the current name of the column
			// Parameters:
			// IN  none
			// OUT : String
			// Return Code: none
			//--------------------------------------------------------------------------
			public String getColumnName()
			{	
				return getName();
			}

			//--------------------------------------------------------------------------
			// Name: getTableName
			// Purpose:   Returns the current name of the table that the column is from
			// Parameters:
			// IN  none
			// OUT : String
			// Return Code: none
			//--------------------------------------------------------------------------
			public String getTableName()
			{
				return getTableNameInt();
			}

			//--------------------------------------------------------------------------
			// Name: getPosition
			// Purpose:   Returns ordinal position of the column
			// Parameters:
			// IN  none
			// OUT : short
			// Return Code: none
			//--------------------------------------------------------------------------
			public short getPosition()
			{
				return st_pos;
			}

			//--------------------------------------------------------------------------
			// Name: getColumnType
			// Purpose:   Returns type of the column
			// Parameters:
			// IN  none
			// OUT : int
			// Return Code: none
			//--------------------------------------------------------------------------
			public int getColumnType()
			{
				return  st_htype;
			}

			//--------------------------------------------------------------------------
			// Name: getScale
			// Purpose:   Returns scale of the column
			// Parameters:
			// IN  none
			// OUT : short
			// Return Code: none
			//--------------------------------------------------------------------------
			public short getScale()
			{
				return st_scal;
			}
			//--------------------------------------------------------------------------
			// Name: Clone
			// Purpose:   Returns a complete copy of a FIELD object
			// Parameters:
			// IN  FIELD
			// OUT : FIELD
			// Return Code: none
			//--------------------------------------------------------------------------
			static public FIELD Clone(FIELD Field)
			{
				// st_fname is copied by content into the clone's own 33-char array. Changing a
				// name on the clone leaves the source untouched.
				FIELD Clone = new FIELD();
				
				System.arraycopy(Field.st_fname,0,Clone.st_fname,0,Clone.st_fname.length); 
				
					 Clone.st_szName      =  (Field.st_szName == null)           ? null : new String(Field.st_szName); 
					 Clone.st_szTableName =  (Field.st_szTableName == null)      ? null : new String(Field.st_szTableName);  
			         Clone.st_select      =  Field.st_select;       
			         Clone.st_htype       =  Field.st_htype;        
			         Clone.st_ptype		  =	 Field.st_ptype;
			         Clone.st_pos         =  Field.st_pos;          
			         Clone.st_len         =  Field.st_len;          
			         Clone.st_prec        =  Field.st_prec;         
			         Clone.st_scal        =  Field.st_scal;         
			         Clone.st_null        =  Field.st_null;
			         Clone.st_seq		  =  Field.st_seq;
			         Clone.st_ccsid		  =  Field.st_ccsid;
							
		    return Clone;
			}

			//--------------------------------------------------------------------------
			// Name: Clone
			// Purpose:   Returns a complete copy of the current FIELD object
			// Parameters:
			// IN  
			// OUT : FIELD
			// Return Code: none
			//--------------------------------------------------------------------------
			public FIELD Clone()
			{
				// Copies every field, so the copy shares no arrays with this object.
				FIELD Clone = new FIELD();
				
				System.arraycopy(st_fname,0,Clone.st_fname,0,Clone.st_fname.length); 
				
					 Clone.st_szName      =  (st_szName == null)           ? null : new String(st_szName); 
					 Clone.st_szTableName =  (st_szTableName == null)      ? null : new String(st_szTableName);  
			         Clone.st_select      =  st_select;       
			         Clone.st_htype       =  st_htype;        
			         Clone.st_ptype		  =	 st_ptype;
			         Clone.st_pos         =  st_pos;          
			         Clone.st_len         =  st_len;          
			         Clone.st_prec        =  st_prec;         
			         Clone.st_scal        =  st_scal;         
			         Clone.st_null        =  st_null;
			         Clone.st_seq		  =  st_seq;
			         Clone.st_ccsid		  =  st_ccsid;

			    return Clone;
			}
}
