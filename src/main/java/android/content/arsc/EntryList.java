/*
 * Collects requested resource ids, then buildEntries makes one Entry slot per id, in insertion
 * order, for the parser to fill with a value.
 */
package android.content.arsc;

import java.util.ArrayList;

public class EntryList {

	public Entry[] entries = null;
	public ArrayList<Integer> entryIds = new ArrayList<>();

	public void buildEntries() {
		// With no ids, entries stays null rather than becoming an empty array.
		if (entryIds.size() > 0) {
			entries = new Entry[entryIds.size()];
		}
		for (int i = 0; i < entryIds.size(); i++) {
			entries[i] = new Entry();
			entries[i].id = entryIds.get(i);
		}
	}

	public void addEntryId(int entryId) {
		entryIds.add(entryId);
	}

	class Entry {
		public int id = 0;
		public String value = null;
	}
}
