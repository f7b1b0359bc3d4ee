package SymeVio;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * JNDI object factory named by TcaDataSource.getReference. It builds a TcaDataSource, or a
 * TcaXaDataSource when the reference names that class, and sets it up from the reference's
 * addresses through the data source's own setters.
 */
public class TcaDataSourceFactory implements ObjectFactory
{
  public TcaDataSourceFactory()
  {
    StaticTrace.Traceln("TcaDataSourceFactory()");
  }

  /**
   * Returns null for anything that is not a reference to one of the two data source classes, so
   * the naming service can try other factories.
   */
  public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment)
         throws Exception
  {
    StaticTrace.Traceln("TcaDataSourceFactory::getObjectInstance(" + obj + ", " + name + ", " + nameCtx + ", ...)");
    if (!(obj instanceof Reference))
      return null;

    Reference Ref = (Reference) obj;
    TcaDataSource ds = null;
    if (TcaXaDataSource.class.getName().equals(Ref.getClassName()))
      ds = new TcaXaDataSource();
    else if (TcaDataSource.class.getName().equals(Ref.getClassName()))
      ds = new TcaDataSource();
    else
    {
      StaticTrace.Traceln("TcaDataSourceFactory::getObjectInstance returns: null");
      return null;
    }

    ds.setDatabaseName(GetAddr(Ref, "databaseName"));
    ds.setType(GetAddr(Ref, "type"));
    ds.setHost(GetAddr(Ref, "host"));
    ds.setPort(GetAddr(Ref, "port"));
    ds.setSsl(GetAddr(Ref, "ssl"));
    ds.setSlot(GetAddr(Ref, "slot"));
    ds.setTrace(GetAddr(Ref, "trace"));
    ds.setDatabase(GetAddr(Ref, "database"));
    ds.setUser(GetAddr(Ref, "user"));
    ds.setPassword(GetAddr(Ref, "password"));
    ds.setHostparm(GetAddr(Ref, "hostparm"));
    ds.setLifetime(GetAddr(Ref, "lifetime"));
    ds.setInterval(GetAddr(Ref, "interval"));
    ds.setPoolsize(GetAddr(Ref, "poolsize"));
    ds.setCreatorAsPrefix(GetAddr(Ref, "creaspre"));
    ds.setIniDirectory(GetAddr(Ref, "inidir"));
    ds.setMbcs(GetAddr(Ref, "mbcs"));

    StaticTrace.Traceln("TcaDataSourceFactory::getObjectInstance returns: " + ds);
    return ds;
  }

  /**
   * Content of the address szType, or null when the reference has no such address.
   */
  private static String GetAddr(Reference Ref, String szType)
  {
    RefAddr Addr = Ref.get(szType);
    return (Addr == null ? null : (String) Addr.getContent());
  }
}
