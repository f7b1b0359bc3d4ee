package SymeVio;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Holds the settings of a managed connection factory in numbered detail slots. Two specs are equal
 * when every slot holds the same value; an unset slot and a slot set to null are the same.
 */
public class TcaDataSourceSpec implements Serializable
{
  /**
   * Keys are the slot numbers, values the settings. Unset slots have no entry.
   */
  private Hashtable m_Details;

  public TcaDataSourceSpec()
  {
    m_Details = new Hashtable();
  }

  /**
   * Sets the value of slot nDetail. Null clears the slot.
   */
  public void setDetail(int nDetail, String szValue)
  {
    if (szValue == null)
      m_Details.remove(Integer.valueOf(nDetail));
    else
      m_Details.put(Integer.valueOf(nDetail), szValue);
  }

  /**
   * Returns the value of slot nDetail, or null when it is unset.
   */
  public String getDetail(int nDetail)
  {
    return (String) m_Details.get(Integer.valueOf(nDetail));
  }

  public boolean equals(Object obj)
  {
    if (obj == null || !(obj instanceof TcaDataSourceSpec))
      return false;
    return m_Details.equals(((TcaDataSourceSpec) obj).m_Details);
  }

  public int hashCode()
  {
    return m_Details.hashCode();
  }
}
