/*
 * Mutable result record bundling a return code, an index and an LZWWRK reference.
 */
package SymeVio;

class LookUpReturn {

    int rc;
    int lidx;
    LZWWRK lw;

    public LookUpReturn() {}

}
