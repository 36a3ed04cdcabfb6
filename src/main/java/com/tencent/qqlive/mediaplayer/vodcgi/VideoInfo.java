package com.tencent.qqlive.mediaplayer.vodcgi;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.util.MessageSender;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The video info service's answer for one video: its id and length, the CDN URLs to play it from
 * (the first is the play URL, the rest are backups), the stream format and the raw answer, which
 * the quality report keeps. Read from the XML answer: vi/vid, vi/td (seconds), the url of every
 * ui, the id of the fi selected with sl 1 (the format), and the logos: each vi/logo and the
 * dynamic logo config URL vi/dlogo.
 */
public class VideoInfo extends TVK_NetVideoInfo {

	private String vid = "";
	private float duration = 0f;
	private int format = 0;
	private boolean hevc = false;
	private ArrayList<String> urlList = new ArrayList<String>();
	private String rawResponse = "";
	private ArrayList<String> logoList = new ArrayList<String>();
	private String dynamicsLogoUrl = "";

	public static VideoInfo parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// the parser keeps its defaults
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(new InputSource(new StringReader(xml)));
		VideoInfo info = new VideoInfo();
		info.rawResponse = xml;
		NodeList vis = doc.getElementsByTagName("vi");
		if (vis.getLength() > 0) {
			NodeList children = vis.item(0).getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node n = children.item(i);
				if (n.getNodeName().equalsIgnoreCase("vid")) {
					info.vid = n.getTextContent();
				} else if (n.getNodeName().equalsIgnoreCase("td")) {
					info.duration = (float) MessageSender.toDouble(n.getTextContent(), 0d);
				} else if (n.getNodeName().equalsIgnoreCase("logo")) {
					info.logoList.add(n.getTextContent().trim());
				} else if (n.getNodeName().equalsIgnoreCase("dlogo")) {
					info.dynamicsLogoUrl = n.getTextContent().trim();
				}
			}
		}
		NodeList fis = doc.getElementsByTagName("fi");
		for (int i = 0; i < fis.getLength(); i++) {
			NodeList children = fis.item(i).getChildNodes();
			int id = 0;
			boolean selected = false;
			for (int j = 0; j < children.getLength(); j++) {
				Node n = children.item(j);
				if (n.getNodeName().equalsIgnoreCase("sl")) {
					selected = MessageSender.toInt(n.getTextContent(), 0) == 1;
				} else if (n.getNodeName().equalsIgnoreCase("id")) {
					id = MessageSender.toInt(n.getTextContent(), 0);
				}
			}
			if (selected) {
				info.format = id;
				break;
			}
		}
		NodeList uis = doc.getElementsByTagName("ui");
		for (int i = 0; i < uis.getLength(); i++) {
			NodeList children = uis.item(i).getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				Node n = children.item(j);
				if (n.getNodeName().equalsIgnoreCase("url")) {
					info.urlList.add(n.getTextContent().trim());
				}
			}
		}
		return info;
	}

	/**
	 * A video played straight from a URL.
	 */
	public static VideoInfo forUrl(String url, String definition) {
		VideoInfo info = new VideoInfo();
		info.urlList.add(url);
		DefnInfo defn = new DefnInfo();
		defn.setmDefn(definition == null ? "" : definition);
		info.setCurDefinition(defn);
		return info;
	}

	public String getVid() {
		return vid;
	}

	public float getDuration() {
		return duration;
	}

	public int getFormat() {
		return format;
	}

	public boolean isHevc() {
		return hevc;
	}

	public ArrayList<String> getUrlList() {
		return urlList.isEmpty() ? null : urlList;
	}

	public String[] getUrlArray() {
		return urlList.toArray(new String[0]);
	}

	/**
	 * The play URL, null when the answer gave none.
	 */
	public String getUrl() {
		return urlList.isEmpty() ? null : urlList.get(0);
	}

	/**
	 * The URLs after the first.
	 */
	public String[] getBackupUrls() {
		return urlList.size() <= 1 ? new String[0] : urlList.subList(1, urlList.size()).toArray(new String[0]);
	}

	public ArrayList<String> getLogoList() {
		return logoList;
	}

	public String getDynamicsLogoUrl() {
		return dynamicsLogoUrl;
	}

	public String getRawResponse() {
		return rawResponse;
	}
}
