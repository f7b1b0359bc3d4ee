package SymeVio;
import java.sql.SQLException;
import java.util.Vector;

public class DatabaseMetaData implements java.sql.DatabaseMetaData  
{
  private Connection			m_Connection; //Connection to the DataBase
  private SQL             m_Sql=null;
  private CHManager       m_CHManager=null;	//connection handler
  private IniChecker      m_IniChecker=null;

  private boolean         m_bTrace=false;

  @Override
  public java.sql.ResultSet getTablePrivileges(String szCatalog, String szSchemaPattern, String szTableNamePattern)
    throws SQLException
  {
    
    if (m_bTrace) WriteTraceln("DatabaseMetaData::getTablePrivileges");

    Vector        Tuples=new Vector();
    FIELD[]       Fields=new FIELD[7];

    for (int i=0; i<7; i++)
    {
        Fields[i]=new FIELD();
        Fields[i].st_select='Y';
        Fields[i].st_htype=1;
        Fields[i].st_ptype=1;
        Fields[i].st_len=10;
        Fields[i].st_pos=(short) (10*i);
        Fields[i].st_scal=0;
        Fields[i].st_null=1;
        Fields[i].st_seq=(short) (i+1);
    }

    String szFieldName="TABLE_CAT";
    szFieldName.getChars(0,szFieldName.length(),Fields[0].st_fname,0);
    szFieldName="TABLE_SCHEM";
    szFieldName.getChars(0,szFieldName.length(),Fields[1].st_fname,0);
    szFieldName="TABLE_NAME";
    szFieldName.getChars(0,szFieldName.length(),Fields[2].st_fname,0);
    szFieldName="GRANTOR";
    szFieldName.getChars(0,szFieldName.length(),Fields[3].st_fname,0);
    szFieldName="GRANTEE";
    szFieldName.getChars(0,szFieldName.length(),Fields[4].st_fname,0);
    szFieldName="PRIVILEGE";
    szFieldName.getChars(0,szFieldName.length(),Fields[5].st_fname,0);
    szFieldName="IS_GRANTABLE";
    szFieldName.getChars(0,szFieldName.length(),Fields[6].st_fname,0);

    Statement statement=(Statement) m_Connection.createStatement();	
    ResultSet RS = new ResultSet(Fields, Tuples, statement, m_Connection);
    statement.m_Stmt.stm_status=4;
    RS.m_bReallyResult=true;
    return (RS);
  }
  
  @Override
  public java.sql.ResultSet getTables(
    String szCatalog, String szSchemaPattern, String szTableNamePattern, 
    String[] szTypes) 
      throws SQLException
  {
    
    if (m_bTrace) WriteTraceln("DatabaseMetaData::getTables");

    ResultSet     Resultset=null;
    DataReturn    DR=null;
    Statement statement=(Statement) m_Connection.createStatement();	

    DR=m_Sql.SQLTables(statement, szCatalog, szSchemaPattern, szTableNamePattern, szTypes);
    if (DR.nError==0)
    {
        Resultset=(ResultSet) DR.Obj;

        String szDBType=m_CHManager.m_IniChecker.GetDataBaseType();
        if (szDBType.equals("SQL"))
        {
            FIELD[] fptr = m_Sql.CreateSQLTablesFieldsForSql();
            Resultset = CreateSQLTablesResultSetForSql(Resultset, fptr);
        }
        else
        if (szDBType.equals("SQLDS") ||
            szDBType.equals("DB2"))
        {
            FIELD[] fptr = m_Sql.CreateSQLTablesFieldsForSqlDSAndDB2();
            Resultset = CreateSQLTablesResultSetForSqlDSAndDB2(Resultset, fptr);
        }
    }
    Resultset.m_bReallyResult=true;
    return (Resultset);
  }


  @Override
    public java.sql.ResultSet getTableTypes() 
      throws SQLException
    {

      if (m_bTrace) WriteTraceln("DatabaseMetaData::getTableTypes");

      Vector    Tuples=new Vector();
      FIELD[]   Fields=new FIELD[1];
			String    szFieldName="";

      Fields[0]=new FIELD();
			szFieldName="TABLE_TYPE";
			szFieldName.getChars(0,szFieldName.length(),Fields[0].st_fname,0);
			Fields[0].st_select='Y';
			Fields[0].st_htype=1;
			Fields[0].st_ptype=1;
			Fields[0].st_len =8;
			Fields[0].st_pos=0;
			Fields[0].st_scal=0;
			Fields[0].st_null=0;
			Fields[0].st_seq=1;

      char[] cArray=new char[14];
      cArray[0]='\u0000';		/* Offset in buffer */
      cArray[1]='\u0000';
      cArray[2]='\u0000';
      cArray[3]=10;			/* length */
      String szType="TABLE";
      szType.getChars(0,szType.length(),cArray,4);
      Tuples.addElement(cArray);
      
      cArray=new char[14];
      cArray[0]='\u0000';		/* Offset in buffer */
      cArray[1]='\u0000';
      cArray[2]='\u0000';
      cArray[3]=10;			/* length */
      szType="VIEW";
      szType.getChars(0,szType.length(),cArray,4);
      Tuples.addElement(cArray);

      STMT Stmt = new STMT();
      Stmt.stm_type = 0;
      Stmt.stm_fields = Fields;
      Stmt.stm_ncols = 1;

      Statement statement=(Statement) m_Connection.createStatement();	
      statement.m_Stmt=Stmt;
      statement.m_Stmt.stm_status=4;
      ResultSet RS = new ResultSet(Fields, Tuples, statement, m_Connection);
      RS.m_bReallyResult=true;
      return (RS);
    }
  
  @Override
  public String getTimeDateFunctions() 
    throws SQLException
  {
    String  szDBType=m_IniChecker.GetDataBaseType();
    int     nServerVersion;
    String  szTimeDateFunctions="";
    
    if (szDBType.equals("SQL"))
    {
        nServerVersion=GetServerVersion();
        if (m_bTrace) WriteTraceln("DatabaseMetaData::getTimeDateFunctions: Database-Type: \"SQL\", server version: "+nServerVersion);
        if (nServerVersion>=6000)
            szTimeDateFunctions="CURRENT_TIMESTAMP,DATE,DAYS,DAYOFMONTH," +
                                "DAYOFWEEK_ISO,DAYOFWEEK,DAYOFYEAR,FIRST," +
                                "HOUR,JULIAN_DAY,LAST,LAST_DAY,MINUTE," +
                                "MIDNIGHT_SECONDS,MONTH,MICROSECOND,NEXT_DAY," +
                                "ROUND_TIMESTAMP,SECOND,TRUNC_TIMESTAMP,TIME,TIMESTAMP,WEEK,WEEK_ISO,YEAR";
        else
        if (nServerVersion>=5000)
            szTimeDateFunctions="CURRENT_TIMESTAMP,DATE,DAYS,TIME,TIMESTAMP";
        else
        if (nServerVersion>=4000)
            szTimeDateFunctions="CURRENT_TIMESTAMP,DATE,DAYS,TIME,TIMESTAMP";
    }
    else
    if (szDBType.equals("SQLDS"))
    {
        int nDatabaseVersion=(int) m_CHManager.GetDatabaseVersion(6, null);
        if (m_bTrace) 
          WriteTraceln("DatabaseMetaData::getTimeDateFunctions: " +
                       "Database-Type: \"SQLDS\", host " +
                       "server version: "+nDatabaseVersion);
        if (nDatabaseVersion<=5)
            szTimeDateFunctions="DATE,DAY,DAYS,HOUR,MICROSECOND,MINUTE," +
                                "MONTH,SECOND,TIME,TIMESTAMP,YEAR";
        else
        if (nDatabaseVersion==6)
            szTimeDateFunctions="DATE,DAY,DAYS,HOUR,MICROSECOND,MINUTE," +
                                "MONTH,SECOND,TIME,TIMESTAMP,YEAR";
        else
        if (nDatabaseVersion==7)
            szTimeDateFunctions="DATE,DAY,DAYS,HOUR,MICROSECOND,MINUTE," +
                                "MONTH,SECOND,TIME,TIMESTAMP,YEAR";
    }
    else
    {
        int nDatabaseVersion=(int) m_CHManager.GetDatabaseVersion(6, null);
        if (m_bTrace) WriteTraceln("DatabaseMetaData::getTimeDateFunctions: Database-Type: \"DB2\", host server version: "+nDatabaseVersion);
        if (nDatabaseVersion<=4)
            szTimeDateFunctions="DATE,DAY,DAYS,HOUR,MICROSECOND,MINUTE,MONTH,SECOND,TIME,TIMESTAMP,YEAR";
        else
        if (nDatabaseVersion==5)
            szTimeDateFunctions="DATE,DAY,DAYS,HOUR,MICROSECOND,MINUTE,MONTH,SECOND,TIME,TIMESTAMP,YEAR";
        else
        if (nDatabaseVersion==6)
            szTimeDateFunctions="DATE,DAY,DAYOFMONTH,DAYOFWEEK,DAYOFYEAR,DAYS,HOUR,JULIAN_DAY,MICROSECOND,MIDNIGHT_SECONDS,MINUTE,MONTH,QUARTER,SECOND,TIME,TIMESTAMP,WEEK,YEAR";
        else
        if (nDatabaseVersion==7)
            szTimeDateFunctions="ADD_MONTHS,DATE,DAY,DAYOFMONTH,DAYOFWEEK,DAYOFWEEK_ISO,DAYOFYEAR,DAYS,HOUR," +
                                "JULIAN_DAY,LAST_DAY,MICROSECOND,MIDNIGHT_SECONDS,MINUTE,MONTH," +
                                "NEXT_DAY,QUARTER,ROUND_TIMESTAMP,SECOND,TIME,TIMESTAMP,TIMESTAMP_FORMAT," +
                                "TRUNC_TIMESTAMP,WEEK,WEEK_ISO,YEAR";
        else
        if (nDatabaseVersion==8)
            szTimeDateFunctions="DATE,DAY,DAYNAME,DAYOFWEEK,DAYOFWEEK_ISO,DAYOFYEAR,DAYS,HOUR,JULIAN_DAY,MICROSECOND,MIDNIGHT_SECONDS,MINUTE,MONTH,MONTHNAME,QUARTER,SECOND,TIME,TIMESTAMP,TIMESTAMP_FORMAT,TIMESTAMP_ISO,TIMESTAMPDIFF,TO_DATE,WEEK,WEEK_ISO,YEAR";
    }

    if (m_bTrace) WriteTraceln("DatabaseMetaData::getTimeDateFunctions returns: \""+szTimeDateFunctions+"\"");
    return szTimeDateFunctions; 
  }
  
}
