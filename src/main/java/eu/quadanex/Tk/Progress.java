package eu.quadanex.Tk;

/**
 * Total and completed unit counts of a running task; the task's thread writes them and any
 * other thread may read the fraction. A total of zero or less means unknown and gives 0.
 */
public class Progress {
	private volatile long m_totalUnitCount;
	private volatile long m_completedUnitCount;

	public void setTotalUnitCount(long totalUnitCount) {
		m_totalUnitCount = totalUnitCount;
	}

	public void setCompletedUnitCount(long completedUnitCount) {
		m_completedUnitCount = completedUnitCount;
	}

	public double getFractionCompleted() {
		// The total is read once, so the check and the division use the same value. For example, 3
		// of 4 gives 0.75. Nothing caps completed at total, so the result can exceed 1.
		long total = m_totalUnitCount;
		if (total <= 0) {
			return 0.0;
		}
		return ((double)m_completedUnitCount) / total;
	}

}
