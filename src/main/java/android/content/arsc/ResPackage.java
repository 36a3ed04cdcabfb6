/*
 * Holds one package's parse state: its id bits, name, per-type entry flags, type and key string
 * pools, and the current type chunk's configuration.
 */
package android.content.arsc;

public class ResPackage {

	public int packageId = 0;

	public String name = null;

	public boolean[] typeFlags = null;

	public StringPool typeStrings = new StringPool();

	public StringPool keyStrings = new StringPool();

	public ResTableConfig config = null;

	public ResTableConfig getConfig(ResTableConfig defaultConfig) {
		if (this.config == null) {
			return null;
		} else {
			return this.config;
		}
	}

}
