package SymeVio;

class LZWWRK {

    short wrktable;       // number of table entries
    short wrktablm;       // table size
    short wrktabst;       // next empty entry in table
    char  wrkrsidf;       // index-1 identifier

    /**
     * Both tables are fully populated in the constructor, so no slot is ever null.
     */
    HST[] wrkhsttb = new HST[5003];
    LZW[] wrklzwtb = new LZW[4097];

    public LZWWRK() {

        int i;

        for (i=0; i<5003; i++)
            wrkhsttb[i] = new HST();

        for (i=0; i<4097; i++)
            wrklzwtb[i] = new LZW();

    }

}
