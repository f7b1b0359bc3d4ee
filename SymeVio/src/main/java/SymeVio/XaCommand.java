/*
 * Records one XA command as a type flag, its SQL text and whichever statement object, parameter,
 * register or length data that kind of command needs. Each constructor fills a different subset
 * and sets the rest to fixed defaults: 0, "", null, and -1 for the length. Save and Load persist
 * only the command type and SQL text, in that order. The object, parameter and register fields are
 * therefore not carried across Save and Load, and keep whatever values they held before Load.
 */
package SymeVio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

//=======================================================================
//One recorded XA command with its SQL text and parameter data.

class XaCommand {

  /**
   * Each command type is a distinct power of two from 0x1 to 0x4000, so types can be tested with a
   * bit mask.
   */
  static final int EXECUTE                   =      0x1;
  static final int EXECUTE_QUERY             =      0x2;
  static final int EXECUTE_UPDATE            =      0x4;
  static final int PREPARE                   =      0x8;
  static final int PREPARE_SET               =     0x10;
  static final int PREPARE_EXECUTE           =     0x20;
  static final int PREPARE_EXECUTE_UPDATE    =     0x40;
  static final int PREPARE_EXECUTE_QUERY     =     0x80;
  static final int PREPARE_BATCH_ADD         =    0x100;
  static final int PREPARE_BATCH_EXECUTE     =    0x200;

  /**
   * The CALL_ types continue the same bit sequence after the PREPARE_ types, so no two values
   * overlap.
   */
  static final int CALL_PREPARE              =    0x400;
  static final int CALL_REGISTER             =    0x800;
  static final int CALL_EXECUTE              =   0x1000;
  static final int CALL_EXECUTE_UPDATE       =   0x2000;
  static final int CALL_EXECUTE_QUERY        =   0x4000;

  int     m_nCommandType;
  String  m_szCommandSql;
  /**
   * Object the command acts on; it stays null when the two-argument constructor is used.
   */
  Object  m_Object;

  /**
   * Parameter position and value; these are 0 and null when no parameter is given.
   */
  int     m_nParameterIndex;
  Object  m_ParameterObject;

  /**
   * Only the register constructor sets these three fields.
   */
  int     m_nRegisterSqlType;
  int     m_nRegisterScale;
  String  m_szRegisterTypeName;

  /**
   * -1 means no length was given; only the constructor taking a long sets any other value.
   */
  long    m_lLength;
  Object  m_HelperObject;

	//===========================================================================
	XaCommand()
	{
		m_nCommandType       = 0;
		m_szCommandSql       = "";
		m_Object             = null;

		m_nParameterIndex    = 0;
		m_ParameterObject    = null;

		m_nRegisterSqlType   = 0;
		m_nRegisterScale     = 0;
		m_szRegisterTypeName = "";

		m_lLength            = -1;
		m_HelperObject       = null;
	}

	//===========================================================================
	XaCommand(int nCommandType, String szCommandSql)
	{
		m_nCommandType = nCommandType;
		m_szCommandSql = szCommandSql;
		m_Object       = null;

		m_nParameterIndex = 0;
		m_ParameterObject = null;

		m_nRegisterSqlType   = 0;
		m_nRegisterScale     = 0;
		m_szRegisterTypeName = "";

		m_lLength      = -1;
		m_HelperObject = null;
	}

	//===========================================================================
	XaCommand(int nCommandType, String szCommandSql, Object obj)
	{
		m_nCommandType = nCommandType;
		m_szCommandSql = szCommandSql;

		m_Object = obj;

		m_nParameterIndex = 0;
		m_ParameterObject = null;

		m_nRegisterSqlType   = 0;
		m_nRegisterScale     = 0;
		m_szRegisterTypeName = "";

		m_lLength      = -1;
		m_HelperObject = null;
	}

	//===========================================================================
	XaCommand(int nCommandType, String szCommandSql, Object obj, int nParameterIndex, Object ParameterObject)
	{
		m_nCommandType = nCommandType;
		m_szCommandSql = szCommandSql;

		m_Object = obj;

		m_nParameterIndex = nParameterIndex;
		m_ParameterObject = ParameterObject;

		m_nRegisterSqlType   = 0;
		m_nRegisterScale     = 0;
		m_szRegisterTypeName = "";

		m_lLength      = -1;
		m_HelperObject = null;
	}

	//===========================================================================
	XaCommand(int nCommandType, String szCommandSql, Object obj, int nParameterIndex, Object ParameterObject, long lLength)
	{
		m_nCommandType = nCommandType;
		m_szCommandSql = szCommandSql;

		m_Object = obj;

		m_nParameterIndex = nParameterIndex;
		m_ParameterObject = ParameterObject;

		m_nRegisterSqlType   = 0;
		m_nRegisterScale     = 0;
		m_szRegisterTypeName = "";

		m_lLength      = lLength;
		m_HelperObject = null;
	}

	//===========================================================================
	XaCommand(int nCommandType, String szCommandSql, Object obj, int nParameterIndex, Object ParameterObject, Object HelperObject)
	{
		m_nCommandType = nCommandType;
		m_szCommandSql = szCommandSql;

		m_Object = obj;

		m_nParameterIndex = nParameterIndex;
		m_ParameterObject = ParameterObject;

		m_nRegisterSqlType   = 0;
		m_nRegisterScale     = 0;
		m_szRegisterTypeName = "";

		m_lLength      = -1;
		m_HelperObject = HelperObject;
	}

	//===========================================================================
	//--- Here szCommandSql carries the register type name
	XaCommand(int nCommandType, String szCommandSql, Object obj, int nParameterIndex, int nRegisterSqlType, int nRegisterScale)
	{
		// The SQL argument is stored as m_szRegisterTypeName and m_szCommandSql becomes "", so
		// Save writes an empty SQL text for register commands.
		m_nCommandType = nCommandType;
		m_szCommandSql = "";

		m_Object          = obj;
		m_nParameterIndex = nParameterIndex;
		m_ParameterObject = null;

		m_nRegisterSqlType   = nRegisterSqlType;
		m_nRegisterScale     = nRegisterScale;
		m_szRegisterTypeName = szCommandSql;

		m_lLength      = -1;
		m_HelperObject = null;
	}

	//===========================================================================
	void Save(ObjectOutputStream oos) throws IOException
	{
		try {
			// The int must be written before the UTF string, because Load reads them in that
			// order.
			oos.writeInt    (m_nCommandType);
			// writeUTF rejects a string whose modified UTF-8 form exceeds 65535 bytes with a
			// UTFDataFormatException; as an IOException, it is traced and rethrown here.
			oos.writeUTF    (m_szCommandSql);
		} catch(IOException e) {
			StaticTrace.Traceln("IOException caught: " + e.toString());
			throw e;
		}
	}

	//===========================================================================
	void Load(ObjectInputStream ois) throws IOException
	{
		try {
			// Fields other than type and SQL keep the values they had before Load.
			m_nCommandType  = ois.readInt();
			m_szCommandSql = ois.readUTF();
		} catch(IOException e) {
			StaticTrace.Traceln("IOException caught: " + e.toString());
			throw e;
		}
	}

}
