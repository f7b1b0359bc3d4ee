/*
 * Records the SQL work an application does under an XA transaction branch and replays it on the
 * driver connection when the branch is prepared or committed in one phase. start() puts the xid
 * into a list shared across the JVM and makes it the active xid. The AddXaCommand overloads then
 * append each statement action to that xid's command list. end() moves the driver connection, and
 * each connection linked to it as a relative, to a state that prepare, commit and rollback check
 * before they act. RunXaCommands replays the list with auto-commit off, binds parameters through
 * PrepareForXaCommand and hands result sets back to the application's statement objects; commit or
 * rollback then finishes on the connection and forget drops the entry. Connections that join the
 * same xid through TMJOIN are added to each other's relatives list, so later state changes reach
 * both.
 */
package SymeVio;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * Connection in this class is the package's own driver class, which carries the m_nXaState field;
 * java.sql.Connection appears only fully qualified in GetConnection. Statement, PreparedStatement
 * and CallableStatement also resolve to classes of this package, because none of them is imported
 * from java.sql.
 */
public class TcaXAResource implements XAResource
  {
  /**
   * These are the values of the connection's m_nXaState. start sets STARTED; end maps TMSUSPEND to
   * SUSPENDED, TMSUCCESS to COMMITTING and TMFAIL to ROLLINGBACK. They are always assigned whole
   * and tested with == or !=, never combined as bits, although they are powers of two.
   */
  final static int XA_STATE_STARTED = 1;
  final static int XA_STATE_SUSPENDED = 2;
  final static int XA_STATE_COMMITTING = 4;
  final static int XA_STATE_ROLLINGBACK = 8;
  final static int XA_STATE_ENDED = 16;


  /**
   * This is the XA connection the resource belongs to, and every state read or change goes through
   * GetConnection on it. start and end cast it to TcaXaConnection to reach its relatives list. The
   * no-argument constructor leaves it null.
   */
  XAConnection m_XAConnection;
  /**
   * RunXaCommands passes this to setConnection on each result set it hands to an application
   * statement, in place of the connection the replay ran on.
   */
  public Connection m_Connection;
  /**
   * This is the xid the AddXaCommand overloads record into. start sets it for every flag it
   * accepts. Only the constructors set it to null, so after end() it still names the last started
   * xid.
   */
  Xid m_ActiveXid;
  /**
   * This list is static, so every TcaXAResource in the JVM shares it. AlreadySeen, start and
   * forget therefore see xids begun through any resource. Entries leave the list through forget(),
   * which a successful commit or rollback calls itself; a branch whose commit, prepare or rollback
   * failed keeps its entry until forget().
   */
  static Vector m_vXidCommands = new Vector(5, 5);
  /**
   * Holds the auto-commit mode prepare() found on the connection, until a two-phase commit() or
   * rollback() puts it back and resets it to false.
   */
  boolean m_bConInAutocommit;


  /**
   * GetConnection(null) throws NullPointerException, so any method that reaches GetConnection
   * fails until m_XAConnection is assigned.
   */
  public TcaXAResource()
    {
    StaticTrace.Traceln("TcaXAResource()");
    m_ActiveXid = null;
    m_bConInAutocommit = false;
    }


  public TcaXAResource(XAConnection xaconnection)
    {
    // The trace line guards against null, so a missing connection is logged as "null" instead of
    // failing here. A null connection is accepted and stored.
    StaticTrace.Traceln("TcaXAResource(" + (xaconnection==null?"null":xaconnection.toString()) + ")");
    m_ActiveXid = null;
    m_XAConnection = xaconnection;
    m_bConInAutocommit = false;
    }

/*  A one phase commit replays the commands recorded for the xid and
 *  commits them. A two phase commit commits the work that prepare()
 *  has already run on the connection.
 */

public synchronized void commit(Xid xid, boolean onePhase) throws XAException
  {
  StaticTrace.Traceln("TcaXAResource::commit(" + (xid==null?"null":xid.toString()) + ", " + Boolean.toString(onePhase) + ")");
  // A null xid gives XAER_INVAL before the shared list is searched. An xid absent from the list
  // gives XAER_NOTA, and that includes one already forgotten after an earlier successful commit.
  // The lock this method takes is the resource's own monitor; other methods and other resources do
  // not take it.
  if( xid == null)
    {
    StaticTrace.Traceln("NULL Xid given. Throwing XAException");
    throw new XAException(XAException.XAER_INVAL);
    }
  else if (!AlreadySeen(xid))
    {
    StaticTrace.Traceln("Invalid xid given. Throwing XAException");
    throw new XAException(XAException.XAER_NOTA);
    }

  Connection con = null;
  // The XAExceptions thrown inside this try are not SQLExceptions, so they pass the catch
  // unchanged. Only a failure of GetConnection becomes XAER_RMERR here.
  try
    {
    con = GetConnection(m_XAConnection);
    // Only end(xid, TMSUCCESS) sets COMMITTING. A branch still STARTED or SUSPENDED fails the
    // first test, and one ended with TMFAIL fails the second. Nothing here resets the state, so it
    // stays COMMITTING after the commit.
    if (con.m_nXaState != XA_STATE_COMMITTING && con.m_nXaState != XA_STATE_ROLLINGBACK)
      {
      StaticTrace.Traceln("Xid was not ended. Throwing XAException");
      throw new XAException(XAException.XAER_RMERR);
      }
    else if (con.m_nXaState != XA_STATE_COMMITTING)
      {
      StaticTrace.Traceln("Xid was ended with TMFAIL. Rollback is only valid action. Throwing XAException");
      throw new XAException(XAException.XAER_RMERR);
      }
    }
  catch(SQLException e)
    {
    StaticTrace.Traceln("Exception caught: " + e.toString());
    throw new XAException(XAException.XAER_RMERR);
    }

  // The xid leaves m_vXidCommands only when the commit succeeds. After a failure it stays, and
  // until forget() runs, start() with TMNOFLAGS for the same xid throws XAER_DUPID.
  if (onePhase)
    {
    // This is the same linear lookup as AlreadySeen. When the loop breaks, xidCommand holds the
    // match and i its index.
    XidCommands xidCommand = null;
    int i;
    for (i = 0; i < m_vXidCommands.size(); i++)
      {
      xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
      if (xidCommand.m_Xid.equals(xid))
        {
        break;
        }
      }

    // If i equals the size, no entry matched. The method then returns without committing anything
    // and without calling forget.
    if( i == m_vXidCommands.size())
      {
      return;
      }

    boolean bAutoCommit = false;
    try
      {
      // The caller's mode is saved before auto-commit is switched off, so the replayed commands
      // form one unit. con.commit() runs only after every command has replayed, so a failure at
      // any command leaves nothing committed by this call.
      bAutoCommit = con.getAutoCommit();
      con.setAutoCommit(false);
      RunXaCommands(xidCommand, con);
      con.commit();
      }
    catch(SQLException e)
      {
      StaticTrace.Traceln("Exception caught: " + e.toString());
      try
        {
        // A failed rollback is only traced; the XAException below is thrown either way, after
        // finally has restored the auto-commit mode.
        con.rollback();
        }
      catch(SQLException ex)
        {
        StaticTrace.Traceln("Exception caught: " + ex.toString());
        }
      // The error code 100 equals XAException.XA_RBROLLBACK and signals that the branch was rolled
      // back.
      throw new XAException(100);
      }
    finally
      {
      try
        {
        con.setAutoCommit(bAutoCommit);
        }
      catch(SQLException e)
        {
        StaticTrace.Traceln("Exception caught: " + e.toString());
        }
      }
    }    
  else
    {
    try
      {
      // prepare() already ran the commands and saved the auto-commit flag, which is restored here
      // and then reset. A SQLException is reported as XAER_RMERR, as for the connection above.
      con.commit();
      con.setAutoCommit(m_bConInAutocommit);
      m_bConInAutocommit = false;
      }
    catch(SQLException ex)
      {
      StaticTrace.Traceln("Exception caught: " + ex.toString());
      throw new XAException(XAException.XAER_RMERR);
      }
    }
  // The branch is committed, so its entry and recorded commands are dropped.
  forget(xid);
  }


/**
 * end() checks only that the xid is in the shared list. It does not check that the xid is this
 * resource's active xid or that this resource started it. Flags must equal exactly one of
 * TMSUSPEND, TMSUCCESS or TMFAIL, so a combined value gives XAER_INVAL. Each branch sets the state
 * on this connection first and then on its direct relatives. A SQLException is traced and
 * swallowed, so end() returns normally and the states stay as far as they were set.
 */
public void end(Xid xid, int flags) throws XAException
  {
  StaticTrace.Traceln("TcaXAResource::end(" + (xid==null?"null":xid.toString()) + ", " + Integer.toString(flags) + ")");

  if (xid == null)
    {
    StaticTrace.Traceln("NULL Xid given. Throwing XAException");
    throw new XAException(XAException.XAER_INVAL);
    }
  else if ((flags != XAResource.TMSUSPEND) && (flags != XAResource.TMSUCCESS) && (flags != XAResource.TMFAIL))
    {
    StaticTrace.Traceln("Invalid flag given. Throwing XAException");
    throw new XAException(XAException.XAER_INVAL);
    }
  else if (!AlreadySeen((Xid)xid))
    {
    StaticTrace.Traceln("Invalid xid given. Throwing XAException");
    throw new XAException(XAException.XAER_NOTA);
    }
  else if (flags == XAResource.TMSUSPEND)
    {
    try
      {
      Connection con = GetConnection(m_XAConnection);
      // SUSPENDED passes none of the checks in prepare, commit or rollback. start(TMRESUME) sets
      // STARTED again, and a later end must then set COMMITTING or ROLLINGBACK.
      con.m_nXaState = XA_STATE_SUSPENDED;
      SetStateToRelatives( (TcaXaConnection) m_XAConnection, XA_STATE_SUSPENDED);
      }
    catch(SQLException e)
      {
      StaticTrace.Traceln("Exception caught: " + e.toString());
      }
    }
  else if (flags == XAResource.TMSUCCESS)
    {
    try
      {
      Connection con = GetConnection(m_XAConnection);
      // COMMITTING is the only state prepare() and commit() accept, and rollback() accepts it as
      // well.
      con.m_nXaState = XA_STATE_COMMITTING;
      SetStateToRelatives( (TcaXaConnection) m_XAConnection, XA_STATE_COMMITTING);
      }
    catch(SQLException e)
      {
      StaticTrace.Traceln("Exception caught: " + e.toString());
      }
    }
  else if (flags == XAResource.TMFAIL)
    {
    try
      {
      Connection con = GetConnection(m_XAConnection);
      // ROLLINGBACK makes prepare() and commit() throw XAER_RMERR, so only rollback() can proceed.
      con.m_nXaState = XA_STATE_ROLLINGBACK;
      SetStateToRelatives( (TcaXaConnection) m_XAConnection, XA_STATE_ROLLINGBACK);
      }
    catch(SQLException e)
      {
      StaticTrace.Traceln("Exception caught: " + e.toString());
      }
    }
  }


/*  This method will remove the commands recorded for the xid from the vector.
 */

public void forget(Xid xid) throws XAException
   {
   StaticTrace.Traceln("TcaXAResource::forget(" + (xid==null?"null":xid.toString()) + ")");

   // As in the other entry points, a null xid gives XAER_INVAL and an unknown xid gives XAER_NOTA.
   // A second forget for the same xid therefore throws.
   if( (Xid)xid == null)
     {
     StaticTrace.Traceln("NULL Xid given. Throwing XAException");
     throw new XAException(XAException.XAER_INVAL);
     }
   else if (!AlreadySeen((Xid)xid))
     {
     StaticTrace.Traceln("Invalid xid given. Throwing XAException");
     throw new XAException(XAException.XAER_NOTA);
     }

   XidCommands xidCommand = null;
   int i;
   for (i = 0; i < m_vXidCommands.size(); i++)
     {
     xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
     if (xidCommand.m_Xid.equals(xid))
       {
       break;
       }
     }

   // A missing entry returns quietly instead of throwing.
   if( i == m_vXidCommands.size())
     {
     return;
     }

   // Removing the entry drops its recorded commands with it and lets a later start(TMNOFLAGS)
   // reuse the xid.
   m_vXidCommands.removeElementAt(i);   
   }

       /**
        * Always reports 0, so no timeout is ever in force for a branch.
        */
       public int getTransactionTimeout() throws XAException
         {
         StaticTrace.Traceln("TcaXAResource::getTransactionTimeout()");
         StaticTrace.Traceln("Method not supported. Ignoring.");
         return 0;
         }
  

/**
 * Returns true for the same object, for driver connections that are equal, or for connections
 * whose settings match field by field. Once xares is not this object, it is cast to TcaXAResource,
 * so another XAResource type raises ClassCastException, which is not caught. A SQLException while
 * either connection is fetched is traced, and the answer is false.
 */
public boolean isSameRM(XAResource xares) throws XAException
  {
  StaticTrace.Traceln("TcaXAResource::isSameRM()");

  boolean bIsSameRM = false;
  if (xares == (XAResource) this)
    {
    bIsSameRM = true;
    }
  else
    {
    try
      {
      Connection Con1 = GetConnection(m_XAConnection);

      Connection Con2 = GetConnection(((TcaXAResource) xares).m_XAConnection);

      if (Con1.equals(Con2))
        {
        bIsSameRM = true;
        }
      else if(    (     (Con1.getType()!=null)&&(Con1.getType().equals(Con2.getType()))  ||  (Con1.getType()==null)&&(Con2.getType()==null)     )
               && (     (Con1.getHost()!=null)&&(Con1.getHost().equals(Con2.getHost()))   ||  (Con1.getHost()!=null)&&(Con2.getHost()==null)&&(Con1.getHost().equals(""))  ||  (Con1.getHost()==null)&&(Con2.getHost()==null)     )
               && (  Con1.getPort() == Con2.getPort() )
               && (  Con1.getSsl() == Con2.getSsl() )
               && (  Con1.getMbcs() == Con2.getMbcs() )
               && (  Con1.getCreatorAsPrefix() == Con2.getCreatorAsPrefix() )
               && (     (Con1.getUser()!=null)&&(Con1.getUser().equals(Con2.getUser()))  ||  (Con1.getUser()==null)&&(Con2.getUser()==null)     )
               && (     (Con1.getPwd()!=null)&&(Con1.getPwd().equals(Con2.getPwd()))  ||  (Con1.getPwd()==null)&&(Con2.getPwd()==null)     )
               && (     (Con1.getHostParm()!=null)&&(Con1.getHostParm().equals(Con2.getHostParm()))  ||  (Con1.getHostParm()==null)&&(Con2.getHostParm()==null)     )
               && (     (Con1.getDatabase()!=null)&&(Con1.getDatabase().equals(Con2.getDatabase()))  ||  (Con1.getDatabase()==null)&&(Con2.getDatabase()==null)     )
               && (     (Con1.getSlot()!=null)&&(Con1.getSlot().equals(Con2.getSlot()))  ||  (Con1.getSlot()==null)&&(Con2.getSlot()==null)     )
        )
        {
        bIsSameRM = true;
        }
      }
    catch(SQLException e)
      {
      StaticTrace.Traceln("Exception caught: " + e.toString());
      }
    }

  StaticTrace.Traceln("TcaXAResource::isSameRM() returns: " + bIsSameRM);
  return(bIsSameRM);
  }


/*  Runs the commands recorded for the given xid on the connection
 *  without committing them.
 */

public int prepare(Xid xid) throws XAException
  {
  StaticTrace.Traceln("TcaXAResource::prepare(" + (xid==null?"null":xid.toString()) + ")");
  // These are the same null and unknown-xid checks as in commit().
  if( (Xid)xid == null)
    {
    StaticTrace.Traceln("NULL Xid given. Throwing XAException");
    throw new XAException(XAException.XAER_INVAL);
    }
  else if (!AlreadySeen((Xid)xid))
    {
    StaticTrace.Traceln("Invalid xid given. Throwing XAException");
    throw new XAException(XAException.XAER_NOTA);
    }

  Connection con = null;
  XidCommands xidCommand;
  int i;
  try
    {
    con = GetConnection(m_XAConnection);
    // Any state but COMMITTING is rejected, so end(xid, TMSUCCESS) must come first. A branch still
    // STARTED or SUSPENDED gets the same XAER_RMERR as one ended with TMFAIL.
    if (con.m_nXaState != XA_STATE_COMMITTING)
      {
      StaticTrace.Traceln("Xid was ended with TMFAIL. Rollback is only valid action. Throwing XAException");
      throw new XAException(XAException.XAER_RMERR);
      }

    // The caller's auto-commit setting is kept in an instance field for commit() or rollback() to
    // restore. Each resource can therefore hold only one prepared branch at a time, and a second
    // prepare overwrites the saved value.
    m_bConInAutocommit = con.getAutoCommit();
    xidCommand = null;
    // If no entry matches, i ends equal to the size, and the replay below is skipped.
    for (i = 0; i < m_vXidCommands.size(); i++)
      {
      xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
      if (xidCommand.m_Xid.equals(xid))
        {
        break;
        }
      }
    }
  catch(SQLException e)
    {
    StaticTrace.Traceln("Exception caught: " + e.toString());
    throw new XAException(XAException.XAER_RMERR);
    }

  // The commands run with auto-commit off and stay uncommitted on con, so a later two-phase
  // commit() only needs con.commit(). The auto-commit mode is not restored on this success path;
  // commit() or rollback() does that later.
  if( i != m_vXidCommands.size())
    {
    boolean bAutoCommit = false;
    try
      {
      con.setAutoCommit(false);
      RunXaCommands(xidCommand, con);
      }
    catch(SQLException e)
      {
      StaticTrace.Traceln("Exception caught: " + e.toString());
      try
        {
        con.rollback();
        }
      catch(SQLException ex)
        {
        StaticTrace.Traceln("Exception caught: " + ex.toString());
        }
      // As after a failed one-phase commit(), the caller's auto-commit setting is restored whether
      // or not the rollback succeeded.
      try
        {
        con.setAutoCommit(m_bConInAutocommit);
        m_bConInAutocommit = false;
        }
      catch(SQLException ex)
        {
        StaticTrace.Traceln("Exception caught: " + ex.toString());
        }
      // The code 100 is the same as after a failed one-phase commit. The rollback above has undone
      // the replay, but the xid's entry stays in the list.
      throw new XAException(100);
      }
    }

  // XA_OK is returned both when the replay succeeds and when the xid has no entry. XA_RDONLY is
  // never returned.
  return(XAResource.XA_OK);
  }


/**
 * Returns null instead of an array, so no in-doubt branches are reported and callers must handle
 * null.
 */
public Xid[] recover(int flag) throws XAException
  {
  StaticTrace.Traceln("TcaXAResource::recover(" + Integer.toString(flag) + ")");
  StaticTrace.Traceln("Method not supported. Returning null.");
  return null;
  }


/**
 * Accepts a branch ended with either TMSUCCESS or TMFAIL; one still STARTED or SUSPENDED gets
 * XAER_RMERR. For a prepared branch, con.rollback() undoes the replayed work still pending on the
 * connection. For a branch that was never prepared, the commands were never replayed, so there is
 * no replayed work to undo.
 */
public void rollback(Xid xid) throws XAException
  {
  StaticTrace.Traceln("TcaXAResource::rollback(" + (xid==null?"null":xid.toString()) + ")");
  if((Xid)xid == null)
    {
    StaticTrace.Traceln("NULL Xid given. Throwing XAException");
    throw new XAException(XAException.XAER_INVAL);
    }
  else if (!AlreadySeen((Xid)xid))
    {
    StaticTrace.Traceln("Invalid xid given. Throwing XAException");
    throw new XAException(XAException.XAER_NOTA);
    }

  Connection con = null;
  try
    {
    con = GetConnection(m_XAConnection);
    if (con.m_nXaState != XA_STATE_COMMITTING && con.m_nXaState != XA_STATE_ROLLINGBACK)
      {
      StaticTrace.Traceln("Xid was not ended. Throwing XAException");
      throw new XAException(XAException.XAER_RMERR);
      }
    }
  catch(SQLException e)
    {
    StaticTrace.Traceln("Exception caught: " + e.toString());
    throw new XAException(XAException.XAER_RMERR);
    }

  XidCommands xidCommand = null;
  int i;
  for (i = 0; i < m_vXidCommands.size(); i++)
    {
    xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
    if (xidCommand.m_Xid.equals((Xid)xid))
      {
      break;
      }
    }

  // con.rollback() runs only if the xid still has an entry, which forget() removes once the
  // rollback succeeded. After the rollback, the auto-commit setting prepare() saved is restored as
  // in a two-phase commit(); the saved flag is true only after a prepare() on a connection in
  // auto-commit mode. A SQLException is reported as XAER_RMERR, as in commit().
  if( i != m_vXidCommands.size())
    {
    try
      {
      con.rollback();
      if (m_bConInAutocommit)
        con.setAutoCommit(m_bConInAutocommit);
      m_bConInAutocommit = false;
      }
    catch(SQLException ex)
      {
      StaticTrace.Traceln("Exception caught: " + ex.toString());
      throw new XAException(XAException.XAER_RMERR);
      }
    forget(xid);
    }
  }


/**
 * Returns true but keeps nothing: the value is only traced.
 */
public boolean setTransactionTimeout(int seconds) throws XAException
   {
   StaticTrace.Traceln("TcaXAResource::setTransactionTimeout(" + Integer.toString(seconds) + ")");
   StaticTrace.Traceln("Method not supported. Ignoring.");
   return true;
   }


/**
 * Flags must be exactly TMNOFLAGS, TMJOIN or TMRESUME; any other value, including a combination,
 * gives XAER_INVAL. TMNOFLAGS creates the xid's entry and rejects a known xid with XAER_DUPID.
 * TMJOIN and TMRESUME require a known xid and give XAER_NOTA otherwise. Every accepted call makes
 * the xid active for AddXaCommand and sets STARTED on this connection and its relatives. A
 * SQLException from that step is traced and swallowed.
 */
public void start(Xid xid, int flags) throws XAException
  {
  StaticTrace.Traceln("TcaXAResource::start(" + (xid==null?"null":xid.toString()) + ", " + Integer.toString(flags) + ")");
  if (xid == null)
    {
    StaticTrace.Traceln("NULL Xid given. Throwing XAException");
    throw new XAException(XAException.XAER_INVAL);
    }
  else if ((flags != XAResource.TMNOFLAGS) && (flags != XAResource.TMJOIN) && (flags != XAResource.TMRESUME))
    {
    StaticTrace.Traceln("Invalid flag given. Throwing XAException");
    throw new XAException(XAException.XAER_INVAL);
    }
  else if (flags == XAResource.TMNOFLAGS)
    {
    if (AlreadySeen((Xid)xid))
      {
      StaticTrace.Traceln("Flag is TMNOFLAGS and Xid already used. Throwing XAException");
      throw new XAException(XAException.XAER_DUPID);
      }
    m_ActiveXid = (Xid) xid;

    // The entry records this resource as the owner of the branch, which a later TMJOIN from
    // another resource uses to link the two connections. The entry is added before the state
    // change below, so it stays even if that step fails.
    XidCommands xidCommand = new XidCommands((Xid)xid, this);
    m_vXidCommands.add(xidCommand);

    try
      {
      Connection con = GetConnection(m_XAConnection);
      con.m_nXaState = XA_STATE_STARTED;
      SetStateToRelatives( (TcaXaConnection) m_XAConnection, XA_STATE_STARTED);
      }
    catch(SQLException e)
      {
      StaticTrace.Traceln("Exception caught: " + e.toString());
      }
    }
  else if ((flags == XAResource.TMJOIN) || (flags == XAResource.TMRESUME))
    {
    if (!AlreadySeen((Xid)xid))
      {
      StaticTrace.Traceln("Invalid Xid given. Throwing XAException");
      throw new XAException(XAException.XAER_NOTA);
      }
    else if (flags == XAResource.TMJOIN)
      {
      m_ActiveXid = (Xid) xid;
      try
        {
        Connection con = GetConnection(m_XAConnection);
        con.m_nXaState = XA_STATE_STARTED;
        // The loop resets xidCommand to null after each mismatch, so afterwards it is non-null
        // only for a match. For example, with list [A, B] and the xid of B: A mismatches and is
        // set to null, then B breaks the loop and stays.
        XidCommands xidCommand = null;
        for (int i = 0; i < m_vXidCommands.size(); i++)
          {
          xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
          if (xidCommand.m_Xid.equals((Xid)xid))
            {
            break;
            }
          xidCommand = null;
          }
        if (xidCommand != null)
          {
          // The owner is whichever resource called start(TMNOFLAGS) for this xid; that can be this
          // resource.
          TcaXAResource xaResourceOfXid = xidCommand.m_XaResource;

          // Link both connections as relatives unless they already are
          boolean bFound = false;
          Enumeration relatives = ((TcaXaConnection) m_XAConnection).m_vRelatives.elements();
          while (relatives.hasMoreElements())
            {
            // Connections are compared by reference, not with equals.
            TcaXaConnection xacon = (TcaXaConnection) relatives.nextElement();
            if ((xacon != null) && (xacon == xaResourceOfXid.m_XAConnection))
              {
              bFound = true;
              break;
              }
            }
          // Each link is added to both lists at once, so checking this connection's list alone
          // decides the pair. Links do not chain: if A joins an xid owned by B and C later joins
          // it too, both are linked to B but A and C are not linked to each other. An end() on A
          // then reaches B but not C.
          if (!bFound)
            {
            ((TcaXaConnection) m_XAConnection).m_vRelatives.add(xaResourceOfXid.m_XAConnection);
            ((TcaXaConnection) xaResourceOfXid.m_XAConnection).m_vRelatives.add(m_XAConnection);
            }
          }
        // This runs after the linking, so the owner's connection also becomes STARTED.
        SetStateToRelatives( (TcaXaConnection) m_XAConnection, XA_STATE_STARTED);
        }
      catch(SQLException e)
        {
        StaticTrace.Traceln("Exception caught: " + e.toString());
        }
      }
    else if (flags == XAResource.TMRESUME)
      {
      // TMRESUME does not check that this resource suspended the xid; any known xid is resumed.
      m_ActiveXid = (Xid) xid;
      try
        {
        Connection con = GetConnection(m_XAConnection);
        con.m_nXaState = XA_STATE_STARTED;
        SetStateToRelatives( (TcaXaConnection) m_XAConnection, XA_STATE_STARTED);
        }
      catch(SQLException e)
        {
        StaticTrace.Traceln("Exception caught: " + e.toString());
        }
      }
    }
  }


  /**
   * A linear scan of the shared list using Xid.equals, so whether two xids match depends on the
   * Xid implementation's equals. An xid started through any resource counts.
   */
  boolean AlreadySeen(Xid xid)
    {
    boolean bAlreadySeen = false;
    for (int i = 0; i < m_vXidCommands.size(); i++)
      {
      XidCommands xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
      if (xidCommand.m_Xid.equals(xid))
        {
        bAlreadySeen = true;
        break;
        }
      }
    return(bAlreadySeen);
    }


  /**
   * Replays a branch's commands in the order they were recorded on con, each through a new driver
   * statement that is closed afterwards. At the top level only EXECUTE, EXECUTE_QUERY,
   * EXECUTE_UPDATE, PREPARE and CALL_PREPARE are acted on. Bind, register, execute and batch
   * commands are skipped there and consumed by the scan after their PREPARE or CALL_PREPARE. The
   * first SQLException propagates with earlier commands already run, leaving the rollback to the
   * caller.
   */
  void RunXaCommands(XidCommands xidCommand, Connection con) throws SQLException
    {
    try
      {

    for (int j = 0; j < xidCommand.m_vXaCommands.size(); j++)
      {

      XaCommand xaCommand = (XaCommand) xidCommand.m_vXaCommands.elementAt(j);
      if (xaCommand.m_nCommandType == XaCommand.EXECUTE) // execute
        {
        StaticTrace.Traceln("Executing: " + xaCommand.m_szCommandSql);
        Statement stmt = (Statement) con.createStatement();
        stmt.execute(xaCommand.m_szCommandSql);
        // When the application's statement was recorded and the replay produced a result set, that
        // result set moves to the application's statement and is rebound to m_Connection. The
        // application's m_Stmt becomes a clone with its own copy of the stm_data char array. The
        // replay statement drops its reference before it is closed.
        if (xaCommand.m_Object != null)
          {
          if (xaCommand.m_Object instanceof Statement)
            {
            if (stmt.m_ResultSet != null)
              {
              Statement s1 = (Statement) xaCommand.m_Object;
              s1.m_ResultSet = stmt.m_ResultSet;
              s1.m_ResultSet.setConnection(this.m_Connection);
              s1.m_Stmt = stmt.m_Stmt.Clone();
              s1.m_Stmt.stm_data = new char[((char[]) stmt.m_Stmt.stm_data).length];
              System.arraycopy((char[]) stmt.m_Stmt.stm_data, 0, (char[]) s1.m_Stmt.stm_data, 0, ((char[]) stmt.m_Stmt.stm_data).length);
              stmt.m_ResultSet = null;
              }
            }
          }
        stmt.close();
        }
      else if (xaCommand.m_nCommandType == XaCommand.EXECUTE_QUERY) // execute query
        {
        StaticTrace.Traceln("Executing query: " + xaCommand.m_szCommandSql);
        Statement stmt = (Statement) con.createStatement();
        stmt.executeQuery(xaCommand.m_szCommandSql);
        // The same hand-over as for EXECUTE.
        if (xaCommand.m_Object != null)
          {
          if (xaCommand.m_Object instanceof Statement)
            {
            if (stmt.m_ResultSet != null)
              {
              Statement s1 = (Statement) xaCommand.m_Object;
              s1.m_ResultSet = stmt.m_ResultSet;
              s1.m_ResultSet.setConnection(this.m_Connection);
              s1.m_Stmt = stmt.m_Stmt.Clone();
              s1.m_Stmt.stm_data = new char[((char[]) stmt.m_Stmt.stm_data).length];
              System.arraycopy((char[]) stmt.m_Stmt.stm_data, 0, (char[]) s1.m_Stmt.stm_data, 0, ((char[]) stmt.m_Stmt.stm_data).length);
              stmt.m_ResultSet = null;
              }
            }
          }
        stmt.close();
        }
      else if (xaCommand.m_nCommandType == XaCommand.EXECUTE_UPDATE) // execute update
        {
        StaticTrace.Traceln("Executing update: " + xaCommand.m_szCommandSql);
        Statement stmt = (Statement) con.createStatement();
        stmt.executeUpdate(xaCommand.m_szCommandSql);
        // An update yields only a count, which is copied to the application's statement.
        if (xaCommand.m_Object != null)
          {
          if (xaCommand.m_Object instanceof Statement)
            {
            Statement s1 = (Statement) xaCommand.m_Object;
            s1.m_lUpdateCount = stmt.m_lUpdateCount;
            }
          }
        stmt.close();
        }
      else if (xaCommand.m_nCommandType == XaCommand.PREPARE) // prepare statement
        {
        StaticTrace.Traceln("Preparing: " + xaCommand.m_szCommandSql);
        PreparedStatement pstmt = (PreparedStatement) con.prepareStatement(xaCommand.m_szCommandSql);
        int k;
        // The scan runs from the command after the PREPARE to the end of the list and acts on each
        // command whose m_Object equals the PREPARE's. Commands for other statements are passed
        // over, so commands for different statements can interleave. For example, with [PREPARE p,
        // PREPARE_SET p, PREPARE_EXECUTE_UPDATE p, EXECUTE_UPDATE d], the step for the PREPARE
        // binds the second entry, executes the third, ignores the fourth and closes pstmt; the
        // outer loop then skips the second and third entries and runs d.
        for (k = j + 1; k < xidCommand.m_vXaCommands.size(); k++)
          {
          XaCommand xaCommandTemp = (XaCommand) xidCommand.m_vXaCommands.elementAt(k);
          if (xaCommandTemp.m_nCommandType == XaCommand.PREPARE_SET) // bind parameter
            {
            if (xaCommandTemp.m_Object.equals(xaCommand.m_Object))
              {
              PrepareForXaCommand( pstmt, xaCommandTemp);
              }
            }
          if (xaCommandTemp.m_nCommandType == XaCommand.PREPARE_EXECUTE) // execute prepared
            {
            if (xaCommandTemp.m_Object.equals(xaCommand.m_Object))
              {
              StaticTrace.Traceln("Executing prepared statement.");
              pstmt.execute();
              if (xaCommand.m_Object != null)
                {
                if (xaCommand.m_Object instanceof PreparedStatement)
                  {
                  if (pstmt.m_ResultSet != null)
                    {
                    PreparedStatement ps = (PreparedStatement) xaCommand.m_Object;
                    ps.m_ResultSet = pstmt.m_ResultSet;
                    ps.m_ResultSet.setConnection(this.m_Connection);
                    ps.m_Stmt = pstmt.m_Stmt.Clone();
                    ps.m_Stmt.stm_data = new char[((char[]) pstmt.m_Stmt.stm_data).length];
                    System.arraycopy((char[]) pstmt.m_Stmt.stm_data, 0, (char[]) ps.m_Stmt.stm_data, 0, ((char[]) pstmt.m_Stmt.stm_data).length);
                    pstmt.m_ResultSet = null;
                    }
                  }
                }
              }
            }
          if (xaCommandTemp.m_nCommandType == XaCommand.PREPARE_EXECUTE_QUERY) // execute prepared query
            {
            if (xaCommandTemp.m_Object.equals(xaCommand.m_Object))
              {
              StaticTrace.Traceln("Executing prepared statement query.");
              pstmt.executeQuery();
              if (xaCommand.m_Object != null)
                {
                if (xaCommand.m_Object instanceof PreparedStatement)
                  {
                  if (pstmt.m_ResultSet != null)
                    {
                    PreparedStatement ps = (PreparedStatement) xaCommand.m_Object;
                    ps.m_ResultSet = pstmt.m_ResultSet;
                    ps.m_ResultSet.setConnection(this.m_Connection);
                    ps.m_Stmt = pstmt.m_Stmt.Clone();
                    ps.m_Stmt.stm_data = new char[((char[]) pstmt.m_Stmt.stm_data).length];
                    System.arraycopy((char[]) pstmt.m_Stmt.stm_data, 0, (char[]) ps.m_Stmt.stm_data, 0, ((char[]) pstmt.m_Stmt.stm_data).length);
                    pstmt.m_ResultSet = null;
                    }
                  }
                }
              }
            }
          if (xaCommandTemp.m_nCommandType == XaCommand.PREPARE_EXECUTE_UPDATE) // execute prepared update
            {
            if (xaCommandTemp.m_Object.equals(xaCommand.m_Object))
              {
              StaticTrace.Traceln("Executing prepared statement update.");
              pstmt.executeUpdate();
              if (xaCommand.m_Object != null)
                {
                if (xaCommand.m_Object instanceof PreparedStatement)
                  {
                  if (pstmt.m_ResultSet != null)
                    {
                    PreparedStatement ps = (PreparedStatement) xaCommand.m_Object;
                    ps.m_ResultSet = pstmt.m_ResultSet;
                    ps.m_ResultSet.setConnection(this.m_Connection);
                    ps.m_lUpdateCount = pstmt.m_lUpdateCount;
                    ps.m_Stmt = pstmt.m_Stmt.Clone();
                    ps.m_Stmt.stm_data = new char[((char[]) pstmt.m_Stmt.stm_data).length];
                    System.arraycopy((char[]) pstmt.m_Stmt.stm_data, 0, (char[]) ps.m_Stmt.stm_data, 0, ((char[]) pstmt.m_Stmt.stm_data).length);
                    pstmt.m_ResultSet = null;
                    }
                  }
                }
              }
            }
          // Batch adds and batch executions for this statement replay in the order they were
          // recorded, against the same pstmt.
          if (xaCommandTemp.m_nCommandType == XaCommand.PREPARE_BATCH_ADD) // add batch
            {
            if (xaCommandTemp.m_Object.equals(xaCommand.m_Object))
              {
              StaticTrace.Traceln("Adding to batch.");
              pstmt.addBatch();
              }
            }
          if (xaCommandTemp.m_nCommandType == XaCommand.PREPARE_BATCH_EXECUTE) // execute batch
            {
            if (xaCommandTemp.m_Object.equals(xaCommand.m_Object))
              {
              StaticTrace.Traceln("Executing batch.");
              pstmt.executeBatch();
              }
            }
          }
        pstmt.close();
        }
      else if (xaCommand.m_nCommandType == XaCommand.CALL_PREPARE) // prepare call
        {
        StaticTrace.Traceln("Preparing call: " + xaCommand.m_szCommandSql);
        // This mirrors the PREPARE scan for a callable statement. Nothing from the replayed call
        // is copied to the application's object before cstmt is closed: no result set, update
        // count or out parameter.
        CallableStatement cstmt = (CallableStatement) con.prepareCall(xaCommand.m_szCommandSql);
        int k;
        for (k = j + 1; k < xidCommand.m_vXaCommands.size(); k++)
          {
          XaCommand xaCommandTemp = (XaCommand) xidCommand.m_vXaCommands.elementAt(k);
          if (xaCommandTemp.m_nCommandType == XaCommand.CALL_REGISTER) // register out parameter
            {
            if (xaCommandTemp.m_Object.equals(xaCommand.m_Object))
              {
              StaticTrace.Traceln("Registering: Parameter: "+Integer.toString(xaCommandTemp.m_nParameterIndex)+", SQL Type: "+Integer.toString(xaCommandTemp.m_nRegisterSqlType));
              // A non-empty type name selects the type-name form of registerOutParameter;
              // otherwise a non-zero scale selects the scale form; otherwise the two-argument form
              // is used. For example, a null type name with scale 2 calls the scale form, and a
              // scale of 0 always takes the two-argument form.
              if (xaCommandTemp.m_szRegisterTypeName != null && xaCommandTemp.m_szRegisterTypeName.length() != 0)
                {
                cstmt.registerOutParameter(xaCommandTemp.m_nParameterIndex, xaCommandTemp.m_nRegisterSqlType, xaCommandTemp.m_szRegisterTypeName);
                }
              else if (xaCommandTemp.m_nRegisterScale != 0)
                {
                cstmt.registerOutParameter(xaCommandTemp.m_nParameterIndex, xaCommandTemp.m_nRegisterSqlType, xaCommandTemp.m_nRegisterScale);
                }
              else
                {
	        cstmt.registerOutParameter(xaCommandTemp.m_nParameterIndex, xaCommandTemp.m_nRegisterSqlType);
                }
              }
            }
          if (xaCommandTemp.m_nCommandType == XaCommand.PREPARE_SET) // bind parameter
            {
            if (xaCommandTemp.m_Object.equals(xaCommand.m_Object))
              {
              // Binds go through the same keyword dispatch as for prepared statements, which casts
              // cstmt to PreparedStatement.
              PrepareForXaCommand( cstmt, xaCommandTemp);
              }
            }
          if (xaCommandTemp.m_nCommandType == XaCommand.CALL_EXECUTE) // execute call
            {
            if (xaCommandTemp.m_Object.equals(xaCommand.m_Object))
              {
              StaticTrace.Traceln("Executing prepared call.");
              cstmt.execute();
              }
            }
          if (xaCommandTemp.m_nCommandType == XaCommand.CALL_EXECUTE_QUERY) // execute call query
            {
            if (xaCommandTemp.m_Object.equals(xaCommand.m_Object))
              {
              StaticTrace.Traceln("Executing prepared call query.");
              cstmt.executeQuery();
              }
            }
          if (xaCommandTemp.m_nCommandType == XaCommand.CALL_EXECUTE_UPDATE) // execute call update
            {
            if (xaCommandTemp.m_Object.equals(xaCommand.m_Object))
              {
              StaticTrace.Traceln("Executing prepared call update.");
              cstmt.executeUpdate();
              }
            }
          }
        cstmt.close();
        }
      }
      }
    catch(SQLException e)
      {
      throw e;
      }
    }   


  /**
   * Appends a command to the active xid's entry in call order, which is the order RunXaCommands
   * replays. With no active xid, the command is traced and dropped. If the active xid's entry has
   * already been forgotten, nothing matches, and the command is dropped without the "No active
   * Xid!" trace.
   */
  void AddXaCommand(int nCommand, String szSql)
    {
    StaticTrace.Traceln("TcaXAResource::AddXaCommand(" + Integer.toString(nCommand) + ", '" + (szSql==null?"null":szSql) +"')");
    StaticTrace.Traceln("Active Xid: " + m_ActiveXid);
    if (m_ActiveXid != null)
      {
      for (int i = 0; i < m_vXidCommands.size(); i++)
        {
        XidCommands xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
        if (xidCommand.m_Xid.equals(m_ActiveXid))
          {
          XaCommand xaCommand = new XaCommand(nCommand, szSql);
          xidCommand.m_vXaCommands.add(xaCommand);
          break;
          }
        }
      }
    else
      {
      StaticTrace.Traceln("No active Xid!");
      }
    return;
    }


  /**
   * Also stores the application's statement object. The replay uses it to match binds and
   * executions to their PREPARE or CALL_PREPARE and to hand results back.
   */
  void AddXaCommand(int nCommand, String szSql, Object obj)
    {
    String szMsg = "TcaXAResource::AddXaCommand("+nCommand;
    szMsg += ", '"+szSql;
    szMsg += "', "+obj;
    szMsg += ")";
    StaticTrace.Traceln(szMsg);

    StaticTrace.Traceln("Active Xid: " + m_ActiveXid);
    if (m_ActiveXid != null)
      {
      for (int i = 0; i < m_vXidCommands.size(); i++)
        {
        XidCommands xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
        if (xidCommand.m_Xid.equals(m_ActiveXid))
          {
          XaCommand xaCommand = new XaCommand(nCommand, szSql, obj);
          xidCommand.m_vXaCommands.add(xaCommand);
          break;
          }
        }
      }
    else
      {
      StaticTrace.Traceln("No active Xid!");
      }
    }


  /**
   * Used for bind commands; PrepareForXaCommand later reads a parameter index and a value from the
   * stored command.
   */
  void AddXaCommand(int nCommand, String szSql, Object obj, int nParameterIndex, Object ParameterObject)
    {
    String szMsg = "TcaXAResource::AddXaCommand("+nCommand;
    szMsg += ", '"+szSql;
    szMsg += "', "+obj;
    szMsg += ", "+nParameterIndex;
    szMsg += ", "+ParameterObject;
    szMsg += ")";
    StaticTrace.Traceln(szMsg);

    StaticTrace.Traceln("Active Xid: " + m_ActiveXid);
    if (m_ActiveXid != null)
      {
      for (int i = 0; i < m_vXidCommands.size(); i++)
        {
        XidCommands xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
        if (xidCommand.m_Xid.equals(m_ActiveXid))
          {
          XaCommand xaCommand = new XaCommand(nCommand, szSql, obj, nParameterIndex, ParameterObject);
          xidCommand.m_vXaCommands.add(xaCommand);
          break;
          }
        }
      }
    else
      {
      StaticTrace.Traceln("No active Xid!");
      }
    }


  /**
   * The extra long accompanies bind commands. PrepareForXaCommand reads m_lLength as a stream
   * length, where -1 means no length, and for the Null keyword as the SQL type.
   */
  void AddXaCommand(int nCommand, String szSql, Object obj, int nParameterIndex, Object ParameterObject, long lLength)
    {
    String szMsg = "TcaXAResource::AddXaCommand("+nCommand;
    szMsg += ", '"+szSql;
    szMsg += "', "+obj;
    szMsg += ", "+nParameterIndex;
    szMsg += ", "+ParameterObject;
    szMsg += ", "+lLength;
    szMsg += ")";
    StaticTrace.Traceln(szMsg);

    StaticTrace.Traceln("Active Xid: " + m_ActiveXid);
    if (m_ActiveXid != null)
      {
      for (int i = 0; i < m_vXidCommands.size(); i++)
        {
        XidCommands xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
        if (xidCommand.m_Xid.equals(m_ActiveXid))
          {
          XaCommand xaCommand = new XaCommand(nCommand, szSql, obj, nParameterIndex, ParameterObject, lLength);
          xidCommand.m_vXaCommands.add(xaCommand);
          break;
          }
        }
      }
    else
      {
      StaticTrace.Traceln("No active Xid!");
      }
    }


  /**
   * The helper object serves the Date, Time and TimeStamp keywords, where a non-null
   * m_HelperObject is passed on as the Calendar.
   */
  void AddXaCommand(int nCommand, String szSql, Object obj, int nParameterIndex, Object ParameterObject, Object HelperObject)
    {
    String szMsg = "TcaXAResource::AddXaCommand("+nCommand;
    szMsg += ", '"+szSql;
    szMsg += "', "+obj;
    szMsg += ", "+nParameterIndex;
    szMsg += ", "+ParameterObject;
    szMsg += ", "+HelperObject;
    szMsg += ")";
    StaticTrace.Traceln(szMsg);

    StaticTrace.Traceln("Active Xid: " + m_ActiveXid);
    if (m_ActiveXid != null)
      {
      for (int i = 0; i < m_vXidCommands.size(); i++)
        {
        XidCommands xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
        if (xidCommand.m_Xid.equals(m_ActiveXid))
          {
          XaCommand xaCommand = new XaCommand(nCommand, szSql, obj, nParameterIndex, ParameterObject, HelperObject);
          xidCommand.m_vXaCommands.add(xaCommand);
          break;
          }
        }
      }
    else
      {
      StaticTrace.Traceln("No active Xid!");
      }
    }


  /**
   * Used for CALL_REGISTER; RunXaCommands reads the SQL type and scale to register from the stored
   * command.
   */
  void AddXaCommand(int nCommand, String szSql, Object obj, int nParameterIndex, int nRegisterSqlType, int nRegisterScale)
    {
    String szMsg = "TcaXAResource::AddXaCommand("+nCommand;
    szMsg += ", '"+szSql;
    szMsg += "', "+obj;
    szMsg += ", "+nParameterIndex;
    szMsg += ", "+nRegisterSqlType;
    szMsg += ", "+nRegisterScale;
    szMsg += ")";
    StaticTrace.Traceln(szMsg);

    StaticTrace.Traceln("Active Xid: " + m_ActiveXid);
    if (m_ActiveXid != null)
      {
      for (int i = 0; i < m_vXidCommands.size(); i++)
        {
        XidCommands xidCommand = (XidCommands) m_vXidCommands.elementAt(i);
        if (xidCommand.m_Xid.equals(m_ActiveXid))
          {
          XaCommand xaCommand = new XaCommand(nCommand, szSql, obj, nParameterIndex, nRegisterSqlType, nRegisterScale);
          xidCommand.m_vXaCommands.add(xaCommand);
          break;
          }
        }
      }
    else
      {
      StaticTrace.Traceln("No active Xid!");
      }
    }


  /**
   * Binds one recorded parameter on stmt by dispatching on the setter keyword. It serves both the
   * prepared and the callable statements that RunXaCommands passes in.
   */
  void PrepareForXaCommand(Object stmt, XaCommand xaCommand) throws SQLException
    {
    StaticTrace.Traceln("Binding: " + "Parameter: "+Integer.toString(xaCommand.m_nParameterIndex)+", "+(xaCommand.m_szCommandSql==null?"null":xaCommand.m_szCommandSql)+"-Object: "+(xaCommand.m_ParameterObject==null?"null":xaCommand.m_ParameterObject.toString()));

    try
      {
      PreparedStatement pstmt = (PreparedStatement) stmt;
      // For bind commands, m_szCommandSql holds the setter keyword, matched case-sensitively; for
      // example, "TimeStamp" matches but "Timestamp" does not. A SQLException is traced and passed
      // on, so the replay stops and the caller rolls the branch back. A null m_ParameterObject
      // for the primitive setters fails while unboxing with NullPointerException, which is not
      // caught here.
      if (xaCommand.m_szCommandSql.equals("AsciiStream"))
        {
        // An m_lLength of -1 selects the setter without a length; any other value, including 0, is
        // passed as the length.
        if (xaCommand.m_lLength != -1)
          {
          pstmt.setAsciiStream(xaCommand.m_nParameterIndex, (InputStream) xaCommand.m_ParameterObject,
           xaCommand.m_lLength);
          }
        else
          {
          pstmt.setAsciiStream(xaCommand.m_nParameterIndex, (InputStream) xaCommand.m_ParameterObject);
          }
        }
      else if (xaCommand.m_szCommandSql.equals("BigDecimal"))
        {
        pstmt.setBigDecimal(xaCommand.m_nParameterIndex, (BigDecimal) xaCommand.m_ParameterObject);
        }
      else if (xaCommand.m_szCommandSql.equals("BinaryStream"))
        {
        if (xaCommand.m_lLength != -1)
          {
          pstmt.setBinaryStream(xaCommand.m_nParameterIndex, (InputStream) xaCommand.m_ParameterObject,
           xaCommand.m_lLength);
          }
        else
          {
          pstmt.setBinaryStream(xaCommand.m_nParameterIndex, (InputStream) xaCommand.m_ParameterObject);
          }
        }
      else if (xaCommand.m_szCommandSql.equals("Blob"))
        {
        // If the value is neither a Blob nor an InputStream, for instance null, no setter is
        // called for this parameter. The Clob and NClob branches below work the same way with
        // Reader.
        if (xaCommand.m_ParameterObject instanceof Blob)
          {
          pstmt.setBlob(xaCommand.m_nParameterIndex, (Blob) xaCommand.m_ParameterObject);
          }
        else if (xaCommand.m_ParameterObject instanceof InputStream)
          {
          if (xaCommand.m_lLength != -1)
            {
            pstmt.setBlob(xaCommand.m_nParameterIndex, (InputStream) xaCommand.m_ParameterObject,
              xaCommand.m_lLength);
            }
          else
            {
            pstmt.setBlob(xaCommand.m_nParameterIndex, (InputStream) xaCommand.m_ParameterObject);
            }
          }
        }
      else if (xaCommand.m_szCommandSql.equals("Boolean"))
        {
        // Boolean, Byte, Double, Float, Int, Long and Short cast to their wrapper types and unbox.
        // A value of another wrapper type, such as an Integer under "Long", throws
        // ClassCastException.
        pstmt.setBoolean(xaCommand.m_nParameterIndex, (Boolean) xaCommand.m_ParameterObject);
        }
      else if (xaCommand.m_szCommandSql.equals("Byte"))
        {
        pstmt.setByte(xaCommand.m_nParameterIndex, (Byte) xaCommand.m_ParameterObject);
        }
      else if (xaCommand.m_szCommandSql.equals("Bytes"))
        {
        pstmt.setBytes(xaCommand.m_nParameterIndex, (byte[]) xaCommand.m_ParameterObject);
        }
      else if (xaCommand.m_szCommandSql.equals("CharacterStream"))
        {
        // The length is narrowed to int before the call, so a length above Integer.MAX_VALUE
        // wraps: 3000000000 becomes -1294967296. The NCharacterStream branch does the same.
        if (xaCommand.m_lLength != -1)
          {
          pstmt.setCharacterStream(xaCommand.m_nParameterIndex, (Reader) xaCommand.m_ParameterObject,
           (int) xaCommand.m_lLength);
          }
        else
          {
          pstmt.setCharacterStream(xaCommand.m_nParameterIndex, (Reader) xaCommand.m_ParameterObject);
          }
        }
      else if (xaCommand.m_szCommandSql.equals("Clob"))
        {
        if (xaCommand.m_ParameterObject instanceof Clob)
          {
          pstmt.setClob(xaCommand.m_nParameterIndex, (Clob) xaCommand.m_ParameterObject);
          }
        else if (xaCommand.m_ParameterObject instanceof Reader)
          {
          if (xaCommand.m_lLength != -1)
            {
            pstmt.setClob(xaCommand.m_nParameterIndex, (Reader) xaCommand.m_ParameterObject,
              xaCommand.m_lLength);
            }
          else
            {
            pstmt.setClob(xaCommand.m_nParameterIndex, (Reader) xaCommand.m_ParameterObject);
            }
          }
        }
      else if (xaCommand.m_szCommandSql.equals("Date"))
        {
        // A null m_HelperObject selects the setter without a Calendar; otherwise the value must be
        // a Calendar, or the cast throws ClassCastException. The Time and TimeStamp branches
        // follow the same rule.
        if (xaCommand.m_HelperObject == null)
          {
          pstmt.setDate(xaCommand.m_nParameterIndex, (Date) xaCommand.m_ParameterObject);
          }
        else
          {
          pstmt.setDate(xaCommand.m_nParameterIndex, (Date) xaCommand.m_ParameterObject, (Calendar) xaCommand.m_HelperObject);
          }
        }
      else if (xaCommand.m_szCommandSql.equals("Double"))
        {
        pstmt.setDouble(xaCommand.m_nParameterIndex, (Double) xaCommand.m_ParameterObject);
        }
      else if (xaCommand.m_szCommandSql.equals("Float"))
        {
        pstmt.setFloat(xaCommand.m_nParameterIndex, (Float) xaCommand.m_ParameterObject);
        }
      else if (xaCommand.m_szCommandSql.equals("Int"))
        {
        pstmt.setInt(xaCommand.m_nParameterIndex, (Integer) xaCommand.m_ParameterObject);
        }
      else if (xaCommand.m_szCommandSql.equals("Long"))
        {
        pstmt.setLong(xaCommand.m_nParameterIndex, (Long) xaCommand.m_ParameterObject);
        }
      else if (xaCommand.m_szCommandSql.equals("NCharacterStream"))
        {
        if (xaCommand.m_lLength != -1)
          {
          pstmt.setNCharacterStream(xaCommand.m_nParameterIndex, (Reader) xaCommand.m_ParameterObject,
           (int) xaCommand.m_lLength);
          }
        else
          {
          pstmt.setNCharacterStream(xaCommand.m_nParameterIndex, (Reader) xaCommand.m_ParameterObject);
          }
        }

      else if (xaCommand.m_szCommandSql.equals("NClob"))
        {
        if (xaCommand.m_ParameterObject instanceof NClob)
          {
          pstmt.setNClob(xaCommand.m_nParameterIndex, (NClob) xaCommand.m_ParameterObject);
          }
        else if (xaCommand.m_ParameterObject instanceof Reader)
          {
          if (xaCommand.m_lLength != -1)
            {
            pstmt.setNClob(xaCommand.m_nParameterIndex, (Reader) xaCommand.m_ParameterObject,
              xaCommand.m_lLength);
            }
          else
            {
            pstmt.setNClob(xaCommand.m_nParameterIndex, (Reader) xaCommand.m_ParameterObject);
            }
          }
        }

      else if (xaCommand.m_szCommandSql.equals("NString"))
        {
        pstmt.setNString(xaCommand.m_nParameterIndex, (String) xaCommand.m_ParameterObject);
        }

      else if (xaCommand.m_szCommandSql.equals("Null"))
        {
        // For Null, m_lLength carries the SQL type code, narrowed to int.
        pstmt.setNull(xaCommand.m_nParameterIndex, (int) xaCommand.m_lLength);
        }
      else if (xaCommand.m_szCommandSql.equals("Object"))
        {
        pstmt.setObject(xaCommand.m_nParameterIndex, xaCommand.m_ParameterObject);
        }
      else if (xaCommand.m_szCommandSql.equals("Short"))
        {
        pstmt.setShort(xaCommand.m_nParameterIndex, (Short) xaCommand.m_ParameterObject);
        }
      else if (xaCommand.m_szCommandSql.equals("String"))
        {
        pstmt.setString(xaCommand.m_nParameterIndex, (String) xaCommand.m_ParameterObject);
        }
      else if (xaCommand.m_szCommandSql.equals("Time"))
        {
        if (xaCommand.m_HelperObject == null)
          {
          pstmt.setTime(xaCommand.m_nParameterIndex, (Time) xaCommand.m_ParameterObject);
          }
        else
          {
          pstmt.setTime(xaCommand.m_nParameterIndex, (Time) xaCommand.m_ParameterObject, (Calendar) xaCommand.m_HelperObject);
          }
        }
      else if (xaCommand.m_szCommandSql.equals("TimeStamp"))
        {
        if (xaCommand.m_HelperObject == null)
          {
          pstmt.setTimestamp(xaCommand.m_nParameterIndex, (Timestamp) xaCommand.m_ParameterObject);
          }
        else
          {
          pstmt.setTimestamp(xaCommand.m_nParameterIndex, (Timestamp) xaCommand.m_ParameterObject, (Calendar) xaCommand.m_HelperObject);
          }
        }
      else if (xaCommand.m_szCommandSql.equals("UnicodeStream"))
        {
        // A length is always passed here, even -1, because this keyword has no form without a
        // length.
        pstmt.setUnicodeStream(xaCommand.m_nParameterIndex, (InputStream) xaCommand.m_ParameterObject, (int) xaCommand.m_lLength);
        }
      else
        {
        StaticTrace.Traceln("TcaXAResource::PrepareForXaCommand found unknown keyword for setXXX: "+xaCommand.m_szCommandSql);
        StaticTrace.Traceln("  Trying to bind as object.");
        // Unrecognised keywords fall back to setObject with the raw value.
        pstmt.setObject(xaCommand.m_nParameterIndex, xaCommand.m_ParameterObject);
        }
      }
    catch(SQLException e)
      {
      StaticTrace.Traceln("TcaXAResource::PrepareForXaCommand caught exception: "+e.toString());
      throw e;
      }
    }


  /**
   * Writes nState into the driver connection of each non-null entry in xaConnection's relatives
   * list, but not into xaConnection's own connection, which callers set first. Only direct
   * relatives are reached. A SQLException stops the loop, leaves later relatives unchanged and
   * propagates to the caller, where it is traced.
   */
  private void SetStateToRelatives(TcaXaConnection xaConnection, int nState) throws SQLException
    {
    Enumeration relatives = xaConnection.m_vRelatives.elements();
    while (relatives.hasMoreElements())
      {
      TcaXaConnection xacon = (TcaXaConnection) relatives.nextElement();
      if (xacon != null)
        {
        Connection con = GetConnection(xacon);
        con.m_nXaState = nState;
        }
      }
    }

  /**
   * The driver's connection of an XA connection: the one inside its holder (TcaXaDataSource), or
   * the connection itself where it holds no holder (TcaXaManagedConnectionFactory).
   */
  private static Connection GetConnection(XAConnection xaConnection) throws SQLException
    {
    // m_nXaState is read and written on whatever driver connection this returns. Resources whose
    // XA connections yield the same driver connection therefore share one state.
    java.sql.Connection con = xaConnection.getConnection();
    return (Connection) (con instanceof TcaConnectionHolder ? ((TcaConnectionHolder) con).getConnection() : con);
    }
  }
