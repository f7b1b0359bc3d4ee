/*
 * Mutable descriptor for one statement parameter: a 257-char name buffer, type codes, precision,
 * scale, value text, a null flag, a length and two input flags. Clear resets it and uses -1 for
 * both type codes. Clone builds a copy whose name buffer and strings are new objects.
 */
package SymeVio;

class PARAM {

    char[] pa_fname = new char[257];
    short pa_type;
    short pa_sql_type;
    String pa_sql_type_name;
    long pa_prec;
    short pa_scale;
    String pa_value;
    short pa_null;
    long pa_length;

    short pa_host_sql_type;

    boolean bNeedDataForExecution;
    boolean bIsNullForInput;

    public PARAM() {
    }

    /**
     * Allocates a fresh name buffer rather than zeroing the old one, and leaves pa_host_sql_type
     * unchanged.
     */
    void Clear() {
        pa_fname = new char[257];
        pa_sql_type_name = null;
        pa_value = null;
        pa_type = -1;
        pa_sql_type = -1;
        pa_prec = 0;
        pa_scale = 0;
        pa_null = 0;
        pa_length = 0;

        bNeedDataForExecution = false;
        bIsNullForInput = false;
    }

    PARAM Clone() {
        PARAM ParamStruct = new PARAM();

        ParamStruct.pa_type = pa_type;
        ParamStruct.pa_sql_type = pa_sql_type;
        ParamStruct.pa_prec = pa_prec;
        ParamStruct.pa_scale = pa_scale;
        ParamStruct.pa_null = pa_null;
        ParamStruct.pa_length = pa_length;
        ParamStruct.pa_host_sql_type = pa_host_sql_type;
        if (pa_sql_type_name != null)
        	ParamStruct.pa_sql_type_name = new String (pa_sql_type_name);
        if (pa_value != null)
        	ParamStruct.pa_value = new String (pa_value);
        // Copies the whole name buffer into the clone's newly allocated one, so edits to either
        // buffer never reach the other.
        System.arraycopy( pa_fname, 0, ParamStruct.pa_fname, 0, pa_fname.length);

        ParamStruct.bNeedDataForExecution = bNeedDataForExecution;
        ParamStruct.bIsNullForInput = bIsNullForInput;

        return ParamStruct;
    }

}
