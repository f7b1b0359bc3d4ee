package SymeVio;

class StmtReturn {
    /**
     * Stmt starts non-null, so callers can read it even when nError is set.
     */
    int  nError;                           // Statement return code.
    STMT Stmt = new STMT();                // Internal statement object.
}
