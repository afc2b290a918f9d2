/*
 * The saved progress, kept in one record of the record store "progress": which of rooms 2 to 4
 * are unlocked, the best blasts of each level, and the last level won in each room (0 at first,
 * so level 1 is open). The constructor reads it back and save writes it.
 */
package mivevan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore
{
	private static final String STORE = "progress";
	boolean[] unlocked = new boolean[3];
	int[][] bestScores = new int[4][25];
	int[] levelReached = new int[4];

	ScoreStore()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() > 0)
			{
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				for (int i = 0; i < unlocked.length; i++)
					unlocked[i] = in.readBoolean();
				for (int room = 0; room < 4; room++)
				{
					for (int level = 0; level < 25; level++)
						bestScores[room][level] = in.readInt();
					levelReached[room] = in.readInt();
				}
			}
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("progress not read " + e);
		}
	}

	void save()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int i = 0; i < unlocked.length; i++)
				out.writeBoolean(unlocked[i]);
			for (int room = 0; room < 4; room++)
			{
				for (int level = 0; level < 25; level++)
					out.writeInt(bestScores[room][level]);
				out.writeInt(levelReached[room]);
			}
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() == 0)
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("progress not saved " + e);
		}
	}
}
