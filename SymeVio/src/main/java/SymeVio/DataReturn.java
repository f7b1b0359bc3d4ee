package SymeVio;

class DataReturn {

	int nError;
	int nReturn;
	STMT Stmt;
	Object Obj; // might be DataSet or DataCount

	/**
	 * Stmt is always non-null after construction; Obj starts null.
	 */
	public DataReturn()
		{
		Stmt = new STMT();
		
		}

}
