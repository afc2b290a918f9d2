package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Every level of the four rooms loads its balloons and leaves room around the launcher. */
public class MapsTest
{
	@Test
	public void everyLevelLoadsWithAClearLauncher() throws Exception
	{
		Phone p = Phone.start();
		GameLevel level = p.midlet.gameLevel;
		for (int room = 1; room <= 4; room++)
		{
			for (int n = 1; n <= 25; n++)
			{
				level.mapSet = room;
				level.level = n;
				level.resetLevel();
				level.loadLevel(n);
				String at = "room " + room + " level " + n;
				assertTrue(at, level.totalBlocks >= 8);
				int col = (level.launchX - 10) / 9, row = (level.launchY - 20) / 12;
				for (int r = Math.max(0, row - 1); r <= Math.min(11, row + 1); r++)
					for (int c = Math.max(0, col - 1); c <= Math.min(13, col + 1); c++)
						assertNull(at, level.blockGrid[r][c]);
			}
		}
		// a level's launcher does not come from the level played before it
		level.mapSet = 1;
		String[] launcher = new String[2];
		for (int before = 1; before <= 2; before++)
		{
			level.level = before;
			level.resetLevel();
			level.level = 16;
			level.resetLevel();
			launcher[before - 1] = level.launchX + "," + level.launchY + "," + level.aimAngle;
		}
		assertEquals(launcher[0], launcher[1]);
	}
}
