/*
 * The arctangent table that Ball.computeAngle reads through the midlet's assets, since CLDC has no
 * Math.atan. load fills it once at start-up and release drops it when the midlet ends.
 */
package mivevan;

public final class AssetLoader
{
	// table entries for x from 0 to 1
	private static final int STEPS = 1024;
	private double[] table;

	void load()
	{
		table = new double[STEPS + 1];
		for (int i = 0; i <= STEPS; i++)
		{
			double t = (double) i / STEPS;
			// atan(t) = 2 atan(u) with u below 0.42, where the series converges fast
			double u = t / (1 + Math.sqrt(1 + t * t));
			double sum = 0, term = u;
			for (int k = 1; k < 40; k += 2)
			{
				sum += term / k;
				term *= -u * u;
			}
			table[i] = 2 * sum;
		}
	}

	// Radians for x >= 0; above 1 it uses atan(x) = pi/2 - atan(1/x).
	double atan(double x)
	{
		if (x > 1)
			return Math.PI / 2 - atan(1 / x);
		double pos = x * STEPS;
		int i = (int) pos;
		if (i >= STEPS)
			return table[STEPS];
		return table[i] + (table[i + 1] - table[i]) * (pos - i);
	}

	void release()
	{
		table = null;
	}
}
