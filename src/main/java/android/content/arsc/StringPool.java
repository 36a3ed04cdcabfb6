package android.content.arsc;

/**
 * One string pool chunk of a resource table as ResTableParser reads it: the counts and offsets
 * of its header, the string offsets and the raw string bytes (UTF-8 or UTF-16LE).
 */
public class StringPool {

	public int chunkSize = 0;

	public int stringCount = 0;

	public int styleCount = 0;

	public int stringsStart = 0;

	public int stylesStart = 0;

	public boolean utf8 = false;

	public int[] stringOffsets = new int[0];

	public int[] styleOffsets = null;

	public byte[] stringData = null;

	public int[] styleData = null;

}
