/*
 * Shows one feedback image full screen and closes on tap. A "uri" extra is decoded on TaskExecutor
 * and set on the main handler; otherwise a "url" extra is passed to DyUtils.loadImage.
 */
package com.tencent.litchi.me.feedback;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.leaf.card.utils.ImageUtils;
import com.tencent.litchi.R;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.leaf.card.DyUtils;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.io.IOException;

public class SinglePhotoActivity extends LitchiBaseActivity {
	private Uri imageUri;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singlephoto);

		imageView = (ImageView) this.findViewById(R.id.imageView_singlephoto);

		// "uri" wins over "url"; with neither, the view stays empty.
		if (getIntent().getStringExtra("uri") != null) {
			imageUri = Uri.parse(getIntent().getStringExtra("uri"));
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Decoding runs off the main thread, and the bitmap is set through the
						// main handler because views are touched there. On IOException the view
						// stays empty.
						final Bitmap bitmap = ImageUtils
								.loadBitmap(imageUri);
						HandlerUtils.getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});

		} else if (getIntent().getStringExtra("url") != null) {
			DyUtils.loadImage(imageView,
					getIntent().getStringExtra("url"), null, null);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any tap on the image closes the screen.
				finish();
			}
		});
	}
}
