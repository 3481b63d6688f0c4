/*
 * Shows a placeholder at once and hands the download to the IO engine as a Task; the task's
 * handler then swaps in the downloaded Bitmap or the failed image.
 */
package com.velvevo.sdkkit.entry.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.statistic.io.IOManager;

/**
 * An image fetched from a URL by the IO engine: the loading image shows until it arrives, the
 * failed image if it does not; setImage with fitHeight keeps the picture within that height.
 */
public class AsyncLoadImageView extends ImageView {

	public AsyncLoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(String url, boolean fitHeight, int height, Bitmap loading, Bitmap failed) {
		if (fitHeight) {
			// Letting the view adjust its bounds is what makes setMaxHeight take effect while
			// keeping the picture's aspect ratio.
			setAdjustViewBounds(true);
			setMaxHeight(height);
		}
		setImage(url, loading, failed);
	}

	public void setImage(String url, Bitmap loading, final Bitmap failed) {
		setImageBitmap(loading);
		IOManager.getInstance().addTask(new Task(url, url, "GET", "image", new IEventHandler() {
			@Override
			public void handleTask(int type, Task task, int flag) {
				// Anything that is not a Bitmap, including null data, shows the failed image.
				setImageBitmap(task.getData() instanceof Bitmap ? (Bitmap) task.getData() : failed);
			}
		}));
	}
}
