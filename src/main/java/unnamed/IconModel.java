/*
 * Holds an icon bitmap, title, subtitle, rank and timestamp in public fields; the full constructor
 * takes the timestamp as int.
 */
package unnamed;

import android.graphics.Bitmap;

public class IconModel {
	
	public Bitmap icon;
	public String title;
	public String subtitle;
	public int rank;
	public long timestamp;
	
	public IconModel() {
	
	}
	
	public IconModel(Bitmap icon, String title, String subtitle, int rank, int timestamp) {
		this.icon = icon;
		this.title = title;
		this.subtitle = subtitle;
		this.rank = rank;
		this.timestamp = timestamp;
	}

}
