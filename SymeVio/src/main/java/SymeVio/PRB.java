/*
 * Public record grouping a command, a service function number, request and reply parameter and
 * data buffers, each with a separate length field, plus return codes, replied lengths, a server
 * buffer, a timeout, four translation flags and two more char arrays. Clone produces a deep copy.
 * Scalars are copied and each non-null array is duplicated into a new array, while null arrays
 * stay null in the copy.
 */
package SymeVio;

public class PRB {

    public long bml_comm_rc;
    public byte bml_command;
    public int bml_srv_funct;
    public int bml_req_par_len;
    public char[] bml_req_par;
    public int bml_req_dat_len;
    public char[] bml_req_dat;
    public int bml_rep_par_len;
    public char[] bml_rep_par;
    public int bml_rep_dat_len;
    public char[] bml_rep_dat;

    public long bml_server_rc;
    public int bml_replied_par_len;
    public int bml_replied_dat_len;

    public char[] bml_server;
    public int bml_timeout;

    public byte bml_req_par_transl;
    public byte bml_rep_par_transl;
    public byte bml_req_dat_transl;
    public byte bml_rep_dat_transl;

    public char[] bml_lu62_resid;
    public char[] bml_lu62_status;

    /**
     * Lets a caller keep a snapshot whose buffers cannot be changed through the original object's
     * arrays.
     */
    public PRB Clone() {
        PRB PrbClone = new PRB();

        PrbClone.bml_comm_rc = bml_comm_rc;
        PrbClone.bml_command = bml_command;
        PrbClone.bml_srv_funct = bml_srv_funct;
        PrbClone.bml_req_par_len = bml_req_par_len;
        // Each array is copied at its full size, not at the matching length field, so unused tail
        // space is duplicated too. For example, a 4096-char buffer with a length of 10 gives a
        // 4096-char copy.
        if (bml_req_par != null) {
            PrbClone.bml_req_par = new char[bml_req_par.length];
            System.arraycopy(bml_req_par, 0, PrbClone.bml_req_par, 0, bml_req_par.length);
        }
        // Length fields are copied as stored, even when their array is null.
        PrbClone.bml_req_dat_len = bml_req_dat_len;
        if (bml_req_dat != null) {
            PrbClone.bml_req_dat = new char[bml_req_dat.length];
            System.arraycopy(bml_req_dat, 0, PrbClone.bml_req_dat, 0, bml_req_dat.length);
        }
        PrbClone.bml_rep_par_len = bml_rep_par_len;
        if (bml_rep_par != null) {
            PrbClone.bml_rep_par = new char[bml_rep_par.length];
            System.arraycopy(bml_rep_par, 0, PrbClone.bml_rep_par, 0, bml_rep_par.length);
        }
        PrbClone.bml_rep_dat_len = bml_rep_dat_len;
        if (bml_rep_dat != null) {
            PrbClone.bml_rep_dat = new char[bml_rep_dat.length];
            System.arraycopy(bml_rep_dat, 0, PrbClone.bml_rep_dat, 0, bml_rep_dat.length);
        }

        PrbClone.bml_server_rc = bml_server_rc;
        PrbClone.bml_replied_par_len = bml_replied_par_len;
        PrbClone.bml_replied_dat_len = bml_replied_dat_len;

        if (bml_server != null) {
            PrbClone.bml_server = new char[bml_server.length];
            System.arraycopy(bml_server, 0, PrbClone.bml_server, 0, bml_server.length);
        }
        PrbClone.bml_timeout = bml_timeout;

        PrbClone.bml_req_par_transl = bml_req_par_transl;
        PrbClone.bml_rep_par_transl = bml_rep_par_transl;
        PrbClone.bml_req_dat_transl = bml_req_dat_transl;
        PrbClone.bml_rep_dat_transl = bml_rep_dat_transl;

        if (bml_lu62_resid != null) {
            PrbClone.bml_lu62_resid = new char[bml_lu62_resid.length];
            System.arraycopy(bml_lu62_resid, 0, PrbClone.bml_lu62_resid, 0, bml_lu62_resid.length);
        }
        if (bml_lu62_status != null) {
            PrbClone.bml_lu62_status = new char[bml_lu62_status.length];
            System.arraycopy(bml_lu62_status, 0, PrbClone.bml_lu62_status, 0, bml_lu62_status.length);
        }

        return PrbClone;
    }

}
