/*
 * Plain holder bundling an int error value with STMT and DBC references.
 */
package SymeVio;

class AllocStmtReturn
{

	int nError;
	STMT Stmt;
	DBC Dbc;
	
	
}
