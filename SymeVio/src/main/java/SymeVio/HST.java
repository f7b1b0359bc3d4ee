package SymeVio;

// definition of the SDD file status (HST_DD_SDD)
class HST {
  /**
   * Two signed 16-bit values only, with no conversion to or from char arrays.
   */
  short    hst_linkr;
  short    hst_linkl;
}
