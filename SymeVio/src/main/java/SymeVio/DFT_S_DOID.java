package SymeVio;

/**
 * Field holder; the padding arrays are fixed at 8 and 3 chars.
 */
class DFT_S_DOID {
		char [] dfts_doid_fill_1 = new char [8];
		short dfts_doid_ulen ;             /* UVM length - but should not be used */    
		short dfts_doid_opkts ;            /* max number of outstanding requests */
		char [] dfts_doid_fill_2 = new char [3];     /* only mirrors data in handshake array */
	}
