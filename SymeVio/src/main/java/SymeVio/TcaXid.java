/*
 * Holds an XA transaction identifier as a format number plus private copies of the global
 * transaction id and the branch qualifier byte arrays. Both constructors lead into Init, which
 * allocates fresh arrays and copies the caller's bytes into them through the static setters and
 * getters, so later changes to the source arrays do not reach this object. equals and hashCode
 * both use all three parts, so two instances built from the same values compare equal and hash
 * alike. toString prints the bytes as signed decimals.
 */
package SymeVio;

import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;
import java.util.Arrays;

public class TcaXid implements Xid {

    // -------------------------------------------------------------------------------------------
    // Class constants.
    // -------------------------------------------------------------------------------------------
    private static int  m_nMAXGTRIDSIZE = 64; // Maximum Size (in Bytes) of a Global Transaction Identifier.
    private static int  m_nMAXBQUALSIZE = 64; // Maximum Size (in Bytes) of a Branch Qualifier.

    // -------------------------------------------------------------------------------------------
    // Implementation.
    // -------------------------------------------------------------------------------------------
    private int    m_nFormatId;               // Format Identifier.
    private byte[] m_bBranchQualifier;        // Branch Qualifier.
    private byte[] m_bGlobalTransactionId;    // Global Transaction Identifier.
    public TcaXid(int nFormatId, byte[] bGlobalTransactionId, byte[] bBranchQualifier) throws XAException {
        // Arrays are traced with the default array toString, so the output shows a type tag and
        // identity hash rather than the bytes.
        StaticTrace.Traceln("TcaXid(".concat(Integer.toString(nFormatId)).concat(
                ", ").concat((bGlobalTransactionId == null ? "null" : bGlobalTransactionId.toString())).concat(
                ", ").concat((bBranchQualifier == null ? "null" : bBranchQualifier.toString())).concat(
                ")"));
        if((bBranchQualifier.length > m_nMAXBQUALSIZE) || (bGlobalTransactionId.length > m_nMAXGTRIDSIZE)) {

            // Branch Qualifier or Global Transaction Identifier is Too Big!
            throw(new XAException(XAException.XAER_INVAL));

        }
        Init(nFormatId, bGlobalTransactionId, bBranchQualifier);
    }

    public TcaXid(Xid xid) throws XAException {

        // --------------------------------------------------
        // Creates a copy of the given Xid.
        // --------------------------------------------------
        StaticTrace.Traceln("TcaXid(".concat((xid == null ? "null" : xid.toString())).concat(")"));
        if(xid == null) {

            // Cannot create a copy of a null Xid!
            throw(new XAException(XAException.XAER_NOTA));

        }
        // Reads the parts through the Xid interface, so any implementation can be turned into a
        // TcaXid whose arrays are separate from the source's.
        Init(xid.getFormatId(), xid.getGlobalTransactionId(), xid.getBranchQualifier());
    }

    /**
     * Allocates arrays of exactly the input lengths before copying, so a zero-length input gives
     * an empty, non-null array and CompareBytes and hashCode never meet a null field.
     */
    private void Init(int nFormatId, byte[] bGlobalTransactionId, byte[] bBranchQualifier) {
        setFormatId(this, nFormatId);
        setGlobalTransactionId(this, new byte[bGlobalTransactionId.length]);
        System.arraycopy(bGlobalTransactionId, 0, getGlobalTransactionId(this), 0, bGlobalTransactionId.length);
        setBranchQualifier(this, new byte[bBranchQualifier.length]);
        System.arraycopy(bBranchQualifier, 0, getBranchQualifier(this), 0, bBranchQualifier.length);
    }

    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }
        try {
            if(!(obj instanceof TcaXid)) {
                return false;
            }
            TcaXid xid = (TcaXid)obj;
            // All three parts must match, and the byte contents are compared rather than array
            // identity, so two TcaXid objects built from equal arrays are equal.
            return xid.m_nFormatId == m_nFormatId && CompareBytes(xid.m_bGlobalTransactionId, m_bGlobalTransactionId) && CompareBytes(xid.m_bBranchQualifier, m_bBranchQualifier) ? true : false;
        }
        catch(ClassCastException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public int hashCode() {
        // Combines the format id and both arrays' content hashes with the multiplier 31, so equal
        // Xids share a hash; for format 0 and two empty arrays Arrays.hashCode gives 1 for each,
        // so the result is 31 * (31 * 0 + 1) + 1 = 32.
        return (31 * (31 * m_nFormatId + Arrays.hashCode(m_bGlobalTransactionId))) + Arrays.hashCode(m_bBranchQualifier);
    }

    /**
     * Returns false at the first differing length or byte; two empty arrays compare equal.
     */
    private boolean CompareBytes(byte[] bByteArray1, byte[] bByteArray2) {
        if(bByteArray1.length != bByteArray2.length) {
            return false;
        }
        for(int i = 0; i < bByteArray1.length; i++) {
            if(bByteArray1[i] != bByteArray2[i]) {
                return false;
            }
        }
        return true;
    }

    public int getFormatId() { return m_nFormatId; }
    /**
     * These static accessors read and write the fields of any TcaXid in the package; Init relies
     * on them to store the fresh arrays.
     */
    static int getFormatId(TcaXid xid) { return xid.m_nFormatId; }
    static void setFormatId(TcaXid xid, int nFormatId) { xid.m_nFormatId = nFormatId; }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public byte[] getGlobalTransactionId() {return m_bGlobalTransactionId; }
    static byte[] getGlobalTransactionId(TcaXid xid) {return xid.m_bGlobalTransactionId; }
    static void setGlobalTransactionId(TcaXid xid, byte[] bGlobalTransactionId) {xid.m_bGlobalTransactionId = bGlobalTransactionId; }

    public byte[] getBranchQualifier() {return m_bBranchQualifier; }
    static byte[] getBranchQualifier(TcaXid xid) {return xid.m_bBranchQualifier; }
    static void setBranchQualifier(TcaXid xid, byte[] bBranchQualifier) {xid.m_bBranchQualifier = bBranchQualifier; }

    public String toString() {
        String szXid = "FormatId=".concat(Integer.toString(m_nFormatId)).concat(", GlobalTransactionId='");
        int i = 0;
        // Each byte is appended as a signed decimal with no separator, so bytes {1, -2} print as
        // 1-2.
        for(i = 0; i < m_bGlobalTransactionId.length; i++) {
            szXid += m_bGlobalTransactionId[i];
        }
        szXid += "', BranchQualifier='";
        for(i = 0; i < m_bBranchQualifier.length; i++) {
            szXid += m_bBranchQualifier[i];
        }
        szXid += "'";
        return szXid;
    }

}
