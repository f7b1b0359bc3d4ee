/*
 * Checks that each data source survives a JNDI Reference round trip through the factory its
 * reference names, coming back with the same class and settings. It checks that factories return
 * null for references to other classes. A restored data source must rebuild a managed connection
 * factory equal to the original one. Managed connection factory equality and hashCode follow their
 * settings, including after Java serialization. Each test builds its own objects, so no state is
 * shared.
 */
package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

import javax.naming.Reference;
import javax.naming.spi.NamingManager;

import org.junit.jupiter.api.Test;

class TcaDataSourceFactoryTest
{
  /** Resolves the reference the way a JNDI lookup does: through the factory class it names. */
  private static Object lookUp(Reference Ref) throws Exception
  {
    // Name, context and environment are empty, so the factory class named in the Reference alone
    // decides the result.
    return NamingManager.getObjectInstance(Ref, null, null, new Hashtable<>());
  }

  private static void configure(TcaDataSource ds)
  {
    ds.setDatabaseName("DB1");
    ds.setType("TCPIP");
    ds.setHost("localhost");
    ds.setPort("3270");
    ds.setUser("U1");
    ds.setPassword("P1");
    ds.setLifetime("60");
    ds.setPoolsize("5");
    ds.setIniDirectory("/tmp/ini");
  }

  @Test
  void dataSourcesComeBackFromTheirReferences() throws Exception
  {
    // Both the plain and the XA data source must come back as their own class, not as the base
    // type.
    for (TcaDataSource ds : new TcaDataSource[] { new TcaDataSource(), new TcaXaDataSource() })
    {
      configure(ds);
      Reference Ref = ds.getReference();
      Object obj = lookUp(Ref);
      assertSame(ds.getClass(), obj.getClass());
      // An equal reference from the restored object shows that every configured setting was
      // written into the reference and read back.
      assertEquals(Ref, ((TcaDataSource) obj).getReference());
      assertEquals("localhost", ((TcaDataSource) obj).getHost());
    }

    TcaConnectionPoolDataSource cpds = new TcaConnectionPoolDataSource();
    cpds.setDatabaseName("DB1");
    cpds.setHost("localhost");
    cpds.setUser("U1");
    cpds.setInterval("10");
    cpds.setMbcs("Y");
    Reference Ref = cpds.getReference();
    Object obj = lookUp(Ref);
    assertInstanceOf(TcaConnectionPoolDataSource.class, obj);
    assertEquals(Ref, ((TcaConnectionPoolDataSource) obj).getReference());
    assertEquals("10", ((TcaConnectionPoolDataSource) obj).getInterval());
  }

  @Test
  void factoriesDeclineReferencesToOtherClasses() throws Exception
  {
    // Returning null, as the ObjectFactory contract allows, lets a lookup move on to another
    // factory instead of building the wrong type.
    assertNull(new TcaObjectFactory().getObjectInstance(new TcaDataSource().getReference(), null, null, null));
    assertNull(new TcaDataSourceFactory().getObjectInstance(new TcaConnectionPoolDataSource().getReference(), null, null, null));
  }

  @Test
  void restoredDataSourceSeedsItsConnectionFactory() throws Exception
  {
    TcaDataSource ds = new TcaDataSource();
    configure(ds);
    TcaDataSource restored = (TcaDataSource) lookUp(ds.getReference());
    // equal settings give equal managed connection factories, so pooled connections match
    assertEquals(ds.m_MCF, restored.m_MCF);
    // The restored factory's driver properties come out as the database name alone.
    assertEquals("DB1", ((TcaManagedConnectionFactory) restored.m_MCF).getDriverProperties());
  }

  @Test
  void factoryEqualityFollowsTheSettings() throws Exception
  {
    TcaManagedConnectionFactory mcf1 = new TcaManagedConnectionFactory();
    TcaManagedConnectionFactory mcf2 = new TcaManagedConnectionFactory();
    mcf1.setHost("h");
    mcf2.setHost("h");
    assertEquals(mcf1, mcf2);
    assertEquals(mcf1.hashCode(), mcf2.hashCode());

    mcf2.setPort("1");
    assertNotEquals(mcf1, mcf2);
    assertNull(mcf1.getPort());
    // Setting the port back to null makes the factories equal again, so a null port counts the
    // same as one never set.
    mcf2.setPort(null);
    assertEquals(mcf1, mcf2);

    TcaXaManagedConnectionFactory xa1 = new TcaXaManagedConnectionFactory();
    TcaXaManagedConnectionFactory xa2 = new TcaXaManagedConnectionFactory();
    // For XA factories the slot is part of equality.
    xa1.setSlot("A");
    xa2.setSlot("B");
    assertNotEquals(xa1, xa2);
    xa2.setSlot("A");
    assertEquals(xa1, xa2);

    // the factory is Serializable and its settings survive the round trip
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Written and read back through Java serialization. The copy must equal the original, not just
    // keep the host.
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(mcf1); }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
    {
      TcaManagedConnectionFactory copy = (TcaManagedConnectionFactory) in.readObject();
      assertEquals("h", copy.getHost());
      assertEquals(mcf1, copy);
    }
  }
}
