package SymeVio;

// Logical group of integers with 2 elements : start point and end point

class Interval
{
	int m_nFirst;
	int m_nLast;

	Interval (int nFirst, int nLast)
	{
		m_nFirst = nFirst;
		m_nLast = nLast;
	}

	/**
	 * Pairs consecutive entries, e.g. {1,5,9,12,7} gives (1,5),(9,12). A trailing odd entry is
	 * dropped.
	 */
	static Interval [] BuildTable (int [] Table)
	{
		int  nEntriesInTable = Table.length / 2;
		Interval [] Return = new Interval[nEntriesInTable];
		for (int i=0;i<nEntriesInTable;i++) {
			Return [i] = new Interval(Table [i*2], Table [i*2+1]);
		}
		return Return;
	}
}
