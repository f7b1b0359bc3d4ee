package SymeVio;

/**
 * One bind record. The _sav fields form a pair with st_b_datptr and st_b_datlen for a suspended
 * put, so change all four together.
 */
class BIND
{
/*
bind flag:
bit 0 set: bind descriptor
bit 1 set: reserved
bit 2 set: reserved
bit 3 set: column number not valid
bit 4 set: reserved
bit 5 set: reserved
bit 6 set: reserved
bit 7 set: at execute starts this bind is skipped
*/
  char  st_b_flag;

  /* see ff_stat.h FF_DATTYP_*/
  int   st_b_type;          /* datatype */

  /* pointer to application buffer
    used by SQLExecDirect, SQLExecute, SQLExtParam, SQLBindParameter,
    SQLBindCol, SQLBindColByName, SQLGetData, SQLGetSubData, SQLPutData*/
  Object  st_b_datptr;      /* data pointer for bind */

  /* only used with SQLBindParameter*/
  long  st_b_maxdatlen;    /* Maximum length of the in/output buffer */

  /* length of application buffer that the user want to get from the data stream
     used by SQLGetSubData, SQLPutSubData
     or valid datalength that the user has given to the data stream (in the buffer)
     by SQLDescribe, SQLBindCol, SQLBindColByName,
        SQLBindParameter, SQLExecDirect, SQLExecute, SQLExtParam*/
  long  st_b_datlen;       /* length of application bind buffer */

										/* only used with SQLPutData */
  Object  st_b_datptr_sav; /* save the data pointer at a suspended putafter*/

  long st_b_datlen_sav;    /* save the data length at a suspended putafter */
}
