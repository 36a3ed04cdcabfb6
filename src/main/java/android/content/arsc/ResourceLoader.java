/*
 * Resolves a manifest's label, name and icon references to strings from a resource table stream.
 * load parses each "@"-prefixed value as a decimal resource id, registers it with a
 * ResTableParser, parses the table keeping non-default configs, and copies matched values back
 * into mInfo.
 */
package android.content.arsc;

import android.content.pm.ManifestInfo;
import java.io.InputStream;

public class ResourceLoader {

	public static boolean hasReference(ManifestInfo mInfo) {
		if (mInfo != null) {
			if (mInfo.labelRef != null && mInfo.labelRef.startsWith("@")) {
				return true;
			} else if (mInfo.name != null && mInfo.name.startsWith("@")) {
				return true;
			} else if (mInfo.iconRef != null && mInfo.iconRef.startsWith("@")) {
				return true;
			}
		}
		return false;
	}

	public static void load(ManifestInfo mInfo, InputStream input) {
		ResTableParser parser = new ResTableParser(input);
		int labelId = 0;
		int nameId = 0;
		int iconId = 0;
		try {

			if (mInfo.labelRef != null && mInfo.labelRef.startsWith("@")) {
				// The id is decimal: @2130903040 is 0x7f030000.
				labelId = Integer.parseInt(mInfo.labelRef.substring(1), 10);
				parser.addEntryId(labelId);
			}
			if (mInfo.name != null && mInfo.name.startsWith("@")) {
				nameId = Integer.parseInt(mInfo.name.substring(1), 10);
				parser.addEntryId(nameId);
			}
			if (mInfo.iconRef != null && mInfo.iconRef.startsWith("@")) {
				iconId = Integer.parseInt(mInfo.iconRef.substring(1), 10);
				parser.addEntryId(iconId);
			}

		} catch (Exception e) {
			// A malformed id is printed; ids registered before it stay.
			e.printStackTrace();
		}
		parser.buildEntries();

		try {
			parser.parse(mInfo, true);
		} catch (Exception e) {
			// A parse failure is printed and any values found before it are kept.
			e.printStackTrace();
		}

		// An id shared by several fields fills only the first of label, icon and name; a slot left
		// unresolved copies null over its field.
		for (int i = 0; i < parser.entries.entries.length; i++) {
			if (parser.entries.entries[i].id == labelId) {
				mInfo.label = parser.entries.entries[i].value;
			} else if (parser.entries.entries[i].id == iconId) {
				mInfo.icon = parser.entries.entries[i].value;
			} else if (parser.entries.entries[i].id == nameId) {
				mInfo.name = parser.entries.entries[i].value;
			}
		}

	}

}
