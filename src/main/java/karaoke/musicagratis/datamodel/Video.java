package karaoke.musicagratis.datamodel;

/**
 * A video of a category, filled by Gson from the API's item JSON.
 */
public class Video {
	/**
	 * Field names must match the JSON keys, since Gson fills fields by name.
	 */
	private String _id;
	private String title;
	private String url;
	private String thumbnail;

	public String get_Id() {
		return _id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getThumbnail() {
		return thumbnail;
	}
}
