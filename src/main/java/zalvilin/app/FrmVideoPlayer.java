/*
 * Plays one video file in a VideoView, with the path built from two string extras joined without a
 * separator.
 */
package zalvilin.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * Plays the video file ArtTecAdapter opens: the image folder ("filePath") plus the file name
 * ("fileRes").
 */
public class FrmVideoPlayer extends Activity {

	private VideoView vvVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frm_video);

		vvVideo = (VideoView) findViewById(R.id.videoView);

		try {
			String pcPath = getIntent().getStringExtra("filePath");
			String pcFichero = getIntent().getStringExtra("fileRes");
			vvVideo.setVideoPath(pcPath + pcFichero);
			// start may follow setVideoPath at once, because VideoView begins playing once the
			// file is prepared; the try catches only exceptions thrown by these calls.
			vvVideo.start();
		} catch (Exception ex) {
			Toast.makeText(this, "FrmVideoPlayer " + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
