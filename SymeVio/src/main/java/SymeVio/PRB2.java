/*
 * Pairs a new PRB with an eight-char, zero-filled server name buffer.
 */
package SymeVio;

class PRB2 {

    PRB prb = new PRB();
    char[] bml_server_name;

    public PRB2() {
        bml_server_name = new char[8];
    }
}
