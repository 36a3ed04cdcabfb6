package android.content.arsc;

/**
 * The configuration (ResTable_config) a type chunk's values are for. language and country are
 * null when the configuration names none; hasExtraFields tells a configuration that asks for more
 * than a locale (density, screen, sdk version...).
 */
public class ResTableConfig {

	public final char[] language;

	public final char[] country;

	public final short density;

	public final short sdkVersion;

	public final boolean hasExtraFields;

	public final String qualifier;

	public ResTableConfig(short mcc, short mnc, char[] language, char[] country, byte orientation, byte touchscreen,
			short density, byte keyboard, byte navigation, byte inputFlags, short screenWidth, short screenHeight,
			short sdkVersion, byte screenLayout, byte uiMode, boolean hasTrailer) {
		this.language = code(language);
		this.country = code(country);
		this.density = density;
		this.sdkVersion = sdkVersion;
		this.hasExtraFields = mcc != 0 || mnc != 0 || orientation != 0 || touchscreen != 0 || density != 0
				|| keyboard != 0 || navigation != 0 || inputFlags != 0 || screenWidth != 0 || screenHeight != 0
				|| sdkVersion != 0 || screenLayout != 0 || uiMode != 0 || hasTrailer;
		StringBuilder q = new StringBuilder();
		if (this.language != null) {
			q.append('-').append(this.language);
		}
		if (this.country != null) {
			q.append("-r").append(this.country);
		}
		if (density != 0) {
			q.append('-').append(density & 0xFFFF).append("dpi");
		}
		if (sdkVersion != 0) {
			q.append("-v").append(sdkVersion);
		}
		this.qualifier = q.toString();
	}

	private static char[] code(char[] c) {
		return c == null || c[0] == 0 ? null : c;
	}

	/** A Simplified Chinese (China) configuration. */
	public boolean isZhCn() {
		return language != null && country != null && new String(language).equalsIgnoreCase("zh")
				&& new String(country).equals("CN");
	}

}
