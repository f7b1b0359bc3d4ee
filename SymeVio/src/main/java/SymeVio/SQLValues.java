package SymeVio;

import java.sql.Types;

class SQLValues
{
	//conversion table short SQL-String -> long Java-Integer-type)
	
	static int SqlToJavaType(String szSqlType)
	{
		// Upper-casing makes the match case-insensitive. A null name throws NullPointerException
		// here.
		szSqlType=szSqlType.toUpperCase();

		// Only exact bare names match, so a name with a length or modifiers, such as VARCHAR(20),
		// falls through to Types.OTHER. Several names map to a type of another width or kind:
		// MEDIUMINT to INTEGER, INT24 to BIGINT, DATETIME to TIMESTAMP, and ENUM and SET to CHAR.
		if (szSqlType.equals ("TINYINT")) return Types.TINYINT ;    //MySQL 

		else if (szSqlType.equals ("SMALLINT")) return Types.SMALLINT;  //16 Bit
		else if (szSqlType.equals ("MEDIUMINT")) return Types.INTEGER; //MySQL, 24 Bit
		else if (szSqlType.equals ("INT")) return Types.INTEGER ;       //32 Bit 
		else if (szSqlType.equals ("INTEGER")) return Types.INTEGER;    
		else if (szSqlType.equals ("BIGINT")) return Types.BIGINT;      //MySQL, 64 Bit
		else if (szSqlType.equals ("INT24")) return Types.BIGINT;       //MySQL NonStandard 24 Bit
		
		else if (szSqlType.equals ("REAL")) return Types.REAL; 
		else if (szSqlType.equals ("FLOAT")) return Types.FLOAT;
		else if (szSqlType.equals ("DECIMAL")) return Types.DECIMAL;
		else if (szSqlType.equals ("NUMERIC")) return Types.NUMERIC;

		else if (szSqlType.equals ("DOUBLE")) return Types.DOUBLE;      //MySQL
		
		else if (szSqlType.equals ("CHAR")) return Types.CHAR;
		else if (szSqlType.equals ("VARCHAR")) return Types.VARCHAR;


		else if (szSqlType.equals ("DATE")) return Types.DATE;
		else if (szSqlType.equals ("TIME")) return Types.TIME;
		else if (szSqlType.equals ("TIMESTAMP")) return Types.TIMESTAMP;  //MySQL
		else if (szSqlType.equals ("DATETIME")) return Types.TIMESTAMP;   //MySQL
		
		else if (szSqlType.equals ("TINYBLOB")) return Types.BINARY;  //MySQL
		else if (szSqlType.equals ("BLOB")) return Types.VARBINARY;
		else if (szSqlType.equals ("MEDIUMBLOB")) return Types.VARBINARY;  //MySQL
		else if (szSqlType.equals ("LONGBLOB")) return Types.LONGVARBINARY; //MySQL
		
		else if (szSqlType.equals ("TINYTEXT")) return Types.VARCHAR;       //MySQL
		else if (szSqlType.equals ("TEXT")) return Types.LONGVARCHAR;    //-1
		else if (szSqlType.equals ("MEDIUMTEXT")) return Types.LONGVARCHAR; //MySQL
		else if (szSqlType.equals ("ENUM")) return Types.CHAR;       //MySQL
		else if (szSqlType.equals ("SET")) return Types.CHAR;   //MySQL

		else return Types.OTHER; //  unknown type name
	}
}
