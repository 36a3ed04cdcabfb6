package com.tencent.qqlive.mediaplayer.api;

/**
 * What the server tells about a video: the current definition (name, label, file size); a
 * RecommadInfo is a video recommended at the end.
 */
public class TVK_NetVideoInfo {

	public static class DefnInfo {
		private String mDefn = "";
		private String mDefnName = "";
		private long fileSize = 0;

		public String getmDefn() {
			return mDefn;
		}

		public void setmDefn(String defn) {
			this.mDefn = defn;
		}

		public String getmDefnName() {
			return mDefnName;
		}

		public long getFileSize() {
			return fileSize;
		}

		public void setFileSize(long fileSize) {
			this.fileSize = fileSize;
		}
	}

	public static class RecommadInfo {
		private String vid = "";
		private String cid = "";
		private String title = "";

		public String getVid() {
			return vid;
		}

		public String getCid() {
			return cid;
		}

		public String getTitle() {
			return title;
		}
	}

	private DefnInfo curDefinition = null;

	public DefnInfo getCurDefinition() {
		return curDefinition;
	}

	public void setCurDefinition(DefnInfo curDefinition) {
		this.curDefinition = curDefinition;
	}
}
