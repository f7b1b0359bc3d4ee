package SymeVio;
import java.util.Vector;


/**
 TCA implementation of java.sql.DatabaseMetaData.
 */
public class DatabaseMetaData implements java.sql.DatabaseMetaData
{
   /* --------------------------------------------- */
   /*       private                                 */
   /* --------------------------------------------- */

   private  Connection      m_Connection;
   private  SQL             m_Sql          = null;
   private  CHManager       m_CHManager    = null;


   /*=========================== CreateSQLSchemasResultSetForSql ===========================*/
   /**
   * Needed to get a standard shape of the resultset from MS SQL Server
   * 
   @param      RS     		The dummy result set.
   @param      Fields     	The new fields descriptor.
   @return                 	The real result set.
   */
   private  ResultSet  CreateSQLSchemasResultSetForSql(ResultSet RS, FIELD[] Fields)
   {
      // The new name is copied into the existing first descriptor, and that descriptor is then
      // reused as field 0. This keeps the other settings of the server column, so the copy must
      // come before the replacement.
      System.arraycopy(Fields[0].st_fname, 0, RS.m_Fields[0].st_fname, 0, Fields[0].st_fname.length); 
      Fields[0] = RS.m_Fields[0];

      RS.m_Rows.size();

      RS.m_Fields = Fields;

      // The current row buffer must match the new column count.
      RS.m_ThisRow  = new char[Fields.length][];

      
      // The statement must report the same single column as the new field descriptors.
      RS.m_Stmt.stm_ncols   = 1;    			/* number of columns          */
      RS.m_Stmt.stm_ntcols  = 1;    			/* number of columns          */
      RS.m_Stmt.stm_fields  = Fields;  			/* field descriptors          */

      return(RS);
   }


   /*====================== UnionSchemasResultSetForSql ================================*/
   /**
   * Merges the rows of the schemas result set and the procedures result set
   * in sorted order, adding every name only once.
   * 
   @param      RSSchemas     		The schemas result set.
   @param      RSProcedures     	The procedures result set.
   @return                 			The schemas result set holding the merged rows.
   */
   private  ResultSet   UnionSchemasResultSetForSql(ResultSet RSSchemas,
									                ResultSet RSProcedures)
   {
      // With no procedure rows, the schemas result set is returned with its rows unchanged.
      int         nRowsSchemas 		= RSSchemas.m_Rows.size();
      int         nRowsProcedures 	= RSProcedures.m_Rows.size();
      Vector      vNewResults = null;

      if (nRowsProcedures != 0)
      {

	      int       nProceduresPos  = 0;
	      int       nSchemasPos     = 0;

		  String    szWork2;
		  String    szWork;

		  char[]    cArrayProcedures;
		  char[]    cArraySchemas;

	      /* ------------------------------------------------ */
	      /* Because one name can be included in both lists   */
	      /* we have to copy over only the first appearence   */
	      /* ------------------------------------------------ */

	      szWork2         	= szWork = null;
	      cArrayProcedures	= cArraySchemas = null;

	      // Every added name is enclosed in this separator, so indexOf matches whole names only.
	      // After adding A and AB, searching for sep+A+sep does not hit inside AB.
	      String    szSeparator   = "$$\u00a7\u00a7$$";
	      String    szAlreadyAdded = szSeparator;

	      vNewResults = new Vector(nRowsSchemas + nRowsProcedures,10);

	      // The loop runs at most the combined row count. Each pass pulls the next name from a
	      // list whose current name was consumed.
	      for (int i=0;i<(nRowsSchemas + nRowsProcedures);i++)
	      {
	         if ((szWork == null) && (nSchemasPos < nRowsSchemas))
	         {
	            cArraySchemas = (char[])RSSchemas.m_Rows.elementAt(nSchemasPos);

		        char[] cWork = new char[32];
		        // The name is the 32 chars after the first 2 chars of the row. It is converted
		        // EBCDIC to ASCII and then OEM to ANSI before any comparison.
		        System.arraycopy(cArraySchemas, 2,cWork,0,32);

		        cWork = m_CHManager.EBCDIC_ASCII(cWork,
		                                         32);

		        cWork = m_Sql.OemToAnsiBuff(cWork,
		                                    32);

		        szWork  = new String(cWork);

		        nSchemasPos++;

		        String szSearchFor  = szSeparator;
		        // The duplicate check uses the name without its first 4 chars, while the ordering
		        // below compares the whole string.
		        szSearchFor = szSearchFor+szWork.substring(4);
		        szSearchFor = szSearchFor+szSeparator;

		        // A name already added is discarded, so the next pass reads the following row of
		        // the same list.
		        if (szAlreadyAdded.indexOf(szSearchFor) != -1)
		        {
		           szWork = null;
		        }
	         }

	         if ((szWork2 == null) && (nProceduresPos < nRowsProcedures))
	         {
		        cArrayProcedures = (char[])RSProcedures.m_Rows.elementAt(nProceduresPos);

		        char[] cWork2 = new char[32];
		        System.arraycopy(cArrayProcedures, 2,cWork2,0,32);

		        cWork2 = m_CHManager.EBCDIC_ASCII(cWork2,
		                                          32);

		        cWork2 = m_Sql.OemToAnsiBuff(cWork2,
		                                     32);

		        szWork2   = new String(cWork2);

		        nProceduresPos++;

		        String szSearchFor = szSeparator;
		        szSearchFor = szSearchFor+szWork2.substring(4);
		        szSearchFor = szSearchFor+szSeparator;

		        if (szAlreadyAdded.indexOf(szSearchFor) != -1)
		        {
		           szWork2 = null;
		        }
	         }

	         /* ------------------------- */
	         /* Now figure our which is < */
	         /* ------------------------- */

	         if ((szWork != null) && (szWork2 != null))
	         {
		        // The smaller name is emitted first. On a tie the schema row is kept and both
		        // names are consumed, so a name appears once.
		        if (szWork.compareTo(szWork2) > 0)
		        {
		           vNewResults.add(cArrayProcedures);
		           szAlreadyAdded = szAlreadyAdded+szWork2.substring(4);
		           szAlreadyAdded = szAlreadyAdded+szSeparator;
		           szWork2        = null;
		        }
		        else 
		        {
		           if (szWork.compareTo(szWork2)  < 0)
		           {
		              vNewResults.add(cArraySchemas);
		              szAlreadyAdded = szAlreadyAdded+szWork.substring(4);
		              szAlreadyAdded = szAlreadyAdded+szSeparator;
		              szWork         = null;
		           }
		           else
		           {
		              vNewResults.add(cArraySchemas);
		              szAlreadyAdded = szAlreadyAdded+szWork.substring(4);
		              szAlreadyAdded = szAlreadyAdded+szSeparator;
		              szWork         = null;
		              szWork2        = null;
		           }
		        }
	         }
	         else 
	         {
	            if (szWork != null)
	            {
	               vNewResults.add(cArraySchemas);
	               szAlreadyAdded = szAlreadyAdded+szWork.substring(4);
	               szAlreadyAdded = szAlreadyAdded+szSeparator;
	               szWork         = null;
	            }
	            else 
	            {
	               if (szWork2 != null)
	               {
	                  vNewResults.add(cArrayProcedures);
	                  szAlreadyAdded = szAlreadyAdded+szWork2.substring(4);
	                  szAlreadyAdded = szAlreadyAdded+szSeparator;
	                  szWork2        = null;
	               }
	            }
	         }
	      }

	      // The merged rows replace those of RSSchemas, which is changed in place and returned.
	      RSSchemas.m_Rows = vNewResults;

		}

      return(RSSchemas);
   }


   /*=========================== CreateSQLSchemasResultSetForSqlDSAndDB2 ===========================*/
   /**
   * Needed to get a standard shape of the schemas resultset.
   * 
   @param      RS     		The dummy result set.
   @param      Fields     	The new fields descriptor.
   @return                 	The real result set.
   */
   private  ResultSet  CreateSQLSchemasResultSetForSqlDSAndDB2 (ResultSet RS, FIELD[] Fields)
   {
      // Same reshaping as the Sql variant: copy the new name into the existing descriptor, then
      // reuse that descriptor as field 0.
      System.arraycopy(Fields[0].st_fname, 0, RS.m_Fields[0].st_fname, 0, Fields[0].st_fname.length); 
      Fields[0] = RS.m_Fields[0];

      RS.m_Rows.size();

      RS.m_Fields = Fields;

      RS.m_ThisRow  = new char[Fields.length][];

      
      RS.m_Stmt.stm_ncols   = 1;    			/* number of columns          */
      RS.m_Stmt.stm_ntcols  = 1;    			/* number of columns          */
      RS.m_Stmt.stm_fields  = Fields;  			/* field descriptors          */

      return(RS);
   }

   /*=========================== CreateSQLIndicesResultSetForSql ===========================*/
   /**
   * Creates a standard result set from the resultset returned in table form for an index descriptor
   * 
   @param      RS     		            The dummy result set.
   @param      Fields     	            The new fields descriptor.
   @param      bUnique                   Ignore nonunique
   @return                 	            The real result set.
   */
   private  ResultSet  CreateSQLIndicesResultSetForSql(ResultSet RS, FIELD[] Fields, boolean bUnique)
   {
      // Read once, because it decides both the field widths and the per-row layout below.
      boolean  bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);
      int      nServerVersion      = GetServerVersion();
      boolean  bUseUtf8            = m_Connection.CanUseUtf8();

      // Each output column takes its CCSID from the source column it is built from, so the source
      // order is schema, table, unique, index, ordinal, column, order. The UTF-8 test below reads
      // Fields[1].st_ccsid, so this copy must come first.
      Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;
      Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
      Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
      Fields[5].st_ccsid = RS.m_Fields[3].st_ccsid;
      Fields[8].st_ccsid = RS.m_Fields[5].st_ccsid;
      Fields[9].st_ccsid = RS.m_Fields[6].st_ccsid;

      if (bUseCreatorAsPrefix)
      {
         // With a creator prefix the schema column shrinks to 1 and the table column holds schema,
         // dot and table. For example, widths 8 and 18 give 27.
         Fields[2].st_len = (short)(Fields[1].st_len + Fields[2].st_len + 1);

         Fields[1].st_len = 1;

         for (int i=2;i<Fields.length;i++)
         {
            // Positions are rebuilt after the width change, each field starting at the previous
            // pos + len + 2. For example, pos 10 with len 27 gives 39.
            Fields[i].st_pos = (short)(Fields[i-1].st_pos + Fields[i-1].st_len + 2);
         }
      }

      /* -----------------------------------------------------------------*/
      /*   The db.table has a dot(.). Single byte codepage: EBCDIC 037 = K*/
      /*   For server version 80000 and up with a UTF-8 (CCSID 1208)      */
      /*   column and UTF-8 enabled, the plain dot and blank are used.    */
      /* -----------------------------------------------------------------*/
      char cDot     = 'K';
      char cBlank   = '@';

      if ((nServerVersion >= 80000) && (Fields[1].st_ccsid == 1208) && bUseUtf8)
      {
         cDot     = '.';
         cBlank   = ' ';
      }

      int nRows  = RS.m_Rows.size();
      int nColNr = 1;

      for (int i=0;i<nRows;i++)
      {
         /* --------------------------------------------------------------*/
         /* Move the entries... compress longvarnames to standard strings */
         /* --------------------------------------------------------------*/

         char[] cArray  = (char[])RS.m_Rows.elementAt(i);
         // Sized for the end of the last output field plus 4 length chars per field. With 13
         // fields that is Fields[12].st_pos + Fields[12].st_len + 2 + 52.
         char[] cTemp   = new char[Fields[12].st_pos + Fields[12].st_len + 2 + (Fields.length*4)];

         int nPos       = 0;
         // Each variable-length source column starts with a 4-char big-endian length, one byte per
         // char. For example, chars 0,0,0,10 give 10. Only these lengths are read here; the copy
         // loop below walks the row again with nReadPos.
         int nSchemaLength = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) +
                             (cArray[nPos+2] << 8) + (cArray[nPos+3]);
         nPos+=nSchemaLength+4;

         int nTableLength = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) +
                             (cArray[nPos+2] << 8) + (cArray[nPos+3]);
         // Skips the table length prefix and data, then the 7-char NON_UNIQUE field (4-char prefix
         // plus 3 chars), so nPos lands on the index name prefix.
         nPos+=nTableLength+4+3+4;

         int nIndexLength  = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) +
                             (cArray[nPos+2] << 8) + (cArray[nPos+3]);
         // Skips the index name prefix and data, then the 8-char ordinal position field, so nPos
         // lands on the column name prefix.
         nPos+=nIndexLength+4+4+4;

         int nColumnLength  = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) +
                             (cArray[nPos+2] << 8) + (cArray[nPos+3]);
         nPos+=nColumnLength+4;

         int nReadPos   = 0;
         int nWritePos  = 0;



         /* -------------- */
         /* [1]TABLE_CAT   */
         /* -------------- */

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)3;

         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;

         /* ---------------- */
         /* [2]TABLE_SCHEMA  */
         /* ---------------- */

         if (bUseCreatorAsPrefix)
         {
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)3;

            cTemp[nWritePos++] = (char)0xFF;
            cTemp[nWritePos++] = (char)0xFF;
            cTemp[nWritePos++] = (char)0xFF;
         }
         else
         {
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)(Fields[1].st_len+2);

            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,Math.min(Fields[1].st_len+2,nSchemaLength));

            nReadPos   += 4+nSchemaLength;
            nWritePos  += Fields[1].st_len+2;
         }

         /* ------------ */
         /* [3]TABLE_NAME*/
         /* ------------ */

         if (bUseCreatorAsPrefix)
         {
            // The schema is trimmed of trailing pad chars so the dot follows its last real
            // character rather than the padding.
            String szTemp = new String(cArray,4+nReadPos+2,RS.m_Fields[0].st_len); //include the padded zeroes

            szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');

            /* Try to remove a blank first and if its exists remove again the @. */

            szTemp = ExtString.RemoveCharsFromEnd(szTemp,' ');
            szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');

            int nRealLength = ExtString.GetLength(szTemp);

            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)(Fields[2].st_len+2);
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,nRealLength+2);                  /*Schema*/
            // The dot goes right after the copied schema, and the table name follows it without
            // its first 2 chars.
            cTemp[nWritePos+nRealLength+2] = cDot;                                              /* dot */
            System.arraycopy(cArray,4+nReadPos+nSchemaLength+4+2,cTemp,nWritePos+nRealLength+1+2,nTableLength-2);      /*table*/

            /* Pad trailer */

            for (int j=(nWritePos+nRealLength+1+2+(nTableLength));j<(nWritePos+Fields[2].st_len+2);j++)
            {
               cTemp[j] = cBlank;
            }

            // Both the schema and the table source columns are consumed by this one output column.
            nReadPos   += 4+nSchemaLength+4+nTableLength;
            nWritePos  += Fields[2].st_len+2;
         }
         else
         {
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)(Fields[2].st_len+2);
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,Math.min(Fields[2].st_len+2,nTableLength));

            nReadPos   += 4+nTableLength;
            nWritePos  += Fields[2].st_len+2;
         }

         /* ------------------ */
         /* [4]NON_UNIQUE      */
         /* -------------------*/

         boolean  bNonUnique = true;
         char[]   cUnique    = new char[1];
         // The flag is the third char of the 3-char body.
         System.arraycopy(cArray, 4+nReadPos+2, cUnique,0,1);

			/* -----------------------------------------------------------------------------*/
			/* Below server version 80000 or without UTF-8 the flag is EBCDIC: make it ASCII */
			/* -----------------------------------------------------------------------------*/

			if ((nServerVersion < 80000) || !bUseUtf8)
			{
				// The comparisons with 'N' and 'Y' need ASCII, so the EBCDIC flag is converted
				// first.
				cUnique = m_CHManager.EBCDIC_ASCII(cUnique,1,Utilities.CONV_ANSI);
			}

         if (bUnique)
         {
            if (cUnique[0] == 'N')
            {
               // With bUnique set, rows flagged 'N' are dropped before anything is written.
               // Decrementing i and nRows makes the loop revisit this index, which now holds the
               // next row.
               RS.m_Rows.removeElementAt(i);
               nRows--;
               i--;
               continue;
            }
         }

         // Only 'Y' counts as unique; any other flag leaves NON_UNIQUE true.
         if (cUnique[0] == 'Y')
         {
            bNonUnique = false;
         }

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)3;
			cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;

         // The output holds NON_UNIQUE, the inverse of the source flag, so a source 'Y' is written
         // as 'N'.
         if (bNonUnique)
         {
            cUnique[0] = 'Y';
         }
         else
         {
            cUnique[0] = 'N';
         }

			if ((nServerVersion < 80000) || !bUseUtf8)
			{
				// The written flag is converted back under the same condition, so it matches the
				// encoding of the column.
				cUnique = m_CHManager.ASCII_EBCDIC(cUnique,1,(short)Utilities.CONV_OEM);
			}

         cTemp[nWritePos++] = cUnique[0];
         // Skips the 4-char prefix and the 3-char body.
         nReadPos+=7;

         /* ------------------------- */
         /* [5]INDEX_QUALAFIER OR CAT */
         /* ------------------------- */

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)2;
         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;


         /* ------------------ */
         /* [6] INDEX_NAME     */
         /* -------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)(Fields[5].st_len+2);
         System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,nIndexLength);
         nReadPos+=4+nIndexLength;
         nWritePos+=Fields[5].st_len+2;

         /* --------------------- */
         /* [7] TYPE              */
         /* ---------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)4;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)1;

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)3;

         /* ----------------------- */
         /* [8] ORDINAL POSITON     */
         /* ------------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)4;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)1;

         // The ordinal position is taken from the last two chars of the 4-char source body.
         cTemp[nWritePos++] = cArray[4+nReadPos+2];
         cTemp[nWritePos++] = cArray[4+nReadPos+3];

         nReadPos+=8;

         /* -------------------- */
         /* [9] COLUMN NAME      */
         /* --------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)(Fields[8].st_len+2);
         System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,nColumnLength);
         nReadPos+=4+nColumnLength;
         nWritePos+=nColumnLength;

         /* ---------------------*/
         /* [10] ASC_OR_DESC     */
         /* ---------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)3;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)1;
         // The sort order char is copied without any code page conversion.
         cTemp[nWritePos++] = (char)(cArray[4+nReadPos]);
         // Skips the 4-char prefix and the 1-char body.
         nReadPos+=5;

         /* ---------------------*/
         /* CARDINALITY          */
         /* ---------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)2;
         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;

         /* ---------------------*/
         /* PAGES                */
         /* ---------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)2;
         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;

         /* ---------------------------*/
         /* FILTER_CONDTION      */
         /* ---------------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)2;
         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;

         /* Replace it */

         RS.m_Rows.removeElementAt(i);
         RS.m_Rows.insertElementAt(cTemp,i);
      }

      /* Set new field structure  */

      RS.m_Fields = Fields;

      RS.m_ThisRow  = new char[Fields.length][];


      // 13 columns, which matches the use of Fields[12] for the row size above.
      RS.m_Stmt.stm_ncols   = 13;    			/* number of columns          */
      RS.m_Stmt.stm_ntcols  = 13;    			/* number of columns          */
      RS.m_Stmt.stm_fields  = Fields;  			/* field descriptors          */

      return(RS);
   }
}
