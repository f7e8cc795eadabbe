/*
 * Pages through a post's images in a ViewPager, one page per image record. The constructor
 * configures the process-wide Universal Image Loader singleton, and instantiateItem uses it to
 * load each image URL into the page. When a load completes, the bitmap is also blurred into a
 * second image view. The page view itself is the key object, which destroyItem removes and
 * isViewFromObject compares. A tap on an image reports its URL to a registered
 * ImageZoomInterfaceListener.
 */
package com.prinobex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;
import com.prinobex.common.BlurBuilder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ViewPager_post_Image_Sliding_Adapter extends PagerAdapter {

    /**
     * Held by reference; its size is the page count, and each position indexes one record.
     */
    List<GetMyPostdetails.Img> IMAGES = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    public ViewPager_post_Image_Sliding_Adapter(Context context, List<GetMyPostdetails.Img> images) {
        this.context = context;
        this.IMAGES = images;
        inflater = LayoutInflater.from(context);

        // The configuration goes to ImageLoader.getInstance(), which is shared by the whole
        // process, not owned by this adapter.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder (context);
        // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below normal UI work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO runs the most recently requested loads first, so the page just scrolled to tends to
        // load before older requests.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Optional; when null, image taps do nothing.
     */
    private ImageZoomInterfaceListener imageZoomInterfaceListener;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {

        // Inflated without attaching so the view can be added at index 0 below.
        View viewLayout = inflater.inflate(R.layout.row_viewpager_post_image_list_slider, view, false);
        final ImageView imageView = (ImageView) viewLayout.findViewById(R.id.image);

        imageView.setVisibility(View.VISIBLE);
        final ImageView ivBlurImage = (ImageView) viewLayout.findViewById(R.id.ivBlurImage);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The same placeholder drawable shows while loading, for an empty URI and on failure;
        // resetViewBeforeLoading clears the view before each load.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.spl)
                .showImageOnFail(R.drawable.spl)
                .showImageOnLoading(R.drawable.spl).build();

        // The listener also sets the bitmaps, and only onLoadingComplete is overridden. On
        // failure or cancellation, the blurred view keeps whatever the layout shows.
        imageLoader.displayImage(IMAGES.get(position).getImage(), imageView, options, new SimpleImageLoadingListener()
        {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                // Sets the full bitmap, then blurs the same bitmap with BlurBuilder for the second
                // view.
                imageView.setImageBitmap(loadedImage);

                Bitmap blur = BlurBuilder.blur(context,loadedImage);
                ivBlurImage.setImageBitmap(blur);
            }
        });


        // Reports the URL of the image at this page's position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(imageZoomInterfaceListener!=null)
                {
                    imageZoomInterfaceListener.onImageClickZoom(IMAGES.get(position).getImage());
                }
            }
        });

        // The view is added to the container and also returned, so it serves as its own key for
        // isViewFromObject and destroyItem.
        view.addView(viewLayout, 0);

        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself.
        return view.equals(object);
    }

    /**
     * Restores nothing; saveState below returns null, so no pager state is kept.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setImageZoomListener(ImageZoomInterfaceListener listener)
    {
        this.imageZoomInterfaceListener=listener;
    }

    public interface ImageZoomInterfaceListener
    {
        void onImageClickZoom(String imageToZoom);
    }
}
