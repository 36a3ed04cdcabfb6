package android.content.arsc;

public class ResPackage {

	public int packageId = 0;

	public String name = null;

	public boolean[] typeFlags = null;

	public StringPool typeStrings = new StringPool();

	public StringPool keyStrings = new StringPool();

	public PackageHeader header = null;

	public PackageHeader getHeader(PackageHeader defaultHeader) {
		if (this.header == null) {
			return null;
		} else {
			return this.header;
		}
	}

}
