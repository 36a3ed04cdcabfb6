package android.content.pm;

import java.util.Set;

/**
 * What an apk's manifest says of the app: its package name, label and icon, each either plain
 * text or a resource reference "@" + decimal id (labelRef, iconRef, and name while unresolved).
 * ResourceLoader fills label, icon and name from the resource table, and locales with the
 * "language@country" of each localized configuration it met.
 */
public class ManifestInfo {

	public String name;

	public String labelRef;

	public String iconRef;

	public String label;

	public String icon;

	public Set<String> locales;

}
