package SymeVio;
import java.sql.Types;
import java.util.Vector;

public class DatabaseMetaData implements java.sql.DatabaseMetaData
{
	private Connection m_Connection;
	// GetTypeInfo()

	// Presets, for each column of the type info row buffer, its length followed by a flag of 1
	private char[] GetTypeInfoArrayInitialize(char cArray[])
	{
		// Each column's length is written at its offset and its flag four positions later. The
		// next column starts at offset + 4 + length, e.g. 0 + 4 + 34 = 38 and 38 + 4 + 7 = 49.
		// Changing one length shifts every later offset.
		Int2ArrayInv(34, cArray, 0);
		Short2ArrayInv((short)1, cArray, 4);
		Int2ArrayInv(7, cArray, 38);
		Short2ArrayInv((short)1, cArray, 42);
		Int2ArrayInv(12, cArray, 49);
		Short2ArrayInv((short)1, cArray, 53);
		Int2ArrayInv(6, cArray, 65);
		Short2ArrayInv((short)1, cArray, 69);
		Int2ArrayInv(6, cArray, 75);
		Short2ArrayInv((short)1, cArray, 79);
		Int2ArrayInv(34, cArray, 85);
		Short2ArrayInv((short)1, cArray, 89);
		Int2ArrayInv(7, cArray, 123);
		Short2ArrayInv((short)1, cArray, 127);
		Int2ArrayInv(5, cArray, 134);
		Short2ArrayInv((short)1, cArray, 138);
		Int2ArrayInv(5, cArray, 143);
		Short2ArrayInv((short)1, cArray, 147);
		Int2ArrayInv(5, cArray, 152);
		Short2ArrayInv((short)1, cArray, 156);
		Int2ArrayInv(5, cArray, 161);
		Short2ArrayInv((short)1, cArray, 165);
		Int2ArrayInv(5, cArray, 170);
		Short2ArrayInv((short)1, cArray, 174);
		Int2ArrayInv(34, cArray, 179);
		Short2ArrayInv((short)1, cArray, 183);
		Int2ArrayInv(7, cArray, 217);
		Short2ArrayInv((short)1, cArray, 221);
		Int2ArrayInv(7, cArray, 228);
		Short2ArrayInv((short)1, cArray, 232);
		Int2ArrayInv(12, cArray, 239);
		Short2ArrayInv((short)1, cArray, 243);
		Int2ArrayInv(12, cArray, 255);
		Short2ArrayInv((short)1, cArray, 259);
		Int2ArrayInv(12, cArray, 271);
		Short2ArrayInv((short)1, cArray, 275);
		// The caller's array is filled in place and returned, so it must reach past the last flag
		// at 275.
		return cArray;
	}

	/**
	 * Builds a 21-column attribute result set with no rows. Each st_pos is the previous column's
	 * st_pos plus its st_len, plus 2 more when that column is nullable. For example, 52 + 50 + 2 =
	 * 104 after TYPE_SCHEM, and 104 + 50 = 154 after the non-null TYPE_NAME. Changing any st_len
	 * or st_null means moving every later st_pos.
	 */
	private ResultSet CreateEmptyAtributesResultSet(Statement Stmt)
	{
		Vector Tuples = new Vector<>();
		// Column names are copied below with getChars, whose count must equal the name's length: a
		// larger count throws, and a smaller one cuts the name short. Each st_fname must hold at
		// least 17 chars, the length of CHAR_OCTET_LENGTH.
		FIELD Fields[] = new FIELD[21];
		for (int i = 0; i < 21; i++)
		{
			// Every column starts selected, nullable, with scale 0 and a 1-based sequence number.
			// Columns that never hold null reset st_null to 0 below, and that also changes the
			// next column's offset.
			Fields[i] = new FIELD();
			Fields[i].st_select = 'Y';
			Fields[i].st_scal = 0;
			Fields[i].st_null = 1;
			Fields[i].st_seq = (short)(i + 1);
		}

		// TYPE_CAT
		("TYPE_CAT").getChars(0, 8, Fields[0].st_fname, 0);
		Fields[0].st_htype = Types.VARCHAR;
		Fields[0].st_ptype = Types.VARCHAR;
		Fields[0].st_len = 50;
		Fields[0].st_pos = 0;

		// TYPE_SCHEM
		("TYPE_SCHEM").getChars(0, 10, Fields[1].st_fname, 0);
		Fields[1].st_htype = Types.VARCHAR;
		Fields[1].st_ptype = Types.VARCHAR;
		Fields[1].st_len = 50;
		Fields[1].st_pos = 52;

		// TYPE_NAME
		("TYPE_NAME").getChars(0, 9, Fields[2].st_fname, 0);
		Fields[2].st_htype = Types.VARCHAR;
		Fields[2].st_ptype = Types.VARCHAR;
		Fields[2].st_len = 50;
		Fields[2].st_pos = 104;
		Fields[2].st_null = 0;

		// ATTR_NAME
		("ATTR_NAME").getChars(0, 9, Fields[3].st_fname, 0);
		Fields[3].st_htype = Types.VARCHAR;
		Fields[3].st_ptype = Types.VARCHAR;
		Fields[3].st_len = 50;
		Fields[3].st_pos = 154;
		Fields[3].st_null = 0;

		// DATA_TYPE
		("DATA_TYPE").getChars(0, 9, Fields[4].st_fname, 0);
		Fields[4].st_htype = Types.SMALLINT;
		Fields[4].st_ptype = Types.SMALLINT;
		Fields[4].st_len = 5;
		Fields[4].st_pos = 204;
		Fields[4].st_null = 0;

		// ATTR_TYPE_NAME
		("ATTR_TYPE_NAME").getChars(0, 14, Fields[5].st_fname, 0);
		Fields[5].st_htype = Types.VARCHAR;
		Fields[5].st_ptype = Types.VARCHAR;
		Fields[5].st_len = 50;
		Fields[5].st_pos = 209;
		Fields[5].st_null = 0;

		// ATTR_SIZE
		("ATTR_SIZE").getChars(0, 9, Fields[6].st_fname, 0);
		Fields[6].st_htype = Types.INTEGER;
		Fields[6].st_ptype = Types.INTEGER;
		Fields[6].st_len = 10;
		Fields[6].st_pos = 259;
		Fields[6].st_null = 0;

		// DECIMAL_DIGITS
		("DECIMAL_DIGITS").getChars(0, 14, Fields[7].st_fname, 0);
		Fields[7].st_htype = Types.INTEGER;
		Fields[7].st_ptype = Types.INTEGER;
		Fields[7].st_len = 10;
		Fields[7].st_pos = 269;
		Fields[7].st_null = 0;

		// NUM_PREC_RADIX
		("NUM_PREC_RADIX").getChars(0, 14, Fields[8].st_fname, 0);
		Fields[8].st_htype = Types.INTEGER;
		Fields[8].st_ptype = Types.INTEGER;
		Fields[8].st_len = 10;
		Fields[8].st_pos = 279;
		Fields[8].st_null = 0;

		// NULLABLE
		("NULLABLE").getChars(0, 8, Fields[9].st_fname, 0);
		Fields[9].st_htype = Types.INTEGER;
		Fields[9].st_ptype = Types.INTEGER;
		Fields[9].st_len = 10;
		Fields[9].st_pos = 289;
		Fields[9].st_null = 0;

		// REMARKS
		("REMARKS").getChars(0, 7, Fields[10].st_fname, 0);
		Fields[10].st_htype = Types.VARCHAR;
		Fields[10].st_ptype = Types.VARCHAR;
		Fields[10].st_len = 50;
		Fields[10].st_pos = 299;

		// ATTR_DEF
		("ATTR_DEF").getChars(0, 8, Fields[11].st_fname, 0);
		Fields[11].st_htype = Types.VARCHAR;
		Fields[11].st_ptype = Types.VARCHAR;
		Fields[11].st_len = 50;
		Fields[11].st_pos = 351;

		// SQL_DATA_TYPE
		("SQL_DATA_TYPE").getChars(0, 13, Fields[12].st_fname, 0);
		Fields[12].st_htype = Types.INTEGER;
		Fields[12].st_ptype = Types.INTEGER;
		Fields[12].st_len = 10;
		Fields[12].st_pos = 403;

		// SQL_DATETIME_SUB
		("SQL_DATETIME_SUB").getChars(0, 16, Fields[13].st_fname, 0);
		Fields[13].st_htype = Types.INTEGER;
		Fields[13].st_ptype = Types.INTEGER;
		Fields[13].st_len = 10;
		Fields[13].st_pos = 415;

		// CHAR_OCTET_LENGTH
		("CHAR_OCTET_LENGTH").getChars(0, 17, Fields[14].st_fname, 0);
		Fields[14].st_htype = Types.INTEGER;
		Fields[14].st_ptype = Types.INTEGER;
		Fields[14].st_len = 10;
		Fields[14].st_pos = 427;
		Fields[14].st_null = 0;

		// ORDINAL_POSITION
		("ORDINAL_POSITION").getChars(0, 16, Fields[15].st_fname, 0);
		Fields[15].st_htype = Types.INTEGER;
		Fields[15].st_ptype = Types.INTEGER;
		Fields[15].st_len = 10;
		Fields[15].st_pos = 437;
		Fields[15].st_null = 0;

		// IS_NULLABLE
		("IS_NULLABLE").getChars(0, 11, Fields[16].st_fname, 0);
		Fields[16].st_htype = Types.VARCHAR;
		Fields[16].st_ptype = Types.VARCHAR;
		Fields[16].st_len = 50;
		Fields[16].st_pos = 447;
		Fields[16].st_null = 0;

		// SCOPE_CATALOG
		("SCOPE_CATALOG").getChars(0, 13, Fields[17].st_fname, 0);
		Fields[17].st_htype = Types.VARCHAR;
		Fields[17].st_ptype = Types.VARCHAR;
		Fields[17].st_len = 50;
		Fields[17].st_pos = 497;

		// SCOPE_SCHEMA
		("SCOPE_SCHEMA").getChars(0, 12, Fields[18].st_fname, 0);
		Fields[18].st_htype = Types.VARCHAR;
		Fields[18].st_ptype = Types.VARCHAR;
		Fields[18].st_len = 50;
		Fields[18].st_pos = 549;

		// SCOPE_TABLE
		("SCOPE_TABLE").getChars(0, 11, Fields[19].st_fname, 0);
		Fields[19].st_htype = Types.VARCHAR;
		Fields[19].st_ptype = Types.VARCHAR;
		Fields[19].st_len = 50;
		Fields[19].st_pos = 601;

		// SOURCE_DATA_TYPE
		("SOURCE_DATA_TYPE").getChars(0, 16, Fields[20].st_fname, 0);
		Fields[20].st_htype = Types.SMALLINT;
		Fields[20].st_ptype = Types.SMALLINT;
		Fields[20].st_len = 5;
		Fields[20].st_pos = 653;

		// Tuples stays empty, so the result set carries the column layout but no rows.
		ResultSet RS = new ResultSet(Fields, Tuples, Stmt, m_Connection);
		Stmt.m_Stmt.stm_status = 4;
		RS.m_bReallyResult = true;
		return RS;
	}

	/**
	 * Four VARCHAR(50) columns with no rows. Offsets follow the same rule as the attribute set: 0,
	 * 52, 104, then 154 after the non-null TABLE_NAME.
	 */
	private ResultSet CreateEmptySuperTablesResultSet(Statement Stmt)
	{
		Vector Tuples = new Vector<>();
		FIELD Fields[] = new FIELD[4];
		for (int i = 0; i < 4; i++)
		{
			Fields[i] = new FIELD();
			Fields[i].st_htype = Types.VARCHAR;
			Fields[i].st_ptype = Types.VARCHAR;
			Fields[i].st_len = 50;
			Fields[i].st_select = 'Y';
			Fields[i].st_scal = 0;
			Fields[i].st_null = 1;
			Fields[i].st_seq = (short)(i + 1);
		}

		// TABLE_CAT
		("TABLE_CAT").getChars(0, 9, Fields[0].st_fname, 0);
		Fields[0].st_pos = 0;

		// TABLE_SCHEM
		("TABLE_SCHEM").getChars(0, 11, Fields[1].st_fname, 0);
		Fields[1].st_pos = 52;

		// TABLE_NAME
		("TABLE_NAME").getChars(0, 10, Fields[2].st_fname, 0);
		Fields[2].st_pos = 104;
		Fields[2].st_null = 0;

		// SUPERTABLE_NAME
		("SUPERTABLE_NAME").getChars(0, 15, Fields[3].st_fname, 0);
		Fields[3].st_pos = 154;
		Fields[3].st_null = 0;

		ResultSet RS = new ResultSet(Fields, Tuples, Stmt, m_Connection);
		Stmt.m_Stmt.stm_status = 4;
		RS.m_bReallyResult = true;
		return RS;
	}

	/**
	 * Six VARCHAR(50) columns with no rows. Only TYPE_NAME and SUPERTYPE_NAME are marked not null.
	 */
	private ResultSet CreateEmptySuperTypesResultSet(Statement Stmt)
	{
		Vector Tuples = new Vector<>();
		FIELD Fields[] = new FIELD[6];
		for (int i = 0; i < 6; i++)
		{
			Fields[i] = new FIELD();
			Fields[i].st_htype = Types.VARCHAR;
			Fields[i].st_ptype = Types.VARCHAR;
			Fields[i].st_len = 50;
			Fields[i].st_select = 'Y';
			Fields[i].st_scal = 0;
			Fields[i].st_null = 1;
			Fields[i].st_seq = (short)(i + 1);
		}

		// TYPE_CAT
		("TYPE_CAT").getChars(0, 8, Fields[0].st_fname, 0);
		Fields[0].st_pos = 0;

		// TYPE_SCHEM
		("TYPE_SCHEM").getChars(0, 10, Fields[1].st_fname, 0);
		Fields[1].st_pos = 52;

		// TYPE_NAME
		("TYPE_NAME").getChars(0, 9, Fields[2].st_fname, 0);
		Fields[2].st_pos = 104;
		Fields[2].st_null = 0;

		// SUPERTYPE_CAT
		("SUPERTYPE_CAT").getChars(0, 13, Fields[3].st_fname, 0);
		Fields[3].st_pos = 154;

		// SUPERTYPE_SCHEM
		("SUPERTYPE_SCHEM").getChars(0, 15, Fields[4].st_fname, 0);
		Fields[4].st_pos = 206;

		// SUPERTYPE_NAME
		("SUPERTYPE_NAME").getChars(0, 14, Fields[5].st_fname, 0);
		Fields[5].st_pos = 256;
		Fields[5].st_null = 0;

		ResultSet RS = new ResultSet(Fields, Tuples, Stmt, m_Connection);
		Stmt.m_Stmt.stm_status = 4;
		RS.m_bReallyResult = true;
		return RS;
	}

	/**
	 * Seven columns with no rows. The loop makes every column VARCHAR(50), and BASE_TYPE is
	 * switched to SMALLINT afterwards.
	 */
	private ResultSet CreateEmptyUDTsResultSet(Statement Stmt)
	{
		Vector Tuples = new Vector<>();
		FIELD Fields[] = new FIELD[7];
		for (int i = 0; i < 7; i++)
		{
			Fields[i] = new FIELD();
			Fields[i].st_htype = Types.VARCHAR;
			Fields[i].st_ptype = Types.VARCHAR;
			Fields[i].st_len = 50;
			Fields[i].st_select = 'Y';
			Fields[i].st_scal = 0;
			Fields[i].st_null = 1;
			Fields[i].st_seq = (short)(i + 1);
		}

		// TYPE_CAT
		("TYPE_CAT").getChars(0, 8, Fields[0].st_fname, 0);
		Fields[0].st_pos = 0;

		// TYPE_SCHEM
		("TYPE_SCHEM").getChars(0, 10, Fields[1].st_fname, 0);
		Fields[1].st_pos = 52;

		// TYPE_NAME
		("TYPE_NAME").getChars(0, 9, Fields[2].st_fname, 0);
		Fields[2].st_pos = 104;
		Fields[2].st_null = 0;

		// CLASS_NAME
		("CLASS_NAME").getChars(0, 10, Fields[3].st_fname, 0);
		Fields[3].st_pos = 154;
		Fields[3].st_null = 0;

		// DATA_TYPE
		("DATA_TYPE").getChars(0, 9, Fields[4].st_fname, 0);
		Fields[4].st_pos = 204;

		// REMARKS
		("REMARKS").getChars(0, 7, Fields[5].st_fname, 0);
		Fields[5].st_pos = 254;
		Fields[5].st_null = 0;

		// BASE_TYPE
		("BASE_TYPE").getChars(0, 9, Fields[6].st_fname, 0);
		Fields[6].st_pos = 304;
		// These assignments override the VARCHAR(50) defaults the loop set for this column, so
		// they must stay after the loop.
		Fields[6].st_htype = Types.SMALLINT;
		Fields[6].st_ptype = Types.SMALLINT;
		Fields[6].st_len = 5;

		ResultSet RS = new ResultSet(Fields, Tuples, Stmt, m_Connection);
		Stmt.m_Stmt.stm_status = 4;
		RS.m_bReallyResult = true;
		return RS;
	}

	/**
	 * Trace output is silently dropped while no connection is set.
	 */
	void WriteTrace(String szTrace)		{ if (m_Connection != null) m_Connection.WriteTrace(szTrace); }
	void WriteTraceln(String szTrace)	{ if (m_Connection != null) m_Connection.WriteTraceln(szTrace); }
}
